package com.as.masterli.alsrobot.event;

/**
 * Posted by the Blockly page: "startTrace", "endTrace", "endMusic" or "endTablet".
 */
public class SendTraceEvent {
    private String result;

    public SendTraceEvent(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
