/*
 * Mutable bean with three String fields, cmd, voiceContent and identifyResult, plus a list of
 * CmdArray items. Every field starts null until set, and each setter stores its argument as given,
 * so the list set here is the caller's own list rather than a copy.
 */
package com.as.masterli.alsrobot.http.bean;

import java.util.List;

public class Data {
    private String cmd;
    private List<CmdArray> cmdArray;
    private String voiceContent;
    private String identifyResult;

    public List<CmdArray> getCmdArray() {
        return cmdArray;
    }

    public void setCmdArray(List<CmdArray> cmdArray) {
        this.cmdArray = cmdArray;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getVoiceContent() {
        return voiceContent;
    }

    public void setVoiceContent(String voiceContent) {
        this.voiceContent = voiceContent;
    }

    public String getIdentifyResult() {
        return identifyResult;
    }

    public void setIdentifyResult(String identifyResult) {
        this.identifyResult = identifyResult;
    }
}
