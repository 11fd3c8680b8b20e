/*
 * Panel module for a DC motor, created with type 10. While enabled it listens to its speed slider
 * and turns each change into a motor write frame. The frame goes to the FunctionManager function
 * registered as write_key; disabling detaches the listener again.
 */
package com.as.masterli.alsrobot.module;

import android.os.Handler;
import android.widget.SeekBar;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.struct.FunctionManager;
import com.as.masterli.alsrobot.struct.FunctionNotFoundException;

/**
 * DC motor on M1 (port 9) or M2 (port 10). While enabled its slider sets the speed: the middle is
 * stop, the ends are full speed backward (-255) and forward (255).
 */
public class MeDcMotor extends MeModule implements SeekBar.OnSeekBarChangeListener {
    static String devName = "dcmotor";

    public MeDcMotor(int port, int slot) {
        super(devName, 10, port, slot);
        viewLayout = R.layout.dev_dc_motor;
        imageId = R.mipmap.create_add_img_motor;
    }

    @Override
    public void setEnable(Handler handler) {
        // super stores the handler. view must already be set here, since findViewById on a null
        // view throws.
        super.setEnable(handler);
        ((SeekBar) view.findViewById(R.id.sb_speed)).setOnSeekBarChangeListener(this);
    }

    @Override
    public void setDisable() {
        super.setDisable();
        ((SeekBar) view.findViewById(R.id.sb_speed)).setOnSeekBarChangeListener(null);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        try {
            // Writes on every change, whether or not it comes from the user. Example: progress 0
            // gives -255, 255 gives stop, and 510 gives 255 through progress - 255.
            FunctionManager.getInstance().invokeMethod("write_key", buildDcMotorWrite(getPort(), progress - 255));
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
