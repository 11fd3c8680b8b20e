package com.as.masterli.alsrobot.http.bean;

/**
 * Common server reply: status 1 means success.
 */
public class HttpResult {
    private int status;
    private String msg;
    private String token;
    private String flag;
    private String url;
    private String head_url;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }

    public String getFlag() {
        return flag;
    }

    public String getUrl() {
        return url;
    }

    public String getHead_url() {
        return head_url;
    }
}
