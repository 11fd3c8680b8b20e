/*
 * Represents a combined temperature and humidity module. Enabling registers this object for
 * temperature results and starts a loop on the instance's handler that writes one query every 2
 * seconds, alternating between the two kinds. Each result is stored in wendu or shidu by its kind,
 * and a message to the same handler redraws both in the text view. Disabling unregisters, stops
 * the loop and resets the class's servo counter. The script methods emit servoattach and servorun
 * lines linked by the index from setup.
 */
package com.as.masterli.alsrobot.module;

import android.os.Handler;
import android.os.Message;
import android.widget.SeekBar;
import android.widget.TextView;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.engin.bluetooth.result.TempResultManage;
import com.as.masterli.alsrobot.struct.FunctionManager;
import com.as.masterli.alsrobot.struct.FunctionNotFoundException;
import com.as.masterli.alsrobot.ui.model.remote.light_sound.LightSoundModel;

import org.json.JSONObject;

public class MeTemperature extends MeModule implements TempResultManage.OnTempListener {
    SeekBar slider;
    private TextView tv_value;
    int value;
    /**
     * Static to this class: every MeTemperature instance draws indexes from it, and any setDisable
     * sets it back to 0.
     */
    static int servoCount = 0;
    int servoIndex;
    String writeStr = "";
    /**
     * Handles both the polling loop and redraws; it is bound to the Looper of the thread that
     * builds the object.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Always shows both stored values, so after one reply the other still shows its last
            // value, or 0 before its first reply.
            tv_value.setText("温度:" + wendu + " 湿度:" + shidu);
        }
    };
    long ctime = System.currentTimeMillis();
    /**
     * Picks which query the next run sends; it flips after each send, so queries alternate,
     * starting with the 0x96 one.
     */
    boolean isTemp = true;
    static String devName = "temperature";
    public MeTemperature(int port, int slot) {
        super(devName, 2, port, slot);
        viewLayout = R.layout.dev_temperature_view;
        imageId = R.mipmap.create_add_img_temperature;
        shouldSelectSlot = true;
    }

    public MeTemperature(JSONObject o) {
        super(o);
        viewLayout = R.layout.dev_temperature_view;
        imageId = R.mipmap.create_add_img_temperature;
        shouldSelectSlot = true;
    }

    public void setEnable(Handler mHandler) {
        super.setEnable(mHandler);
        tv_value = (TextView) view.findViewById(R.id.tv_value);
        this.mHandler = mHandler;
        start(this);
    }

    public void setDisable() {
        super.setDisable();
        servoCount = 0;
        stop();
    }

    public String getScriptRun(String reg) {
        varReg = reg;
        return "servorun(" + servoIndex + "," + reg + ")\n";
    }

    public String getScriptSetup() {
        servoIndex = servoCount++;
        // Each call takes a new index, so setting up twice without a disable gives 0 and then 1.
        return "servoattach(" + getPortString(port) + "," + getSlotString(slot) + "," + servoIndex + ")\n";
    }

    // Alternately queries temperature and humidity, then reschedules itself.
    private Runnable temperatureRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (isTemp) {
                    FunctionManager.getInstance().invokeMethod("write_key",
                            MeModule.buildQuery(0x96, 2, getPort(), 1));
                    // Flipped only after a successful write; if invokeMethod throws, the same
                    // query is retried on the next run.
                    isTemp = false;
                } else {
                    FunctionManager.getInstance().invokeMethod("write_key",
                            MeModule.buildQuery(0x95, 2, getPort(), 2));
                    isTemp = true;
                }
            } catch (FunctionNotFoundException e) {
                e.printStackTrace();
            }

            // With one query per run, each kind is refreshed every 4 seconds.
            handler.postDelayed(temperatureRunnable, 2000);
        }
    };

    public void start(TempResultManage.OnTempListener listener) {
        // The listener is registered before the first query, so the reply has a receiver.
        registerTemp(listener);
        handler.post(temperatureRunnable);

    }

    public void stop() {
        unRegisterTemp();
        handler.removeCallbacks(temperatureRunnable);
    }

    private void registerTemp(TempResultManage.OnTempListener booleanListener) {
        TempResultManage.getInstance().register(
                LightSoundModel.class.getSimpleName(), booleanListener);
    }

    private void unRegisterTemp() {
        TempResultManage.getInstance().unRegister(
                LightSoundModel.class.getSimpleName());
    }

    /**
     * Latest value of each kind, 0 until its first result arrives.
     */
    int wendu = 0;
    int shidu = 0;

    @Override
    public void onTempValue(int kind, int value) {
        // Kind 0 goes to wendu; any other kind, not only 1, goes to shidu.
        if (kind == 0) {
            wendu = value;
        } else {
            shidu = value;
        }
        handler.sendEmptyMessage(0);
    }
}
