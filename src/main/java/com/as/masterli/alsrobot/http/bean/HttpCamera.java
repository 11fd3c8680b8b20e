/*
 * Reply with a status, a message and the list of recognition types. data is null when the reply
 * omits it.
 */
package com.as.masterli.alsrobot.http.bean;

import java.util.List;

/**
 * Reply listing the recognition types.
 */
public class HttpCamera {
    private int status;
    private String msg;
    private List<CameraTypes> data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<CameraTypes> getData() {
        return data;
    }
}
