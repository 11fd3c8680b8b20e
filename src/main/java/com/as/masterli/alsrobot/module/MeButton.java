/*
 * Shows a button module's state with two on/off labels and polls the board for that state.
 * Enabling looks up the labels, registers this object with ButtonResultManage and starts a
 * runnable that sends a read request every 200 ms. Replies arrive in onButtonStatus, which
 * repaints the labels on the UI thread. Disabling unregisters the object and stops the loop. For
 * script output, getScriptSetup gives each instance an index that getScriptRun then reuses.
 */
package com.as.masterli.alsrobot.module;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.widget.SeekBar;
import android.widget.TextView;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.engin.bluetooth.result.ButtonResultManage;
import com.as.masterli.alsrobot.struct.FunctionManager;
import com.as.masterli.alsrobot.struct.FunctionNotFoundException;

import org.json.JSONObject;

/**
 * 按键
 */

public class MeButton extends MeModule implements ButtonResultManage.OnUIButtonListener {

    static String devName = "button";
    private TextView tv_on;
    private TextView tv_off;
    SeekBar slider;
    /**
     * Shared by every instance. Each getScriptSetup call takes the next value, so indices run 0,
     * 1, 2 in call order and are not reset here.
     */
    static int servoCount = 0;
    String writeStr = "";
    /**
     * Stays 0 until getScriptSetup assigns it, so getScriptSetup must run before getScriptRun for
     * the script to name this instance's own index.
     */
    int servoIndex = 0;
    /**
     * Bound to the looper of the constructing thread. It runs the polling loop. On a message it
     * paints the labels from the field value: 0 outlines tv_off and fills tv_on, and 1 does the
     * reverse.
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

    long ctime = System.currentTimeMillis();

    /**
     * Sends one request through write_key, then reposts itself 200 ms later, so it repeats until
     * removeCallbacks takes it off mHandler. A missing write_key is only printed, and polling goes
     * on.
     */
    private Runnable buttonRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                FunctionManager.getInstance().invokeMethod("write_key", buildQuery(18, getPort(), 0x94));
            } catch (FunctionNotFoundException e) {
                e.printStackTrace();
            }
            mHandler.postDelayed(this, 200);
        }
    };

    int value = 0;

    public MeButton(int port, int slot) {
        super(devName, 0x12, port, slot);
        this.viewLayout = R.layout.dev_button_view;
        this.imageId = R.mipmap.create_add_img_btn;
        this.shouldSelectSlot = true;
    }

    public MeButton(JSONObject dev) {
        super(dev);
        this.viewLayout = R.layout.dev_button_view;
        this.imageId = R.mipmap.create_add_img_btn;
        this.shouldSelectSlot = true;
    }

    @Override
    public void setEnable(Handler handler) {
        super.setEnable(handler);
        tv_on = view.findViewById(R.id.tv_on);
        tv_off = view.findViewById(R.id.tv_off);
        // The key is the class's simple name, so all MeButton instances register under one key.
        registerButton(this);
        mHandler.post(buttonRunnable);

    }

    @Override
    public void setDisable() {
        super.setDisable();
        unRegisterButton();
        mHandler.removeCallbacks(buttonRunnable);

    }

    @Override
    public String getScriptRun(String varReg) {
        this.varReg = varReg;
        return "servorun(" + servoIndex + "," + varReg + ")\n";
    }

    private void registerButton(ButtonResultManage.OnUIButtonListener listener) {
        ButtonResultManage.getInstance().register(MeButton.class.getSimpleName(), listener);
    }

    private void unRegisterButton() {
        ButtonResultManage.getInstance().unRegister(MeButton.class.getSimpleName());
    }

    @Override
    public String getScriptSetup() {

        // Post-increment: the first module set up gets 0 and moves the shared counter to 1.
        servoIndex = servoCount++;
        return "servoattach(" + getPortString(port) + "," + getSlotString(slot) + "," + servoIndex + ")\n";
    }

    @Override
    public void onButtonStatus(final int value) {
        // The repaint is posted to tv_on so it runs on that view's UI thread, whatever thread
        // reports the state. A value of 1 fills tv_on in the accent colour with white text and
        // outlines tv_off, 0 does the reverse, and any other value changes nothing.
        tv_on.post(new Runnable() {
            @Override
            public void run() {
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
}
