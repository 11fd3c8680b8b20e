/*
 * Same shape as EditProjectEvent: one mutable String editJson, set at construction and replaceable
 * later, never parsed here.
 */
package com.as.masterli.alsrobot.event;

public class EditProjectNameEvent {
    private String editJson;

    public EditProjectNameEvent(String editJson) {
        this.editJson = editJson;
    }

    public String getEditJson() {
        return editJson;
    }

    public void setEditJson(String editJson) {
        this.editJson = editJson;
    }
}
