package com.as.masterli.alsrobot.http.bean;

/**
 * One day of the sign-in week: status 1 = signed.
 */
public class SignDay {
    private String date;
    private int status;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
