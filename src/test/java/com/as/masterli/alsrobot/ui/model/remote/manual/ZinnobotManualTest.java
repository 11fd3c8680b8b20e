/*
 * Checks the manual mode with device index 0 chosen, which the test expects to load the zinnobot
 * ManualFragment under the tag the mode uses. The joystick gives full-speed frames. The seek bar
 * gives a servo frame, and the buzzer sends one frame on press and another on release. rl_border
 * starts a ranging query.
 */
package com.as.masterli.alsrobot.ui.model.remote.manual;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.TestStatics;
import com.as.masterli.alsrobot.engin.ControllerManager;
import com.as.masterli.alsrobot.module.MeModule;
import com.as.masterli.alsrobot.ui.model.remote.ModeHost;
import com.as.masterli.alsrobot.ui.model.remote.manual.zinnobot.ManualFragment;
import com.as.masterli.alsrobot.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZinnobotManualTest {

    @Test
    public void zinnobotDrivesAtFullSpeedTurnsTheServoAndHoldsTheBuzzer() throws Exception {
        // The index is set before the mode opens so the zinnobot fragment is the one that gets
        // built.
        ControllerManager.setCurrentChooseDeviceIndex(0);
        ModeHost host = ModeHost.open("playground_car");
        assertTrue(host.activity.getSupportFragmentManager()
                .findFragmentByTag("manageModelCommunicationStructFragment") instanceof ManualFragment);
        View stick = host.view(R.id.joystick_zinnbot);
        host.touch(stick, MotionEvent.ACTION_DOWN, stick.getWidth() / 2f, 0);
        assertArrayEquals(MeModule.buildJoystickWrite(255, 255), host.last());
        assertEquals(R.mipmap.manual_mode_img_speed_left7,
                shadowOf(((ImageView) host.view(R.id.iv_left_speed)).getDrawable()).getCreatedFromResId());
        host.touch(stick, MotionEvent.ACTION_UP, stick.getWidth() / 2f, 0);
        assertArrayEquals(MeModule.buildJoystickWrite(0, 0), host.last());
        // Up and to the right: the left wheel drives and the right one stands, as the feeds show.
        TestStatics.set(Utils.class, "lastClickTime", 0L);
        // Three quarters across and a quarter down is up and to the right, which the test expects
        // as 255 on the left wheel and 0 on the right.
        host.touch(stick, MotionEvent.ACTION_DOWN, stick.getWidth() * 3 / 4f, stick.getHeight() / 4f);
        assertArrayEquals(MeModule.buildJoystickWrite(255, 0), host.last());
        assertEquals(R.mipmap.manual_mode_img_speed_left7,
                shadowOf(((ImageView) host.view(R.id.iv_left_speed)).getDrawable()).getCreatedFromResId());
        host.touch(stick, MotionEvent.ACTION_UP, stick.getWidth() * 3 / 4f, stick.getHeight() / 4f);

        // A real 100 ms pause comes before the seek bar move. Its progress of 256 is expected to
        // give a servo frame of 90.
        Thread.sleep(100);
        ((SeekBar) host.view(R.id.my_seekbar_zinnbot)).setProgress(256);
        assertArrayEquals(MeModule.buildServoWrite(90), host.last());

        View buzzer = host.view(R.id.ib_buzzer);
        // Press sends buildBuzzerWrite(0) and release sends buildBuzzerWrite(1), so the buzzer
        // follows the finger.
        host.touch(buzzer, MotionEvent.ACTION_DOWN, 1, 1);
        assertArrayEquals(MeModule.buildBuzzerWrite(0), host.last());
        host.touch(buzzer, MotionEvent.ACTION_UP, 1, 1);
        assertArrayEquals(MeModule.buildBuzzerWrite(1), host.last());

        host.click(R.id.rl_border);
        host.idle(250);
        // After 250 ms the zinnobot ranging query, built from 100, 1, true and false, has been
        // written.
        assertTrue(host.wrote(MeModule.buildQuery(100, 1, true, false)));
        host.click(R.id.rl_border);
        host.leave();
    }
}
