package com.as.masterli.alsrobot.event;

/**
 * Posted by the Blockly page: one command for the robot.
 */
public class SendRequestEvent {
    private String code;

    public SendRequestEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
