package com.as.masterli.alsrobot.event;

/**
 * Posted by the Blockly page: which phone sensor state it asks for ("6" shake, "1".."5" tilt).
 */
public class SensorEvent {
    private String result;

    public SensorEvent(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
