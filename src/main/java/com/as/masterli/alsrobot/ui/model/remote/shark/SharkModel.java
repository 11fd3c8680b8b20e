/*
 * Turns device shaking into robot drive commands. Each accelerometer event is tested against a
 * per-axis threshold. Above it, the robot gets full speed on both sides, forward or backward
 * depending on `directionState`; below it, both speeds are zero. The command goes through the
 * "write_key" function on every event unless `Utils.isFastWriteLedCmd()` returns true. The
 * presenter sets the direction and threshold, and `unRegisterSensor` needs a prior
 * `registerSensor` with an `Activity`.
 */
package com.as.masterli.alsrobot.ui.model.remote.shark;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import com.as.masterli.alsrobot.engin.PublicKey;
import com.as.masterli.alsrobot.module.MeModule;
import com.as.masterli.alsrobot.struct.FunctionManager;
import com.as.masterli.alsrobot.struct.FunctionNotFoundException;
import com.as.masterli.alsrobot.utils.Utils;

public class SharkModel implements SensorEventListener, PublicKey {

    private SensorManager sensorManager;
    private Direction directionState = Direction.forward;//方向
    /**
     * Default used until the presenter passes a seek-bar value.
     */
    private int sensorValue = 15;//灵敏值
    int shark=0;//是否摇一摇 1：是 0：否


    public void reset(){
        try {
            FunctionManager.getInstance().invokeMethod("write_key", MeModule.reset());
        } catch (FunctionNotFoundException e) {
            e.printStackTrace();
        }
    }
    public int isSharking(){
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
     * @param context
     */
    public void registerSensor(Context context) {
        // With a non-Activity context nothing registers, so no drive commands are ever produced.
        if(context instanceof Activity){
            //1. 使用getSystemService(Context.SENSOR_SERVICE);获取传感器管理器
            sensorManager =(SensorManager)((Activity) context).getSystemService(Context.SENSOR_SERVICE);

            //2. 通过SensorManager.getDefaultSensor传入对应的传感器获得传感器对象(加速计,陀螺仪,方向传感器…)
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
        // Needs `sensorManager` to have been set by `registerSensor`.
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int x = (int) event.values[0];
        int y = (int) event.values[1];
        int z = (int) event.values[2];
        int leftspeed = 0;
        int rightspeed = 0;
        Log.e("sensorValue",sensorValue+"");
        // The test passes if any one axis exceeds the threshold. For example, x = -17.3 truncates
        // to -17, and 17 > 15 drives the robot, while at rest z ≈ 9.8 becomes 9 and stops it.
        if (Math.abs(x) > sensorValue || Math.abs(y) > sensorValue || Math.abs(z) > sensorValue) {
            shark = 1;
            leftspeed = 255;
            rightspeed = 255;
            // Forward sends (255, 255) and back sends (-255, -255), so both sides always turn in
            // the same direction.
            switch (directionState) {
                case forward:
                    leftspeed = 255;
                    break;

                case back:
                    leftspeed = -255;
                    rightspeed = leftspeed;
                    break;
                default:
                    leftspeed = 0;
                    rightspeed = 0;
                    break;
            }

        } else {
            // Every event below the threshold sends zero speeds, so the robot stops with the next
            // reading once shaking ends.
            shark = 0;
            leftspeed = 0;
            rightspeed = 0;
        }

        try {
            // When the check returns true, this event's command is dropped, and the next event
            // sends afresh.
            if (!Utils.isFastWriteLedCmd()) {
                Log.e("leftspeed="+leftspeed,"rightspeed="+rightspeed);
                FunctionManager.getInstance().invokeMethod("write_key", MeModule.buildJoystickWrite(leftspeed, rightspeed));
            }
        } catch (FunctionNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

}
