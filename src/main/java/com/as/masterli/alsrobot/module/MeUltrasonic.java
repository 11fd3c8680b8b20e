/*
 * Represents an ultrasonic distance module. Enabling registers this object for ultrasonic results
 * and starts a loop on the instance's handler that writes a distance query every 200 ms. Each
 * integer distance reported is stored and shown in the text view through a message to that
 * handler. setEchoValue is a second display path that takes the reading as a string and shows it
 * with one decimal and a unit. Disabling unregisters and stops the loop.
 */
package com.as.masterli.alsrobot.module;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.engin.bluetooth.result.UltrasonicResultManage;
import com.as.masterli.alsrobot.struct.FunctionManager;
import com.as.masterli.alsrobot.struct.FunctionNotFoundException;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class MeUltrasonic extends MeModule implements
        UltrasonicResultManage.OnUltrasonicListener {
    private static String devName = "ultrasonic";
    private TextView tv_value;
    private static boolean isOpenUltrasonic = false;
    int distance = 0;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Shows the plain integer, unlike setEchoValue, which adds a decimal and a unit.
            tv_value.setText(String.valueOf(distance));
        }
    };
    /**
     * Used only to timestamp the log line in setEchoValue.
     */
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public MeUltrasonic(int port, int slot) {
        super(devName, 1, port, slot);
        viewLayout = R.layout.dev_auto_driver;
        imageId = R.mipmap.create_add_img_ultrasound;
    }

    public MeUltrasonic(JSONObject o) {
        super(o);
        viewLayout = R.layout.dev_auto_driver;
        imageId = R.mipmap.create_add_img_ultrasound;
    }

    public String getScriptRun(String reg) {
        varReg = reg;
        // The run script assigns the distance measured on this port to the given register.
        return reg + " = distance(" + getPortString(port) + ")\n";
    }

    @Override
    public byte[] getQuery(int cmd) {
        // Builds the query from this module's own type, port and slot, with the caller's command.
        return buildQuery(cmd, type, port, slot);
    }

    public void setEnable(Handler handler) {
        super.setEnable(handler);
        tv_value = (TextView) view.findViewById(R.id.tv_value);
        // Registration comes before the first run, so the first reply is delivered.
        registerUltrasonic(this);
        // Every run, the first included, goes to the field handler, the one setDisable clears.
        this.handler.post(ultrasonicRunnable);
    }

    public void setDisable() {
        super.setDisable();
        unRegisterUltrasonic();
        handler.removeCallbacks(ultrasonicRunnable);
    }

    @Override
    public void setEchoValue(String s) {
        Log.e("时间=" + df.format(new Date()), "超声波返回值=" + s);
        // Looks up the text view again from view rather than using tv_value.
        TextView tv = (TextView) view.findViewById(R.id.tv_value);
        // Floors to one decimal: "12.37" becomes 123.7, floor gives 123.0, and dividing by 10
        // shows "12.3 cm"; a non-numeric string makes parseFloat throw NumberFormatException.
        tv.setText(Math.floor(Float.parseFloat(s) * 10) / 10 + " cm");
    }

    private void registerUltrasonic(UltrasonicResultManage.OnUltrasonicListener l) {
        UltrasonicResultManage.getInstance().register(
                MeUltrasonic.class.getSimpleName(), l);
    }

    private void unRegisterUltrasonic() {
        UltrasonicResultManage.getInstance().unRegister(
                MeUltrasonic.class.getSimpleName());
    }

    // Queries the distance and reschedules itself.
    private Runnable ultrasonicRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                FunctionManager.getInstance().invokeMethod("write_key",
                        MeModule.buildQuery(0x01, getPort()));
            } catch (FunctionNotFoundException e) {
                e.printStackTrace();
            }

            // Reschedules on the field handler whether or not the write succeeded.
            handler.postDelayed(ultrasonicRunnable, 200);
        }
    };

    @Override
    public void onUltrasonicDistance(int distance) {
        // Stored before the message is sent, so handleMessage reads this reading.
        this.distance = distance;
        handler.sendEmptyMessage(0);
    }
}
