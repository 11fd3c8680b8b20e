/*
 * Immutable holder of one int distance, stored without any range check.
 */
package com.as.masterli.alsrobot.event;

public class UltrasonicEvent {

    private int distance;

    public UltrasonicEvent(int distance) {
        this.distance = distance;
    }

    public int getDistance() {
        return distance;
    }
}
