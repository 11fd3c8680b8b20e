package com.as.masterli.alsrobot.ui.enter_ad.bean;

/**
 * Start-up ad: image URL and link; status 1 = an ad exists.
 */
public class AdInfo {
    private int status;
    private String msg;
    private String img;
    private String link;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getImg() {
        return img;
    }

    public String getLink() {
        return link;
    }
}
