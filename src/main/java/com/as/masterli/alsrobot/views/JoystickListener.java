package com.as.masterli.alsrobot.views;

/**
 * Told by {@link Joystick} when the knob is pressed, dragged and released.
 */
public interface JoystickListener {
    void onDown();

    /**
     * @param degrees direction counter-clockwise from the right, 90 = up (forward)
     * @param offset  distance from the centre, 0..1 of the radius
     */
    void onDrag(float degrees, float offset);

    void onUp();
}
