/*
 * Builds device commands with MeModule and sends each by invoking the function registered as
 * write_key on FunctionManager; when that function is missing the exception is printed and
 * swallowed, so no method here throws it. It also keeps one SpeedFeed per side to map a speed
 * magnitude to an image resource.
 */
package com.as.masterli.alsrobot.ui.model.remote.electromagnetism;

import com.as.masterli.alsrobot.engin.PublicKey;
import com.as.masterli.alsrobot.module.MeModule;
import com.as.masterli.alsrobot.struct.FunctionManager;
import com.as.masterli.alsrobot.struct.FunctionNotFoundException;
import com.as.masterli.alsrobot.ui.model.remote.manual.common.SpeedFeed;
import com.as.masterli.alsrobot.utils.Utils;

public class ElectromagnetismModel implements PublicKey {
    private SpeedFeed speedLeftFeed = new SpeedFeed(SpeedFeed.SpeedDirection.left);
    private SpeedFeed speedRightFeed = new SpeedFeed(SpeedFeed.SpeedDirection.right);

    public void reset() {
        try {
            FunctionManager.getInstance().invokeMethod("write_key", MeModule.reset());
        } catch (FunctionNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void open() {
        try {
            // open and close send the same buildWrite2 command, with 1 for on and 0 for off.
            FunctionManager.getInstance().invokeMethod("write_key", MeModule.buildWrite2(1));
        } catch (FunctionNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void close() {
        try {
            FunctionManager.getInstance().invokeMethod("write_key", MeModule.buildWrite2(0));
        } catch (FunctionNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * true selects the left feed, false the right.
     */
    public int getSpeedImg(boolean direction, int speed){
        if(direction){
            return speedLeftFeed.getSpeedImageRes(speed);
        }else{
            return speedRightFeed.getSpeedImageRes(speed);
        }
    }

    public void writeSpeedCmd(int leftSpeed, int rightSpeed) {
        // A full stop is always sent, while moving commands are skipped whenever
        // Utils.isFastWriteCmd reports true, so that check can never drop a stop.
        if(leftSpeed == 0 && rightSpeed == 0){
            try {
                FunctionManager.getInstance().invokeMethod("write_key", MeModule.buildJoystickWrite(0, 0));
            } catch (FunctionNotFoundException e) {
                e.printStackTrace();
            }
        }else{
            if (!Utils.isFastWriteCmd()) {
                try {
                    FunctionManager.getInstance().invokeMethod("write_key", MeModule.buildJoystickWrite(leftSpeed,
                            rightSpeed));
                } catch (FunctionNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
