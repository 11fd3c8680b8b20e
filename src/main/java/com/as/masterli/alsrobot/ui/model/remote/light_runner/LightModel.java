/*
 * Polls two sensor readings in turn every 400 ms and routes the answers to one listener.
 * startUlLight registers the listener with LightResultManage under this class's simple name and
 * posts the query loop; stopUlLight unregisters it and removes the pending run. The static flag is
 * shared by all instances, so a start is ignored while any instance has marked polling as on.
 */
package com.as.masterli.alsrobot.ui.model.remote.light_runner;

import android.os.Handler;
import android.util.Log;

import com.as.masterli.alsrobot.engin.PublicKey;
import com.as.masterli.alsrobot.engin.bluetooth.result.LightResultManage;
import com.as.masterli.alsrobot.module.MeModule;
import com.as.masterli.alsrobot.struct.FunctionManager;
import com.as.masterli.alsrobot.struct.FunctionNotFoundException;

public class LightModel implements PublicKey{
    /**
     * Created with no looper argument, so it runs the loop on the thread that built this model.
     */
    private Handler handler = new Handler();

    private static boolean isOpenUllight = false;

    int port = 3;
    int index = 9;

    /**
     * Flips port and index before each query, so the first query uses port 2 with index 8, then
     * port 3 with index 9, and so on alternately. It reposts itself even when the write fails.
     */
    private Runnable lightRunnable = new Runnable() {
        @Override
        public void run() {
            try {

                if (port == 3) {
                    port = 2;
                    index = 8;
                } else {
                    port = 3;
                    index = 9;
                }
                Log.e("bytesToHexFun1111", "==" + port);

                FunctionManager.getInstance().invokeMethod("write_key", MeModule.buildQuery(3, port, index));

            } catch (FunctionNotFoundException e) {
                e.printStackTrace();
            }
            handler.postDelayed(lightRunnable, 400);
        }
    };

    private void registerUltrasonic(LightResultManage.OnUlLightListener listener) {
        LightResultManage.getInstance().register(LightModel.class.getSimpleName(), listener);
    }

    private void unRegisterUltrasonic() {
        LightResultManage.getInstance().unRegister(LightModel.class.getSimpleName());
    }
    public void reset(){
        try {
            FunctionManager.getInstance().invokeMethod("write_key", MeModule.reset());
        } catch (FunctionNotFoundException e) {
            e.printStackTrace();
        }
    }
    public void startUlLight(LightResultManage.OnUlLightListener listener) {
        if (!isOpenUllight) {
            isOpenUllight = true;
            registerUltrasonic(listener);
            handler.post(lightRunnable);
        }
    }

    public void stopUlLight() {
        if (isOpenUllight) {
            isOpenUllight = false;
            unRegisterUltrasonic();
            handler.removeCallbacks(lightRunnable);
        }
    }

    public static boolean isIsOpenUltrasonic() {
        return isOpenUllight;
    }
}
