/*
 * Flags whether the device is being shaken by checking each accelerometer reading against a
 * per-axis threshold. `registerSensor` attaches the object as the accelerometer listener, and
 * `onSensorChanged` then rewrites `shark` on every event. Callers poll that flag through
 * `isSharking`. `reset` sends a reset command through the shared `FunctionManager`, and
 * `unRegisterSensor` only works after a successful `registerSensor`.
 */
package com.as.masterli.alsrobot.ui.model.remote.shark;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.as.masterli.alsrobot.engin.PublicKey;
import com.as.masterli.alsrobot.module.MeModule;
import com.as.masterli.alsrobot.struct.FunctionManager;
import com.as.masterli.alsrobot.struct.FunctionNotFoundException;

public class ProgramSharkModel implements SensorEventListener, PublicKey {

    private SensorManager sensorManager;
    private Direction directionState = Direction.forward;
    /**
     * Threshold per axis, compared with the absolute value of the truncated reading. For example,
     * x = -11.7 becomes -11, and 11 > 10 sets `shark` to 1, while a resting axis near gravity (9.8
     * becomes 9) stays below it.
     */
    private int sensorValue = 10;
    int shark = 0; // 是否摇一摇 1：是 0：否


    public void reset() {
        try {
            // The function registered under "write_key" carries the command, and if no such
            // function exists the exception is only printed and nothing is sent.
            FunctionManager.getInstance().invokeMethod("write_key", MeModule.reset());
        } catch (FunctionNotFoundException e) {
            e.printStackTrace();
        }
    }

    public int isSharking() {
        return shark;
    }

    public void setSensorValue(int sensorValue) {
        this.sensorValue = sensorValue;
    }

    public Direction getDirectionState() {
        return directionState;
    }

    public void setDirectionState(Direction directionState) {
        this.directionState = directionState;
    }

    enum Direction {
        forward, back
    }


    /**
     * 注册传感器
     *
     * @param context
     */
    public void registerSensor(Context context) {
        // Only an `Activity` context gets a sensor manager, so any other context leaves
        // `sensorManager` null and no events arrive.
        if (context instanceof Activity) {
            sensorManager = (SensorManager) ((Activity) context).getSystemService(Context.SENSOR_SERVICE);
            Sensor accelerometerSensor = null;
            if (sensorManager != null) {
                accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            }

            if (sensorManager != null) {//注册监听器
                sensorManager.registerListener(this, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    public void unRegisterSensor() {
        // Requires an earlier `registerSensor` call with an `Activity`, since `sensorManager` is
        // only assigned there.
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The casts truncate toward zero, so readings between -1 and 1 all become 0 before the
        // threshold test.
        int x = (int) event.values[0];
        int y = (int) event.values[1];
        int z = (int) event.values[2];
        if (Math.abs(x) > sensorValue || Math.abs(y) > sensorValue || Math.abs(z) > sensorValue) {
            shark = 1;
        } else {
            shark = 0;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

}
