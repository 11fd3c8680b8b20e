/*
 * Mutable bean with the same three String fields as Data, cmd, voiceContent and identifyResult,
 * but without the command list; each starts null and each setter stores its value unchanged.
 */
package com.as.masterli.alsrobot.http.bean;

public class Words_result {
    private String cmd;
    private String voiceContent;
    private String identifyResult;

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
