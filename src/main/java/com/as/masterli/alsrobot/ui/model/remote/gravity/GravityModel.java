/*
 * Turns accelerometer tilt into one of five drive commands for the robot, plus matching direction
 * images for the screen. registerSensor attaches the instance to the default accelerometer at
 * normal rate. Each onSensorChanged reads the speed grade, classifies the tilt, and calls
 * setGravity only when the class differs from the last one, so a held tilt sends a single command.
 * setGravity reports the images through CallBack and writes a joystick frame through
 * FunctionManager's "write_key" method. gravityCode and currentSpeed carry state between events,
 * and unRegisterSensor ends the flow.
 */
package com.as.masterli.alsrobot.ui.model.remote.gravity;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import com.as.masterli.alsrobot.App;
import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.engin.PublicKey;
import com.as.masterli.alsrobot.module.MeModule;
import com.as.masterli.alsrobot.struct.FunctionManager;
import com.as.masterli.alsrobot.struct.FunctionNotFoundException;
import com.as.masterli.alsrobot.ui.model.remote.manual.zinnobot.ManualModel;
import com.as.masterli.alsrobot.utils.IsPadUtil;
import com.as.masterli.alsrobot.utils.SharedPreferencesUtils;

public class GravityModel implements SensorEventListener, PublicKey {

    private SensorManager sensorManager;
    /**
     * Last direction class sent, from 1 to 5; starting at -1 makes the first sensor event always
     * send a command.
     */
    private int gravityCode = -1;//方向
    /**
     * Motor speed for the current grade: 100, 155 or 205. If the stored grade matches none of the
     * three, it keeps its previous value, which is 0 at first.
     */
    private int currentSpeed;//当前速度
    private int grade;//档位
    /**
     * Follows gravityCode after each change but starts at 0, so getGravity returns 0 until the
     * first event arrives.
     */
    public int currentGravity = 0;

    private CallBack callBack;

