/*
 * Drives sensor polling by writing query commands through the "write_key" function, every 100 ms
 * for sound or every 200 ms for light. It registers a listener with the matching result manager to
 * receive the replies. Each start registers the listener and posts its runnable, which re-posts
 * itself after sending. Each stop unregisters the listener and removes the pending runnable, which
 * ends the loop. reset sends a single reset command through the same function.
 */
package com.as.masterli.alsrobot.ui.model.remote.light_sound;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.as.masterli.alsrobot.engin.PublicKey;
import com.as.masterli.alsrobot.engin.bluetooth.result.LightResultManage;
import com.as.masterli.alsrobot.engin.bluetooth.result.SoundResultManage;
import com.as.masterli.alsrobot.module.MeModule;
import com.as.masterli.alsrobot.struct.FunctionManager;
import com.as.masterli.alsrobot.struct.FunctionNotFoundException;

public class LightSoundModel implements PublicKey {
    /**
     * Created without a looper argument, so the runnables run on the thread that constructed the
     * model.
     */
    private Handler handler=new Handler();

    public LightSoundModel(Context context) {
    }

    public void reset(){
        try {
            // A missing "write_key" function is only printed as a stack trace, and the command is
            // skipped.
            FunctionManager.getInstance().invokeMethod("write_key", MeModule.reset());
        } catch (FunctionNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void startSound(SoundResultManage.OnSoundListener onSoundListener){
        registerSound(onSoundListener);
        // Calling start again while running posts a second chain; removeCallbacks in stop removes
        // every pending post of the runnable, so one stop ends both.
        handler.post(soundRunnable);
    }

    public void stopSound(){
        unRegisterSound();
        handler.removeCallbacks(soundRunnable);
    }

    private Runnable soundRunnable=new Runnable() {
        @Override
        public void run() {
            try {
                Log.e("soundRunnable","开始发送");
                FunctionManager.getInstance().invokeMethod("write_key", MeModule.buildQuery(0x07,0x00,0x99));
            } catch (FunctionNotFoundException e) {
                e.printStackTrace();
            }
            // Re-posting after the send keeps the loop going even when the send failed.
            handler.postDelayed(soundRunnable, 100);
        }
    };

    public void startLight(LightResultManage.OnUlLightListener onUlLightListener){
        registerLight(onUlLightListener);
        handler.post(lightRunnable);
    }

    public void stopLight(){
        unRegisterLight();
        handler.removeCallbacks(lightRunnable);
    }
    private Runnable lightRunnable=new Runnable() {
        @Override
        public void run() {
            try {
                FunctionManager.getInstance().invokeMethod("write_key", MeModule.buildQuery(0x03, 0x00, 0x09));
            } catch (FunctionNotFoundException e) {
                e.printStackTrace();
            }
            handler.postDelayed(lightRunnable, 200);
        }
    };

    private void registerSound(SoundResultManage.OnSoundListener onSoundListener) {
        // Both managers are keyed by this class's simple name, so unregister must use the same key
        // to remove the listener.
        SoundResultManage.getInstance().register(LightSoundModel.class.getSimpleName(), onSoundListener);
    }
    private void unRegisterSound() {
        SoundResultManage.getInstance().unRegister(LightSoundModel.class.getSimpleName());
    }
    public void registerLight(LightResultManage.OnUlLightListener onUlLightListener) {
        LightResultManage.getInstance().register(LightSoundModel.class.getSimpleName(), onUlLightListener);
    }
    private void unRegisterLight() {
        LightResultManage.getInstance().unRegister(LightSoundModel.class.getSimpleName());
    }
}
