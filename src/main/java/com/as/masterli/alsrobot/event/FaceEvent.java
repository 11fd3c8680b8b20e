package com.as.masterli.alsrobot.event;

/**
 * Posted by the Blockly page: name of the face to show on the robot, e.g. "love".
 */
public class FaceEvent {
    private String result;

    public FaceEvent(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
