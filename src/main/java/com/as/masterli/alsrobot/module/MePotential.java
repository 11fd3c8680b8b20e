/*
 * Represents a potentiometer module on a given port and slot. Enabling it registers this object
 * for potentiometer results and starts a loop that writes a query every 150 ms on a handler the
 * instance owns. Each reported value is posted to the value text view. Disabling unregisters,
 * stops the loop and resets the servo counter. The script methods emit servoattach and servorun
 * lines that share the servo index assigned at setup.
 */
package com.as.masterli.alsrobot.module;

import android.os.Handler;
import android.util.Log;
import android.widget.SeekBar;
import android.widget.TextView;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.engin.bluetooth.result.PotentialResultManage;
import com.as.masterli.alsrobot.struct.FunctionManager;
import com.as.masterli.alsrobot.struct.FunctionNotFoundException;

import org.json.JSONObject;

public class MePotential extends MeModule implements PotentialResultManage.OnPotentialListener {
    SeekBar slider;
    /**
     * Static, so every MePotential instance draws indexes from it; getScriptSetup hands out 0, 1,
     * 2 and so on, and any setDisable puts it back to 0.
     */
    static int servoCount = 0;
    int servoIndex;
    String writeStr = "";
    long ctime = System.currentTimeMillis();
    TextView tv_value;
    /**
     * Runs the polling loop, not the Handler passed to setEnable; the no-argument constructor
     * binds it to the Looper of the thread that builds the object.
     */
    private Handler mHandler = new Handler();
    static String devName = "potentiometer";
    public MePotential(int port, int slot) {
        super(devName, 4, port, slot);
        viewLayout = R.layout.dev_potential_view;
        imageId = R.mipmap.create_add_img_potentiometer;
        shouldSelectSlot = true;
    }

    public MePotential(JSONObject o) {
        super(o);
        viewLayout = R.layout.dev_potential_view;
        imageId = R.mipmap.create_add_img_potentiometer;
        shouldSelectSlot = true;
    }

    public void setEnable(Handler mHandler) {
        super.setEnable(mHandler);
        tv_value = (TextView)view.findViewById(R.id.tv_value);
        // Comes after super.setEnable and the tv_value lookup, because incoming values are written
        // straight into tv_value.
        registerPotential(this);
    }

    public void setDisable() {
        super.setDisable();
        servoCount = 0;
        unRegisterPotential();
    }

    public String getScriptRun(String reg) {
        varReg = reg;
        // Relies on getScriptSetup having run first; before that servoIndex is still 0.
        return "servorun(" + servoIndex + "," + reg + ")\n";
    }

    public String getScriptSetup() {
        // Post-increment: the first module set up gets index 0 and leaves servoCount at 1.
        servoIndex = servoCount++;
        return "servoattach(" + getPortString(port) + "," + getSlotString(slot) + "," + servoIndex + ")\n";
    }

    @Override
    public void onPotentialValue(final int value) {
        Log.e("onPotentialValue","="+value);
        // Posting through the text view runs the update on its UI thread, whatever thread
        // delivered the value.
        tv_value.post(new Runnable() {
            @Override
            public void run() {
                tv_value.setText(String.valueOf(value));
            }
        });
    }

    private void registerPotential(PotentialResultManage.OnPotentialListener onPotentialListener) {
        // Keyed by the class's simple name, the same key unRegisterPotential uses to remove it.
        PotentialResultManage.getInstance().register(
                MePotential.class.getSimpleName(), onPotentialListener);
        mHandler.post(potentialRunnable);
    }

    private void unRegisterPotential() {
        PotentialResultManage.getInstance().unRegister(
                MePotential.class.getSimpleName());
        // Removing the pending callback is what ends the self-rescheduling loop.
        mHandler.removeCallbacks(potentialRunnable);
    }

    // Queries the potentiometer value and reschedules itself.
    private Runnable potentialRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                FunctionManager.getInstance().invokeMethod("write_key",
                        MeModule.buildQuery(4, getPort(), 151));
            } catch (FunctionNotFoundException e) {
                e.printStackTrace();
            }
            // Reschedules even after a failed write, so a missing write_key function is logged
            // every 150 ms until disabled.
            mHandler.postDelayed(potentialRunnable, 150);
        }
    };
}
