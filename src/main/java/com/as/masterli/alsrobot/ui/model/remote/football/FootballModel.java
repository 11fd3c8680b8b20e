/*
 * Turns football commands into writes through FunctionManager's write_key method: two-step kicks,
 * a reset, and joystick speeds. It also looks up the speed feedback images. Each write catches
 * FunctionNotFoundException and only prints it, so the caller is never told that a write failed.
 */
package com.as.masterli.alsrobot.ui.model.remote.football;

import android.content.Context;
import android.os.Handler;

import com.as.masterli.alsrobot.engin.PublicKey;
import com.as.masterli.alsrobot.module.MeModule;
import com.as.masterli.alsrobot.struct.FunctionManager;
import com.as.masterli.alsrobot.struct.FunctionNotFoundException;
import com.as.masterli.alsrobot.ui.model.remote.manual.common.SpeedFeed;
import com.as.masterli.alsrobot.utils.Utils;

public class FootballModel implements PublicKey {

    /**
     * Bound to the looper of the thread that constructs the model, which then runs the delayed
     * second kick writes.
     */
    private Handler handler = new Handler();

    /**
     * One SpeedFeed per side maps a speed to the image resource shown in the fragment.
     */
    private SpeedFeed speedLeftFeed = new SpeedFeed(SpeedFeed.SpeedDirection.left);
    private SpeedFeed speedRightFeed = new SpeedFeed(SpeedFeed.SpeedDirection.right);
    public FootballModel(Context mContext) {
    }

    /**
     * Writes buildFootballWrite(180, 1), then posts buildFootballWrite(90, 1) to run 500 ms later.
     * If the first write throws, the second is never scheduled.
     */
    public void kickChangedRight(){
        try {
            FunctionManager.getInstance().invokeMethod(

                    "write_key", MeModule.buildFootballWrite(180, 1));
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        FunctionManager.getInstance().invokeMethod(

                                "write_key", MeModule.buildFootballWrite(90, 1));
                    } catch (FunctionNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }, 500);
        } catch (FunctionNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same two-step pattern with second argument 4: (150, 4) now and (90, 4) after 500 ms. Kicks
     * in quick succession each post their own delayed write.
     */
    public void  kickChangedLeft(){
        try {
            FunctionManager.getInstance().invokeMethod(

                    "write_key", MeModule.buildFootballWrite(150, 4));
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        FunctionManager.getInstance().invokeMethod(

                                "write_key", MeModule.buildFootballWrite(90, 4));
                    } catch (FunctionNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }, 500);
        } catch (FunctionNotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * Writes MeModule.reset() once, with no delay or follow-up write.
     */
    public void reset(){
        try {
            FunctionManager.getInstance().invokeMethod(

                    "write_key", MeModule.reset());
        } catch (FunctionNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * speed is expected as a magnitude; the presenter passes Math.abs of each side.
     */
    public int getSpeedImg(boolean left, int speed){
        if (left){
            return speedLeftFeed.getSpeedImageRes(speed);
        }else{
            return speedRightFeed.getSpeedImageRes(speed);
        }
    }

    /**
     * A 0,0 stop is always handed to write_key, while any other pair is dropped when
     * Utils.isFastWriteCmd() returns true. As a result, that check never swallows a release.
     */
    public void writeSpeedCmd(int left, int right){
        if (left == 0 && right == 0){
            try {
                FunctionManager.getInstance().invokeMethod(

                        "write_key", MeModule.buildJoystickWrite(0, 0));
            } catch (FunctionNotFoundException e) {
                e.printStackTrace();
            }
        }else{
            if (!Utils.isFastWriteCmd()) {
                try {
                    FunctionManager.getInstance().invokeMethod(

                            "write_key", MeModule.buildJoystickWrite(left, right));
                } catch (FunctionNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
