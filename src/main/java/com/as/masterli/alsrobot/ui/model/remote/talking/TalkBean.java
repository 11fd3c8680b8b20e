/*
 * Plain mutable holder for two strings and an integer error number, each exposed through a
 * matching getter and setter, with no validation and Java's null and zero as defaults.
 */
package com.as.masterli.alsrobot.ui.model.remote.talking;

public class TalkBean {
    private String best_result;
    private String results_recognition;
    private int err_no;

    public String getBest_result() {
        return best_result;
    }

    public void setBest_result(String best_result) {
        this.best_result = best_result;
    }

    public String getResults_recognition() {
        return results_recognition;
    }

    public void setResults_recognition(String results_recognition) {
        this.results_recognition = results_recognition;
    }

    public int getErr_no() {
        return err_no;
    }

    public void setErr_no(int err_no) {
        this.err_no = err_no;
    }
}
