package com.as.masterli.alsrobot.http.bean;

/**
 * A recognition type: title and the URL the image is posted to; checked 1 = selected.
 */
public class CameraTypes {
    private String title;
    private String url;
    private int checked;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int isChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }
}
