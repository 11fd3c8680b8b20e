/*
 * Immutable carrier of two ints, liftSensorState and rightSensorState, both fixed by the
 * constructor; no range is checked, so any int value passes straight through to the getters.
 */
package com.as.masterli.alsrobot.event;

public class LinefollowerEvent {
    private int liftSensorState;
    private int rightSensorState;

    public LinefollowerEvent(int liftSensorState, int rightSensorState) {
        this.liftSensorState = liftSensorState;
        this.rightSensorState = rightSensorState;
    }

    public int getLiftSensorState() {
        return liftSensorState;
    }

    public int getRightSensorState() {
        return rightSensorState;
    }
}
