package com.as.masterli.alsrobot.ui.model.remote.musician.bean;

/**
 * One note of a song read from a plist: frequency in Hz and length in seconds, as text.
 */
public class Musician {
    private String value;
    private String time;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
