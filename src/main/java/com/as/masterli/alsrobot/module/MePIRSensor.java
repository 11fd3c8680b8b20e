/*
 * Shows the on/off reading of a motion sensor on two text views, and polls the board for it while
 * the module is enabled. setEnable finds the views, then registers this object with
 * PirResultManage and posts a runnable that sends a query through FunctionManager's write_key
 * every 150 ms. Each onPirValue call posts a recolor to the thread of the views, and setDisable
 * unregisters the listener and removes the runnable.
 */
package com.as.masterli.alsrobot.module;

import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.engin.bluetooth.result.PirResultManage;
import com.as.masterli.alsrobot.struct.FunctionManager;
import com.as.masterli.alsrobot.struct.FunctionNotFoundException;

import org.json.JSONObject;

public class MePIRSensor extends MeModule implements PirResultManage.OnPirListener {

    private static String devName = "pirmotion";
    private Handler mHandler = new Handler();
    private TextView tv_on;
    private TextView tv_off;
    private Runnable pirRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                FunctionManager.getInstance().invokeMethod("write_key", buildQuery(13, getPort(), 0x98));
            } catch (FunctionNotFoundException e) {
                e.printStackTrace();
            }
            // Rescheduling sits outside the try, so polling goes on every 150 ms even when
            // write_key throws FunctionNotFoundException.
            mHandler.postDelayed(pirRunnable, 150);
        }
    };

    /**
     * @param port 连接的main板的端口
     * @param slot 连接的子板e的端口
     */
    public MePIRSensor(int port, int slot) {
        super(devName, 15, port, slot);
        viewLayout = R.layout.dev_pir_sensor;
        imageId = R.mipmap.create_add_img_pyroelectric;
    }

    public MePIRSensor(JSONObject block) {
        super(block);
    }

    @Override
    public String getScriptRun(String varReg) {
        this.varReg = varReg;
        return varReg + " = distance(" + MeModule.getPortString(port) + ")\n";
    }

    @Override
    public byte[] getQuery(int read_key) {
        return buildQuery(read_key, type, port, slot);
    }

    @Override
    public void setEnable(Handler mHandler) {
        super.setEnable(mHandler);
        // The parameter mHandler shadows the field here, and polling uses the field. The views are
        // found before registration so that callbacks can use them.
        tv_on = (TextView) view.findViewById(R.id.tv_on);
        tv_off = (TextView) view.findViewById(R.id.tv_off);
        registerUltrasonic(this);
    }

    @Override
    public void setDisable() {
        super.setDisable();
        unRegisterUltrasonic();
    }

    @Override
    public void setEchoValue(String value) {
        TextView tv_value = view.findViewById(R.id.tv_value);
        float tDis = Float.parseFloat(value);
        double bs = Math.floor(tDis * 10) / 10;
        tv_value.setText(bs + " cm");
    }

    /**
     * 注册人体红外模块并开始轮询
     *
     * @param listener 回调
     */
    private void registerUltrasonic(PirResultManage.OnPirListener listener) {
        PirResultManage.getInstance().register(MePIRSensor.class.getSimpleName(), listener);
        // The first poll runs on the next turn of the handler, with no delay.
        mHandler.post(pirRunnable);
    }

    /**
     * 注销人体红外模块并停止轮询
     */
    private void unRegisterUltrasonic() {
        PirResultManage.getInstance().unRegister(MePIRSensor.class.getSimpleName());
        mHandler.removeCallbacks(pirRunnable);
    }

    @Override
    public void onPirValue(final String value) {
        Log.e("onPirValue", "=" + value);
        tv_on.post(new Runnable() {
            @Override
            public void run() {
                // Value "1" (isOFF) makes tv_off solid and borders tv_on, and "0" does the
                // opposite. Any other string leaves both views unchanged.
                if (isOFF.equals(value)) {
                    tv_off.setBackgroundResource(R.color.bluetooth_color);
                    tv_off.setTextColor(Color.WHITE);

                    tv_on.setBackgroundResource(R.drawable.create_switch_blue_border);
                    tv_on.setTextColor(Color.BLACK);
                } else if (isON.equals(value)) {
                    tv_on.setBackgroundResource(R.color.bluetooth_color);
                    tv_on.setTextColor(Color.WHITE);

                    tv_off.setBackgroundResource(R.drawable.create_switch_blue_border);
                    tv_off.setTextColor(Color.BLACK);
                }
            }
        });

    }

    /**
     * Field initializers run before the constructor body, so these values are set before any
     * callback can arrive.
     */
    private String isON = "0";
    private String isOFF = "1";
}
