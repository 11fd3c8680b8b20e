/*
 * Polls the robot's ultrasonic sensor. Starting registers a listener with UltrasonicResultManage
 * and posts a task that writes a query through "write_key" and reposts itself every 100 ms until
 * stopped. Readings reach the listener through UltrasonicResultManage, not through this class.
 */
package com.as.masterli.alsrobot.ui.model.remote.finger;

import android.content.Context;
import android.os.Handler;

import com.as.masterli.alsrobot.engin.bluetooth.result.UltrasonicResultManage;
import com.as.masterli.alsrobot.module.MeModule;
import com.as.masterli.alsrobot.struct.FunctionManager;
import com.as.masterli.alsrobot.struct.FunctionNotFoundException;

public class FingerModel {
    private Handler handler = new Handler();
    private Runnable ultrasonicRunnable = new Runnable() {
        @Override
        public void run() {
            //发送指令，获取超声波数值
            try {
                FunctionManager.getInstance().invokeMethod("write_key", MeModule.buildQuery(1, 3));
            } catch (FunctionNotFoundException e) {
                e.printStackTrace();
            }
            // The task is reposted even when the write fails, so polling continues until
            // stopUltrasonic.
            handler.postDelayed(ultrasonicRunnable, 100);
        }
    };

    public FingerModel(Context context) {
    }

    public void reset() {
        //发送指令复位
        try {
            FunctionManager.getInstance().invokeMethod("write_key", MeModule.reset());
        } catch (FunctionNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void registerUltrasonic(UltrasonicResultManage.OnUltrasonicListener onUltrasonicListener) {
        // Registered under the class's simple name, so register and unregister use the same key.
        UltrasonicResultManage.getInstance().register(FingerModel.class.getSimpleName(), onUltrasonicListener);
    }

    private void unRegisterUltrasonic() {
        UltrasonicResultManage.getInstance().unRegister(FingerModel.class.getSimpleName());
    }

    public void startUltrasonic(UltrasonicResultManage.OnUltrasonicListener onUltrasonicListener) {
        registerUltrasonic(onUltrasonicListener);
        handler.post(ultrasonicRunnable);
    }

    public void stopUltrasonic() {
        unRegisterUltrasonic();
        // removeCallbacks drops every pending post of this runnable. One stop therefore ends the
        // loop even if start ran more than once.
        handler.removeCallbacks(ultrasonicRunnable);
    }
}
