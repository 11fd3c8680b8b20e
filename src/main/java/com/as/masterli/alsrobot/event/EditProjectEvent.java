/*
 * Mutable holder of one String, editJson, set by the constructor and replaceable through its
 * setter; nothing here parses it.
 */
package com.as.masterli.alsrobot.event;

public class EditProjectEvent {
    private String editJson;

    public EditProjectEvent(String editJson) {
        this.editJson = editJson;
    }

    public String getEditJson() {
        return editJson;
    }

    public void setEditJson(String editJson) {
        this.editJson = editJson;
    }
}
