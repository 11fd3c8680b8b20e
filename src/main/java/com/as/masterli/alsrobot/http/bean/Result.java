package com.as.masterli.alsrobot.http.bean;

/**
 * Image recognition reply: code 1 (one command) or 2000 (command list).
 */
public class Result {
    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }
}
