/*
 * Bridges a slider to a servo output by turning each slider change into a "write_key" call through
 * the process-wide FunctionManager. The module is built with its port and slot. setEnable attaches
 * the slider listener and setDisable detaches it, so slider changes send nothing outside that
 * window. What goes out is whatever buildFootballWrite makes from the progress and port.
 */
package com.as.masterli.alsrobot.module;

import android.os.Handler;
import android.widget.SeekBar;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.struct.FunctionManager;
import com.as.masterli.alsrobot.struct.FunctionNotFoundException;

/**
 * Servo on the chosen port. While enabled its slider sets the angle, 0 to 180 degrees.
 */
public class MeServoMotor extends MeModule implements SeekBar.OnSeekBarChangeListener {
    static String devName = "servo";

    public MeServoMotor(int port, int slot) {
        // Passes the device name, the fixed type number 11, and the port and slot to MeModule.
        super(devName, 11, port, slot);
        viewLayout = R.layout.dev_servo_motor;
        imageId = R.mipmap.create_add_img_servo;
    }

    @Override
    public void setEnable(Handler handler) {
        super.setEnable(handler);
        ((SeekBar) view.findViewById(R.id.sb_angle)).setOnSeekBarChangeListener(this);
    }

    @Override
    public void setDisable() {
        // Clearing the listener after the base disable means later slider moves no longer reach
        // onProgressChanged.
        super.setDisable();
        ((SeekBar) view.findViewById(R.id.sb_angle)).setOnSeekBarChangeListener(null);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        try {
            // If nothing is registered as "write_key", FunctionNotFoundException is caught below
            // and that change is dropped after a stack trace.
            FunctionManager.getInstance().invokeMethod("write_key", buildFootballWrite(progress, getPort()));
        } catch (FunctionNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
