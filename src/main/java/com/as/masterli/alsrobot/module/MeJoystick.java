/*
 * Panel module of type 5 that listens to its Joystick view only while enabled. ManualModel
 * converts each drag into left and right wheel speeds, which go out as one joystick write frame
 * through the FunctionManager function write_key. Lifting the finger sends 0 for both wheels.
 */
package com.as.masterli.alsrobot.module;

import android.os.Handler;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.struct.FunctionManager;
import com.as.masterli.alsrobot.struct.FunctionNotFoundException;
import com.as.masterli.alsrobot.ui.model.remote.manual.zinnobot.ManualModel;
import com.as.masterli.alsrobot.views.Joystick;
import com.as.masterli.alsrobot.views.JoystickListener;

/**
 * Drives the robot's two wheels while enabled: dragging the stick sends both wheel speeds,
 * releasing it stops them.
 */
public class MeJoystick extends MeModule implements JoystickListener {
    static String devName = "joystick";

    public MeJoystick(int port, int slot) {
        super(devName, 5, port, slot);
        viewLayout = R.layout.dev_joystick;
        imageId = R.mipmap.create_add_img_rocker;
    }

    @Override
    public void setEnable(Handler handler) {
        super.setEnable(handler);
        ((Joystick) view.findViewById(R.id.joystick)).setJoystickListener(this);
    }

    @Override
    public void setDisable() {
        super.setDisable();
        ((Joystick) view.findViewById(R.id.joystick)).setJoystickListener(null);
    }

    @Override
    public void onDown() {
    }

    @Override
    public void onDrag(float angle, float power) {
        // Uses the TOP_GRADE speed grade. Index 0 is passed as the left speed and index 1 as the
        // right; the frame encodes each as a little-endian 16-bit value.
        int[] speed = ManualModel.getLeftAndRightSpeed(angle, power, ManualModel.TOP_GRADE);
        write(speed[0], speed[1]);
    }

    @Override
    public void onUp() {
        // Sent on release, so the wheels stop instead of keeping the last drag speed.
        write(0, 0);
    }

    private void write(int left, int right) {
        try {
            FunctionManager.getInstance().invokeMethod("write_key", buildJoystickWrite(left, right));
        } catch (FunctionNotFoundException e) {
            e.printStackTrace();
        }
    }
}
