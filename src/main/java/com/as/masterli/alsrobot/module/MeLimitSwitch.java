/*
 * Module of type 0x11 that shows an on/off state with two labels, driven by a 200 ms polling loop.
 * Enabling finds the labels and registers with ButtonResultManage under its own class name, so it
 * does not share MeButton's key. It then restarts the loop. Each reply reaches onButtonStatus,
 * which repaints the labels on the UI thread. Disabling unregisters the object and stops the loop.
 */
package com.as.masterli.alsrobot.module;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.engin.bluetooth.result.ButtonResultManage;
import com.as.masterli.alsrobot.struct.FunctionManager;
import com.as.masterli.alsrobot.struct.FunctionNotFoundException;

import org.json.JSONObject;

/**
 * 限位开关
 */
public class MeLimitSwitch extends MeModule implements ButtonResultManage.OnUIButtonListener{
    private static String devName = "limitswitch";
    private TextView tv_on;
    private TextView tv_off;

    public MeLimitSwitch(int port, int slot) {
        super(devName, 0x11, port, slot);
        this.viewLayout = R.layout.dev_limit_switch;
        this.imageId = R.mipmap.create_add_img_switch;

    }

    public MeLimitSwitch(JSONObject dev) {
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
        tv_on = view.findViewById(R.id.tv_on);
        tv_off = view.findViewById(R.id.tv_off);
        registerButton(this);
        // Clearing any pending run before posting keeps a repeated setEnable from starting a
        // second loop alongside the first.
        mHandler.removeCallbacks(buttonRunnable);
        mHandler.post(buttonRunnable);
    }

    @Override
    public void setDisable() {
        super.setDisable();
        unRegisterButton();
        mHandler.removeCallbacks(buttonRunnable);
    }

    @Override
    public void setEchoValue(String resultStr) {

        // Floors to tenths: "7.09" gives 70.9, then 70, then 7.0. Non-numeric text throws
        // NumberFormatException.
        double ult = Math.floor(Float.parseFloat(resultStr)*10f) / 10;
        TextView txt = view.findViewById(R.id.tv_value);
        txt.setText(ult+" cm");
    }
    int value = 0;
    /**
     * Bound to the looper of the constructing thread. It runs buttonRunnable. On a message it
     * paints the labels from value: 0 outlines tv_off and fills tv_on in the accent colour, and 1
     * does the reverse.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (value == 0) {
                tv_off.setBackgroundResource(R.drawable.create_switch_blue_border);
                tv_off.setTextColor(Color.BLACK);
                tv_on.setBackgroundResource(R.color.bluetooth_color);
                tv_on.setTextColor(Color.WHITE);
            } else if (value == 1) {
                tv_on.setBackgroundResource(R.drawable.create_switch_blue_border);
                tv_on.setTextColor(Color.BLACK);
                tv_off.setBackgroundResource(R.color.bluetooth_color);
                tv_off.setTextColor(Color.WHITE);
            }

        }
    };
    /**
     * Each run logs and sends one request through write_key, then reposts itself after 200 ms
     * until setDisable removes it. If write_key is not found, the error is printed and polling
     * keeps going.
     */
    private Runnable buttonRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                Log.e("发送","19"+"---"+getPort());
                FunctionManager.getInstance().invokeMethod("write_key", buildQuery(18, getPort(), 0x92));
            } catch (FunctionNotFoundException e) {
                e.printStackTrace();
            }
            mHandler.postDelayed(this, 200);
        }
    };


    @Override
    public void onButtonStatus(final int value) {
        // Posting to tv_on runs the repaint on that view's UI thread, whatever thread delivers the
        // status. A value of 1 fills tv_on and outlines tv_off, 0 does the reverse, and other
        // values are only logged.
        tv_on.post(new Runnable() {
            @Override
            public void run() {
                Log.e("xianwei", "value=" + value);
                if (value == 0) {
                    tv_on.setBackgroundResource(R.drawable.create_switch_blue_border);
                    tv_on.setTextColor(Color.BLACK);
                    tv_off.setBackgroundResource(R.color.bluetooth_color);
                    tv_off.setTextColor(Color.WHITE);
                } else if (value == 1) {
                    tv_off.setBackgroundResource(R.drawable.create_switch_blue_border);
                    tv_off.setTextColor(Color.BLACK);
                    tv_on.setBackgroundResource(R.color.bluetooth_color);
                    tv_on.setTextColor(Color.WHITE);
                }
            }
        });
    }

    /**
     * One fixed key per class, so every MeLimitSwitch instance registers under the same name.
     */
    private void registerButton(ButtonResultManage.OnUIButtonListener listener) {
        ButtonResultManage.getInstance().register(MeLimitSwitch.class.getSimpleName(), listener);
    }

    private void unRegisterButton() {
        ButtonResultManage.getInstance().unRegister(MeLimitSwitch.class.getSimpleName());
    }

}
