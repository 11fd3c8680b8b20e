/*
 * Sends obstacle-avoidance and sensor commands to the robot through FunctionManager's "write_key"
 * function. Ultrasonic sensing is a polling loop: startUltrasonic registers a listener with
 * UltrasonicResultManage and starts a Runnable that queries the sensor every 200 ms.
 * stopUltrasonic removes both. The loop's flag, Handler and Runnable are static, so every instance
 * shares one loop.
 */
package com.as.masterli.alsrobot.ui.model.remote.ObstacleAvoidance;

import android.os.Handler;

import com.as.masterli.alsrobot.engin.PublicKey;
import com.as.masterli.alsrobot.engin.bluetooth.result.UltrasonicResultManage;
import com.as.masterli.alsrobot.module.MeModule;
import com.as.masterli.alsrobot.struct.FunctionManager;
import com.as.masterli.alsrobot.struct.FunctionNotFoundException;

public class ObstacleAvoidanceModel implements PublicKey {
    /**
     * Guards start and stop, so at most one polling loop runs and repeated calls do nothing.
     */
    private static boolean isOpenUltrasonic;
    /**
     * Built without a Looper argument, so it runs on the looper of the thread that initialises the
     * class.
     */
    private static Handler handler = new Handler();
    private static Runnable ultrasonicRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                FunctionManager.getInstance().invokeMethod("write_key", MeModule.buildQuery(1,3));
            } catch (FunctionNotFoundException e) {
                e.printStackTrace();
            }
            // Re-posts itself, giving about five queries per second until stopUltrasonic calls
            // removeCallbacks.
            handler.postDelayed(ultrasonicRunnable, 200);
        }
    };


    private void registerUltrasonic(UltrasonicResultManage.OnUltrasonicListener listener) {
        // Registered under the simple class name, so unRegister finds it by that same key.
        UltrasonicResultManage.getInstance().register(ObstacleAvoidanceModel.class.getSimpleName(), listener);
    }

    private void unRegisterUltrasonic() {
        UltrasonicResultManage.getInstance().unRegister(ObstacleAvoidanceModel.class.getSimpleName());
    }

    public void reset() {
        try {
            FunctionManager.getInstance().invokeMethod("write_key", MeModule.reset());
        } catch (FunctionNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void startUltrasonic(UltrasonicResultManage.OnUltrasonicListener listener) {
        if (!isOpenUltrasonic) {
            isOpenUltrasonic = true;
            registerUltrasonic(listener);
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
     * 避障开启关闭
     */
    public void writeObstacleAvoidance(boolean status) {
        try {
            if (status) {
                FunctionManager.getInstance().invokeMethod("write_key", MeModule.buildWrite(1));
            } else {
                FunctionManager.getInstance().invokeMethod("write_key", MeModule.buildWrite(0));
            }
        } catch (FunctionNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置避障范围
     */
    public void writeObstacleScope(int scope, boolean status) {
        try {
            if (status) {
                // When off, it sends buildWrite(0), the same command writeObstacleAvoidance(false)
                // sends, and scope is ignored.
                FunctionManager.getInstance().invokeMethod("write_key", MeModule.buildObstacleScopeWrite(scope));
            } else {
                FunctionManager.getInstance().invokeMethod("write_key", MeModule.buildWrite(0));
            }
        } catch (FunctionNotFoundException e) {
            e.printStackTrace();
        }
    }
}
