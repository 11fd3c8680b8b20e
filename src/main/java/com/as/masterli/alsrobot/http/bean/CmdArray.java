package com.as.masterli.alsrobot.http.bean;

/**
 * One step of a recognition command list; time in seconds.
 */
public class CmdArray {
    private String cmd;
    private String time;

    public String getCmd() {
        return cmd;
    }

    public String getTime() {
        return time;
    }
}
