/*
 * Represents a sound sensor module. Enabling it registers this object for sound results and starts
 * a loop that writes a sound query every 100 ms on the instance's own handler. Each reported level
 * is stored in value, and a message to the same handler copies it into the text view. Disabling
 * unregisters, stops the loop and resets the servo counter. The script methods emit servoattach
 * and servorun lines tied by the index from setup.
 */
package com.as.masterli.alsrobot.module;

import android.os.Handler;
import android.os.Message;
import android.widget.SeekBar;
import android.widget.TextView;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.engin.bluetooth.result.SoundResultManage;
import com.as.masterli.alsrobot.struct.FunctionManager;
import com.as.masterli.alsrobot.struct.FunctionNotFoundException;
import com.as.masterli.alsrobot.ui.model.remote.light_sound.LightSoundModel;

import org.json.JSONObject;

public class MeSoundSensor extends MeModule implements SoundResultManage.OnSoundListener {
    SeekBar slider;
    private TextView tv_value;
    int value;
    /**
     * Static, so it counts across every sound sensor instance; it is a separate field from the
     * potentiometer's counter.
     */
    static int servoCount = 0;
    int servoIndex;
    String writeStr = "";
    /**
     * Serves both the polling loop and the display update; it is bound to the constructing
     * thread's Looper, so handleMessage runs there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Reads the field when the message is handled, so several readings arriving before it
            // show only the newest.
            tv_value.setText(value + "");
        }
    };
    long ctime = System.currentTimeMillis();
    static String devName = "soundsensor";
    public MeSoundSensor(int port, int slot) {
        super(devName, 7, port, slot);
        viewLayout = R.layout.dev_soundsensor_view;
        imageId = R.mipmap.create_add_img_voice_sensor;
        shouldSelectSlot = true;
    }

    public MeSoundSensor(JSONObject o) {
        super(o);
        viewLayout = R.layout.dev_soundsensor_view;
        imageId = R.mipmap.create_add_img_voice_sensor;
        shouldSelectSlot = true;
    }

    public void setEnable(Handler mHandler) {
        super.setEnable(mHandler);
        tv_value = (TextView) view.findViewById(R.id.tv_value);
        // Stores the caller's handler in the inherited field; the loop and display keep using
        // handler.
        this.mHandler = mHandler;
        startSound(this);
    }

    public void setDisable() {
        super.setDisable();
        servoCount = 0;
        stopSound();
    }

    public String getScriptRun(String reg) {
        varReg = reg;
        return "servorun(" + servoIndex + "," + reg + ")\n";
    }

    public String getScriptSetup() {
        servoIndex = servoCount++;
        return "servoattach(" + getPortString(port) + "," + getSlotString(slot) + "," + servoIndex + ")\n";
    }

    // Queries the sound level and reschedules itself.
    private Runnable soundRunnable = new Runnable() {
        @Override
        public void run() {

            try {
                FunctionManager.getInstance().invokeMethod("write_key",
                        MeModule.buildQuery(7, getPort(), 153));
            } catch (FunctionNotFoundException e) {
                e.printStackTrace();
            }

            // Reschedules whatever the write's outcome; only stopSound ends the loop.
            handler.postDelayed(soundRunnable, 100);
        }
    };

    public void startSound(SoundResultManage.OnSoundListener listener) {
        // The listener goes in before the first query is posted, so the first reply has a
        // receiver.
        registerSound(listener);
        handler.post(soundRunnable);

    }

    public void stopSound() {
        unRegisterSound();
        handler.removeCallbacks(soundRunnable);
    }

    private void registerSound(SoundResultManage.OnSoundListener booleanListener) {
        // Keyed by another class's simple name; unRegisterSound uses the same key to remove it.
        SoundResultManage.getInstance().register(
                LightSoundModel.class.getSimpleName(), booleanListener);
    }

    private void unRegisterSound() {
        SoundResultManage.getInstance().unRegister(
                LightSoundModel.class.getSimpleName());
    }

    @Override
    public void onSoundValue(int value) {
        // The field is written before the message is sent, so handleMessage reads this reading.
        this.value = value;
        handler.sendEmptyMessage(0);
    }
}
