/*
 * Checks the tilt-to-drive mode with a Robolectric accelerometer that the test registers before
 * the mode opens. The mode first shows a notice. Once its OK is tapped, accelerometer events
 * become joystick frames at the grade saved through SharedPreferencesUtils. The second test opens
 * the mode and leaves at once, and still expects the reset frame, though the notice was never
 * confirmed.
 */
package com.as.masterli.alsrobot.ui.model.remote.gravity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.ImageView;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.module.MeModule;
import com.as.masterli.alsrobot.ui.model.remote.ModeHost;
import com.as.masterli.alsrobot.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class GravityTest {
    private SensorManager sensors;
    private Sensor accelerometer;

    /**
     * Sends one accelerometer reading with the given x, y and z to every listener on the shadow
     * sensor manager, so sensors and accelerometer must be set before it is called.
     */
    private void tilt(float x, float y, float z) {
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{x, y, z}).build());
    }

    @Test
    public void tiltDrivesAtTheSavedGradeOnceTheNoticeIsConfirmed() {
        sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The sensor is added before ModeHost.open so it is already present when the mode starts.
        shadowOf(sensors).addSensor(accelerometer);
        ModeHost host = ModeHost.open("playground_gravity");
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        // Tapping tv_ok on the latest dialog confirms the notice, and the tilts below are expected
        // to drive only after this.
        notice.findViewById(R.id.tv_ok).performClick();

        tilt(-6f, 1f, 7f);
        assertArrayEquals(MeModule.buildJoystickWrite(155, 155), host.last());
        int writes = host.robot.writes.size();
        // A second tilt in the same direction must add no write, so the count taken before it has
        // to match afterwards.
        tilt(-7f, 1f, 7f);
        assertEquals(writes, host.robot.writes.size());

        host.click(R.id.ib_high);
        // ib_high stores grade 3. With it, the tilt of x = 1, y = 6 is expected to give 205 and
        // -205, a turn, and the centre4 robot image.
        assertEquals(3, SharedPreferencesUtils.getGrade());
        tilt(1f, 6f, 7f);
        assertArrayEquals(MeModule.buildJoystickWrite(205, -205), host.last());
        ImageView robot = host.view(R.id.iv_robot);
        assertEquals(R.mipmap.gravity_img_centre4, shadowOf(robot.getDrawable()).getCreatedFromResId());
        // A z of -9 with x and y at zero is expected to bring both wheels back to 0.
        tilt(0f, 0f, -9f);
        assertArrayEquals(MeModule.buildJoystickWrite(0, 0), host.last());
        host.leave();
    }

    @Test
    public void leavingBeforeTheNoticeIsConfirmedStillResetsTheRobot() {
        ModeHost host = ModeHost.open("playground_gravity");
        host.leave();
        assertArrayEquals(MeModule.reset(), host.last());
    }
}
