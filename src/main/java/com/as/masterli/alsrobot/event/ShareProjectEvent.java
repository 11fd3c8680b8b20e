/*
 * Mutable holder of one String, shareJson, set at construction and replaceable through its setter;
 * its contents are not checked here.
 */
package com.as.masterli.alsrobot.event;

public class ShareProjectEvent {
    private String shareJson;

    public ShareProjectEvent(String shareJson) {
        this.shareJson = shareJson;
    }

    public String getShareJson() {
        return shareJson;
    }

    public void setShareJson(String shareJson) {
        this.shareJson = shareJson;
    }
}
