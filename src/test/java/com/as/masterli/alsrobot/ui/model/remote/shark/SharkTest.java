/*
 * Checks the shake mode, in which each shake sends one accelerometer reading along x. A reading
 * strong enough for the current sensitivity drives at full speed in the direction set by tb_back,
 * and a weak reading stops the robot. Moving the seek bar to 50 shows the very_slow label, and the
 * same strong shake then gives a stop instead.
 */
package com.as.masterli.alsrobot.ui.model.remote.shark;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.module.MeModule;
import com.as.masterli.alsrobot.ui.model.remote.ModeHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class SharkTest {
    private SensorManager sensors;
    private Sensor accelerometer;

    /**
     * Waits 250 ms so readings are spaced apart, then sends x with y at 0 and z at 9.8 to every
     * listener. sensors and accelerometer must be set first.
     */
    private void shake(ModeHost host, float x) {
        host.pause(250);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{x, 0, 9.8f}).build());
    }

    @Test
    public void shakeDrivesInTheChosenDirectionAboveTheSensitivity() {
        sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        ModeHost host = ModeHost.open("playground_shake");

        shake(host, 16.5f);
        assertArrayEquals(MeModule.buildJoystickWrite(255, 255), host.last());
        shake(host, 1f);
        assertArrayEquals(MeModule.buildJoystickWrite(0, 0), host.last());
        // tb_back reverses the direction, so a strong shake now gives -255 on both wheels.
        host.click(R.id.tb_back);
        shake(host, -17f);
        assertArrayEquals(MeModule.buildJoystickWrite(-255, -255), host.last());

        ((SeekBar) host.view(R.id.my_seekbar)).setProgress(50);
        // At progress 50, the -17 shake that drove backwards above is expected to give a stop
        // frame.
        assertEquals(host.activity.getString(R.string.very_slow), ((TextView) host.view(R.id.tv_speed)).getText().toString());
        shake(host, -17f);
        assertArrayEquals(MeModule.buildJoystickWrite(0, 0), host.last());
        host.leave();
    }
}
