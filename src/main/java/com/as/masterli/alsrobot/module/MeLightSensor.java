/*
 * Module of type 3 that polls the board every 300 ms and shows the reported reading in the
 * tv_value label. Enabling registers this object with LightResultManage under its class name and
 * starts the loop on mHandler. Each reply arrives in onUlLightDistance, which stores the text and
 * sends an empty message, so mHandler writes it to the label on its own thread. Disabling
 * unregisters the object and removes the loop.
 */
package com.as.masterli.alsrobot.module;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.engin.bluetooth.result.LightResultManage;
import com.as.masterli.alsrobot.struct.FunctionManager;
import com.as.masterli.alsrobot.struct.FunctionNotFoundException;

import org.json.JSONObject;

/**
 * 光敏传感器
 */

public class MeLightSensor extends MeModule implements LightResultManage.OnUlLightListener {

    private static String devName = "lightsensor";

    public MeLightSensor(int port, int slot) {
        super(devName, 3, port, slot);

        this.viewLayout = R.layout.dev_light_sentor;
        this.imageId = R.mipmap.create_add_img_fos;
    }


    public MeLightSensor(JSONObject dev) {
        super(dev);
    }

    @Override
    public String getScriptRun(String varReg) {
        this.varReg = varReg;


        String ret =  varReg  + " = distance(" + getPortString(port) + ")\n";

        return ret;
    }

    @Override
    public byte[] getQuery(int readCount) {
        return buildQuery(readCount, type, port, slot);
    }

    @Override
    public void setEnable(Handler handler) {
        super.setEnable(handler);
        // 3-光敏
        tv_value = view.findViewById(R.id.tv_value);
        registerUltrasonic(this);
        mHandler.post(lightRunnable);
    }


    @Override
    public void setDisable() {
        super.setDisable();
        unRegisterUltrasonic();
        mHandler.removeCallbacks(lightRunnable);
    }


    @Override
    public void setEchoValue(String resultStr) {

        // Floors to tenths: "3.46" becomes 34.6, then 34, then 3.4.
        double ult = Math.floor(Float.parseFloat(resultStr)*10f) / 10;
        TextView txt = view.findViewById(R.id.tv_value);
        txt.setText(ult+" cm");
    }


    private void registerUltrasonic(LightResultManage.OnUlLightListener listener) {
        LightResultManage.getInstance().register(MeLightSensor.class.getSimpleName(), listener);
    }

    private void unRegisterUltrasonic(){
        LightResultManage.getInstance().unRegister(MeLightSensor.class.getSimpleName());
    }

    /**
     * Keeps the reading as the given text. The handler shows it unchanged, with no rounding or
     * unit, unlike setEchoValue.
     */
    @Override
    public void onUlLightDistance(int id, String height) {
        distance = height;
        mHandler.sendEmptyMessage(0);
    }

    String distance = "0";
    private TextView tv_value;
    /**
     * Tied to the looper of the constructing thread. It runs lightRunnable and applies the latest
     * distance to tv_value.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            tv_value.setText(distance);
        }
    };

    /**
     * Each run sends one request through write_key and reposts itself 300 ms later until
     * setDisable removes it. A missing function is printed, and polling continues.
     */
    private Runnable lightRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                FunctionManager.getInstance().invokeMethod("write_key", buildQuery(3, getPort(), 0x09));
            } catch (FunctionNotFoundException e) {
                e.printStackTrace();
            }
            mHandler.postDelayed(this, 300);        }
    };
}
