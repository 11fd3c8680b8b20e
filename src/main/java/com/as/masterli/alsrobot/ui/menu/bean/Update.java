package com.as.masterli.alsrobot.ui.menu.bean;

/**
 * Version check reply: status -1 = a newer version exists at url.
 */
public class Update {
    private int status;
    private String url;
    private String note;

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public String getNote() {
        return note;
    }
}
