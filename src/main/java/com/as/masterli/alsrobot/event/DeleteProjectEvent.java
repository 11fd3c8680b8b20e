package com.as.masterli.alsrobot.event;

/**
 * Posted by the Blockly page: id of the project to delete.
 */
public class DeleteProjectEvent {
    private String id;

    public DeleteProjectEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
