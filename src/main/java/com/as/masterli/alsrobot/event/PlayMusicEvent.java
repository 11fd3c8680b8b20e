package com.as.masterli.alsrobot.event;

/**
 * Posted by the Blockly page: the song to play, "song1".."song4".
 */
public class PlayMusicEvent {
    private String id;

    public PlayMusicEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
