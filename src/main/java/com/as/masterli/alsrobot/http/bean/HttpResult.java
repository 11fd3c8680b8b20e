package com.as.masterli.alsrobot.http.bean;

/**
 * Common server reply: status 1 means success. WeChat's access-token reply (NetService.requestWeChat)
 * is read into it too: access_token and openid.
 */
public class HttpResult {
    private int status;
    private String msg;
    private String token;
    private String flag;
    private String url;
    private String head_url;
    private String access_token;
    private String openid;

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

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