    /**
     * Does nothing for a non-Activity context. The callback is stored before listening starts so
     * the first events can reach it.
     */
    public void registerSensor(Context context, CallBack callBack) {
        if (!(context instanceof Activity)) return;
        this.callBack = callBack;
        sensorManager = (SensorManager) ((Activity) context).getSystemService(Context.SENSOR_SERVICE);
        Sensor gyroSensor = null;
        if (sensorManager != null) {
            gyroSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        if (sensorManager != null) {
            sensorManager.registerListener(this, gyroSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    /**
     * Same registration without setting a callback; setGravity then returns before sending
     * anything unless an earlier call stored one.
     */
    public void registerSensor(Context context) {
        if (!(context instanceof Activity)) return;
        sensorManager = (SensorManager) ((Activity) context).getSystemService(Context.SENSOR_SERVICE);
        Sensor gyroSensor = null;
        if (sensorManager != null) {
            gyroSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        if (sensorManager != null) {
            sensorManager.registerListener(this, gyroSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    /**
     * Sends the module reset frame over the same "write_key" channel; a missing function is only
     * logged.
     */
    public void reset() {
        try {
            FunctionManager.getInstance().invokeMethod("write_key", MeModule.reset());
        } catch (FunctionNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregisters only if registerSensor got past the Activity check (the screen can close before
     * the notice is confirmed). Clearing callBack turns any late event into a no-op.
     */
    public void unRegisterSensor() {
        if (sensorManager != null) sensorManager.unregisterListener(this);
        callBack = null;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor == null) {
            return;
        }
        // The grade is reread on every event, so a changed setting takes effect on the next
        // reading.
        grade = SharedPreferencesUtils.getGrade();
        if (grade == ManualModel.LOW_GRADE) {
            currentSpeed = 100;
        } else if (grade == ManualModel.MID_GRADE) {
            currentSpeed = 155;
        } else if (grade == ManualModel.TOP_GRADE) {
            currentSpeed = 205;
        }
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // The cast truncates toward zero: 3.9 becomes 3, which is not above 3, so small tilts
            // count as neutral.
            int x = (int) event.values[0];
            int y = (int) event.values[1];
            int z = (int) event.values[2];
            int absX = Math.abs(x);
            int absY = Math.abs(y);
            int maxValue = getMaxValue(absX, absY);//最大值
            // Example: values (-5.3, 1.2, 8.1) give x=-5, y=1, z=8. absX=5 is the maximum and
            // above 3, z is positive, and x<0 selects code 1, which drives both motors at
            // +currentSpeed.
            if (maxValue > 3 && z > 0) {   // 倾斜幅度足够且屏幕朝上
                //x轴
                if (maxValue == absX && x < 0) {
                    if (gravityCode != 1) {
                        gravityCode = 1;
                        setGravity(gravityCode);
                        currentGravity = 1;
                    }
                } else if (maxValue == absX && x > 0) {
                    if (gravityCode != 2) {
                        gravityCode = 2;
                        setGravity(2);
                        currentGravity = 2;
                    }
                }//y轴
                else if (maxValue == absY && y < 0) {
                    if (gravityCode != 3) {
                        gravityCode = 3;
                        setGravity(3);
                        currentGravity = 3;
                    }
                } else if (maxValue == absY && y > 0) {
                    if (gravityCode != 4) {
                        gravityCode = 4;
                        setGravity(4);
                        currentGravity = 4;
                    }
                }
            } else {
                // Covers a flat, face-down or weakly tilted phone; code 5 sends zero speeds.
                if (gravityCode != 5) {
                    gravityCode = 5;
                    setGravity(5);
                    currentGravity = 5;
                }
            }
        }
    }

    public int getGravity() {
        return currentGravity;
    }

    /**
     * Returns before logging or writing when no callback is registered. Code 1 gives both motors
     * +speed and code 2 gives both -speed; code 3 gives (-speed, +speed) and code 4 gives (+speed,
     * -speed). Code 5 leaves both at 0, so a stop frame is sent.
     */
    private void setGravity(int code) {
        if (callBack == null) return;
        Log.e("code===", "=" + code);
        int xMotorSpeed = 0;
        int yMotorSpeed = 0;
        switch (code) {
            case 1:

                // Pad devices get the _pad variant of the centre image; the button image is the
                // same on every device.
                if (IsPadUtil.isPad(App.getContext())) {
                    callBack.onGravityDirectionListener(R.mipmap.gravity_btn_up,R.mipmap.gravity_img_centre5_pad);
                } else {
                    callBack.onGravityDirectionListener(R.mipmap.gravity_btn_up,R.mipmap.gravity_img_centre5);
                }

                xMotorSpeed = currentSpeed;
                yMotorSpeed = currentSpeed;
                break;
            case 2:

                if (IsPadUtil.isPad(App.getContext())) {
                    callBack.onGravityDirectionListener(R.mipmap.gravity_btn_down,R.mipmap.gravity_img_centre2_pad);
                } else {
                    callBack.onGravityDirectionListener(R.mipmap.gravity_btn_down,R.mipmap.gravity_img_centre2);
                }

                xMotorSpeed = -currentSpeed;
                yMotorSpeed = -currentSpeed;
                break;
            case 3:

                if (IsPadUtil.isPad(App.getContext())) {
                    callBack.onGravityDirectionListener(R.mipmap.gravity_btn_left,R.mipmap.gravity_img_centre3_pad);
                } else {
                    callBack.onGravityDirectionListener(R.mipmap.gravity_btn_left,R.mipmap.gravity_img_centre3);
                }

                xMotorSpeed = -currentSpeed;
                yMotorSpeed = currentSpeed;
                break;
            case 4:

                if (IsPadUtil.isPad(App.getContext())) {
                    callBack.onGravityDirectionListener(R.mipmap.gravity_btn_right,R.mipmap.gravity_img_centre4_pad);
                } else {
                    callBack.onGravityDirectionListener(R.mipmap.gravity_btn_right,R.mipmap.gravity_img_centre4);
                }

                xMotorSpeed = currentSpeed;
                yMotorSpeed = -currentSpeed;
                break;
            case 5:
                if (IsPadUtil.isPad(App.getContext())) {
                    callBack.onGravityDirectionListener(R.mipmap.gravity_btn,R.mipmap.gravity_img_centre1_pad);
                } else {
                    callBack.onGravityDirectionListener(R.mipmap.gravity_btn,R.mipmap.gravity_img_centre1);
                }
                break;
        }
        try {
            FunctionManager.getInstance().invokeMethod("write_key", MeModule.buildJoystickWrite(xMotorSpeed, yMotorSpeed));
        } catch (FunctionNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the larger of the two values, or x when they are equal.
     */
    private int getMaxValue(int x, int y) {
        int maxValue = 0;
        if (x > y) {
            maxValue = x;
        } else if (x < y) {
            maxValue = y;
        } else if (x == y) {
            maxValue = x;
        }
        return maxValue;
    }

    /**
     * Receives a button image resource and a centre image resource each time the direction class
     * changes.
     */
    public interface CallBack {
        void onGravityDirectionListener(int direction,int heagDirection);
    }

}
