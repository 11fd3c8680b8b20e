/*
 * Shows the state of a line follower with two sensors on two text views, and polls the board for
 * that state while the module is enabled. setEnable finds the views, registers this object with
 * LineFollowerResultManage and starts a runnable that sends a query through FunctionManager's
 * write_key every 100 ms. Each lineFollowerState callback stores the readings and messages a
 * Handler, which recolors the views. setDisable unregisters the listener and stops the polling.
 */
package com.as.masterli.alsrobot.module;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.engin.bluetooth.result.LineFollowerResultManage;
import com.as.masterli.alsrobot.struct.FunctionManager;
import com.as.masterli.alsrobot.struct.FunctionNotFoundException;

import org.json.JSONObject;

public class MeLineFollower extends MeModule implements LineFollowerResultManage.OnLineFollowerListener {

    private static String devName = "linefinder";
    int rightSensorState = 0;
    int leftSensorState = 0;
    private TextView tv_line_left;
    private TextView tv_line_right;
    /**
     * Runs on the looper of the thread that built this object. Only rightSensorState picks the
     * look: 0 leaves both views solid, 1 borders the right view, 2 borders the left, 3 borders
     * both, and any other value changes nothing.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            if (rightSensorState == 0) {
                tv_line_left.setBackgroundResource(R.color.bluetooth_color);
                tv_line_left.setTextColor(Color.WHITE);
                tv_line_right.setBackgroundResource(R.color.bluetooth_color);
                tv_line_right.setTextColor(Color.WHITE);
            } else if (rightSensorState == 1) {
                tv_line_right.setBackgroundResource(R.drawable.create_switch_blue_border);
                tv_line_right.setTextColor(Color.BLACK);
                tv_line_left.setBackgroundResource(R.color.bluetooth_color);
                tv_line_left.setTextColor(Color.WHITE);
            } else if (rightSensorState == 2) {
                tv_line_left.setBackgroundResource(R.drawable.create_switch_blue_border);
                tv_line_left.setTextColor(Color.BLACK);
                tv_line_right.setBackgroundResource(R.color.bluetooth_color);
                tv_line_right.setTextColor(Color.WHITE);
            } else if (rightSensorState == 3) {
                tv_line_right.setBackgroundResource(R.drawable.create_switch_blue_border);
                tv_line_right.setTextColor(Color.BLACK);
                tv_line_left.setBackgroundResource(R.drawable.create_switch_blue_border);
                tv_line_left.setTextColor(Color.BLACK);
            }
        }
    };

    /**
     * 巡线传感器
     *
     * @param port 连接的main板的端口
     * @param slot 连接的子板e的端口
     */
    public MeLineFollower(int port, int slot) {
        // The value 17 is also the code sent in the polling query.
        super(devName, 17, port, slot);
        viewLayout = R.layout.dev_linefinder_sentor;
        imageId = R.mipmap.create_add_img_patrol_sensor;
    }

    public MeLineFollower(JSONObject block) {
        super(block);
    }

    @Override
    public String getScriptRun(String varReg) {
        this.varReg = varReg;
        // Stores varReg on this module and returns one script line, such as "v = distance(<port
        // string>)\n".
        return varReg + " = distance(" + MeModule.getPortString(port) + ")\n";
    }

    @Override
    public byte[] getQuery(int read_key) {
        return buildQuery(read_key, type, port, slot);
    }

    Handler requestHandler = new Handler();
    Runnable lineRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                FunctionManager.getInstance().invokeMethod("write_key", MeModule.buildQuery(17, getPort()));
                // Rescheduling sits inside the try, so a FunctionNotFoundException ends the
                // polling loop until setEnable posts it again.
                requestHandler.postDelayed(this, 100);
            } catch (FunctionNotFoundException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void setEnable(Handler mHandler) {
        super.setEnable(mHandler);
        // The null checks keep the views found on an earlier enable, so repeated enable calls
        // reuse them.
        if (tv_line_left==null){tv_line_left = (TextView) view.findViewById(R.id.tv_line_left);}
        if (tv_line_right==null){tv_line_right = (TextView) view.findViewById(R.id.tv_line_right);}
        // The key is the class's simple name, which is the same for every instance.
        LineFollowerResultManage.getInstance().register(MeLineFollower.class.getSimpleName(), this);
        // Polling starts 100 ms later. Only setDisable stops it, because the runnable keeps
        // reposting itself.
        requestHandler.postDelayed(lineRunnable, 100);
    }

    @Override
    public void setDisable() {
        super.setDisable();
        LineFollowerResultManage.getInstance().unRegister(MeLineFollower.class.getSimpleName());
        requestHandler.removeCallbacks(lineRunnable);
    }

    @Override
    public void setEchoValue(String value) {
        TextView tv_value = view.findViewById(R.id.tv_value);
        float tDis = Float.parseFloat(value);
        // Floors to one decimal: "12.37" gives 123.7, which floors to 123 and shows as 12.3 cm. A
        // non-numeric value throws NumberFormatException.
        double bs = Math.floor(tDis * 10) / 10;
        tv_value.setText(bs + " cm");
    }

    @Override
    public void lineFollowerState(int left, int right) {
        Log.e("接到巡线", left + "----" + right);
        rightSensorState = right;
        leftSensorState = left;
        // Both readings are stored before the message is sent. The handler reads rightSensorState
        // rather than message.what.
        Message message = new Message();
        message.what = right;
        handler.sendMessage(message);
    }
}
