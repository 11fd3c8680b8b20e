/*
 * Sends robot commands through the shared write_key function: a reset, obstacle-avoidance and
 * range writes, and a repeating ultrasonic distance query. startUltrasonic registers a distance
 * listener and starts a 50 ms polling loop on a Handler. stopUltrasonic unregisters the listener
 * and removes the pending loop step. A static flag guards both so that neither acts twice in a
 * row.
 */
package com.as.masterli.alsrobot.ui.model.remote.magic_hand;

import android.os.Handler;

import com.as.masterli.alsrobot.engin.PublicKey;
import com.as.masterli.alsrobot.engin.bluetooth.result.UltrasonicResultManage;
import com.as.masterli.alsrobot.module.MeModule;
import com.as.masterli.alsrobot.struct.FunctionManager;
import com.as.masterli.alsrobot.struct.FunctionNotFoundException;

/**
 * 蓝牙逻辑处理
 */
public class MagicModel implements PublicKey {

    /**
     * Bound to the Looper of the thread that constructs the model, so the polling loop runs on
     * that thread.
     */
    private Handler handler = new Handler();
    /**
     * Static, so it is shared by every instance. A stop on one instance clears it for all, but
     * removeCallbacks only touches that instance's handler.
     */
    private static boolean isOpenUltrasonic;

    /**
     * Registration is keyed by this class's simple name, and unRegisterUltrasonic removes it with
     * the same key.
     */
    private void registerUltrasonic(UltrasonicResultManage.OnUltrasonicListener manualFragment) {
        UltrasonicResultManage.getInstance().register(MagicModel.class.getSimpleName(), manualFragment);
    }

    private void unRegisterUltrasonic() {
        UltrasonicResultManage.getInstance().unRegister(MagicModel.class.getSimpleName());
    }

    public void reset(){
        try {
            FunctionManager.getInstance().invokeMethod("write_key", MeModule.reset());
        } catch (FunctionNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void startUltrasonic(UltrasonicResultManage.OnUltrasonicListener manualFragment) {
        if (!isOpenUltrasonic) {
            isOpenUltrasonic = true;
            registerUltrasonic(manualFragment);
            handler.post(ultrasonicRunnable);
        }
    }

    public void stopUltrasonic() {
        if (isOpenUltrasonic) {
            isOpenUltrasonic = false;
            unRegisterUltrasonic();
            handler.removeCallbacks(ultrasonicRunnable);
        }
    }

    public static boolean isIsOpenUltrasonic() {
        return isOpenUltrasonic;
    }

    /**
     * Sends one distance query and schedules itself again 50 ms later, about 20 queries a second,
     * until stopUltrasonic removes it. A failed lookup is printed and the loop still continues.
     */
    private Runnable ultrasonicRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                FunctionManager.getInstance().invokeMethod("write_key", MeModule.buildQuery(1,3));
            } catch (FunctionNotFoundException e) {
                e.printStackTrace();
            }
            handler.postDelayed(ultrasonicRunnable, 50);
        }
    };

    public void writeObstacleAvoidance(boolean on) {
        try {
            if (on) {
                FunctionManager.getInstance().invokeMethod("write_key", MeModule.buildWrite(1));
            } else {
                FunctionManager.getInstance().invokeMethod("write_key", MeModule.buildWrite(0));
            }
        } catch (FunctionNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * When on is false, scope is ignored and the same buildWrite(0) command is sent as when
     * obstacle avoidance is turned off.
     */
    public void writeObstacleScope(int scope, boolean on) {
        try {
            if (on) {
                FunctionManager.getInstance().invokeMethod("write_key", MeModule.buildObstacleScopeWrite(scope));
            } else {
                FunctionManager.getInstance().invokeMethod("write_key", MeModule.buildWrite(0));
            }
        } catch (FunctionNotFoundException e) {
            e.printStackTrace();
        }
    }
}
