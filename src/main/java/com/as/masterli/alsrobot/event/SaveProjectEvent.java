package com.as.masterli.alsrobot.event;

/**
 * Posted by the Blockly page: the project to save, as JSON (data, name, id, code).
 */
public class SaveProjectEvent {
    private String result;

    public SaveProjectEvent(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
