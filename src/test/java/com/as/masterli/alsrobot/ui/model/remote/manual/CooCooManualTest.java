/*
 * Checks the default wheeled robot's manual mode. The first test drives with the joystick and
 * checks the speed images beside it. It then raises the grade with ib_high and shows that the
 * grade is still stored after leaving. The second test goes through the timed skill, the buzzer,
 * ultrasonic ranging and the LED colour popup in one run. Thread.sleep separates taps that are
 * timed by the wall clock.
 */
package com.as.masterli.alsrobot.ui.model.remote.manual;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.engin.bluetooth.ParseManage;
import com.as.masterli.alsrobot.module.MeModule;
import com.as.masterli.alsrobot.ui.model.remote.ModeHost;
import com.as.masterli.alsrobot.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CooCooManualTest {

    /**
     * Returns the resource id that the ImageView's current drawable was created from, so speed
     * images can be compared with R.mipmap ids.
     */
    private static int image(ModeHost host, int id) {
        return shadowOf(((ImageView) host.view(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void joystickDrivesAtTheChosenGradeAndTheGradeIsKept() throws Exception {
        ModeHost host = ModeHost.open("playground_car");
        View stick = host.view(R.id.joystick);
        // Straight up at the stick's edge gives 205 on both wheels at the grade in force before
        // ib_high, along with level 6 of the left speed image.
        host.touch(stick, MotionEvent.ACTION_DOWN, stick.getWidth() / 2f, 0);
        assertArrayEquals(MeModule.buildJoystickWrite(205, 205), host.last());
        assertEquals(R.mipmap.manual_mode_img_speed_left6, image(host, R.id.iv_left_speed));
        host.touch(stick, MotionEvent.ACTION_UP, stick.getWidth() / 2f, 0);
        assertArrayEquals(MeModule.buildJoystickWrite(0, 0), host.last());
        // After release the right speed image falls to level 0.
        assertEquals(R.mipmap.manual_mode_img_speed_right0, image(host, R.id.iv_right_speed));

        host.click(R.id.ib_high);
        // A real 100 ms pause separates the ib_high tap from the next touch.
        Thread.sleep(100);
        // The right edge at half height is a pure turn. After ib_high the frame is 255 and -255,
        // and the right speed image reaches level 7.
        host.touch(stick, MotionEvent.ACTION_DOWN, stick.getWidth(), stick.getHeight() / 2f);
        assertArrayEquals(MeModule.buildJoystickWrite(255, -255), host.last());
        assertEquals(R.mipmap.manual_mode_img_speed_right7, image(host, R.id.iv_right_speed));
        host.touch(stick, MotionEvent.ACTION_UP, stick.getWidth(), stick.getHeight() / 2f);
        host.leave();
        assertArrayEquals(MeModule.reset(), host.last());
        // The grade chosen with ib_high is still 3 after the mode is left.
        assertEquals(3, SharedPreferencesUtils.getGrade());
    }

    @Test
    public void skillsBuzzerRangingAndLights() throws Exception {
        ModeHost host = ModeHost.open("playground_car");
        // fl_skill1 drives forward at full speed behind a three-second countdown, and the control
        // is disabled meanwhile. After 3100 ms the stop frame is sent, the countdown label is gone
        // and the control is enabled again.
        host.click(R.id.fl_skill1);
        assertArrayEquals(MeModule.buildJoystickWrite(255, 255), host.last());
        TextView countdown = host.view(R.id.tv_skill1);
        assertEquals("3", countdown.getText().toString());
        assertFalse(host.view(R.id.fl_skill1).isEnabled());
        host.idle(3100);
        assertArrayEquals(MeModule.buildJoystickWrite(0, 0), host.last());
        assertEquals(View.GONE, countdown.getVisibility());
        assertTrue(host.view(R.id.fl_skill1).isEnabled());

        Thread.sleep(350);
        host.click(R.id.ib_buzzer);
        // One buzzer tap sends a single timed note frame with 294 and 300.
        assertArrayEquals(MeModule.buildBuzzerWrite(0, 294, 300), host.last());

        host.click(R.id.rl_border);
        host.idle(250);
        assertTrue(host.wrote(MeModule.buildQuery(1, 3)));
        TextView distance = host.view(R.id.tv_ultrasonic);
        // Before any reply arrives the label reads "29CM". The reply of 37 is then shown as
        // "37cm".
        assertEquals("29CM", distance.getText().toString());
        ParseManage.pase(ModeHost.ultrasonic(37f));
        host.idle(10);
        assertEquals("37cm", distance.getText().toString());
        host.click(R.id.rl_border);

        Thread.sleep(250);
        host.click(R.id.ib_left_led);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        RecyclerView colours = pop.getContentView().findViewById(R.id.rv_color);
        // The RecyclerView in the popup has no child views until it is measured and laid out, so
        // the test forces a 600 by 600 layout before clicking its first cell.
        colours.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        colours.layout(0, 0, 600, 600);
        colours.getChildAt(0).performClick();
        // The first colour cell is expected to give an RGB frame of 0, 0 and 0xFF << 8.
        assertArrayEquals(MeModule.buildCooCooRGBWrite(0, 0, 0xFF << 8), host.last());
        host.leave();
    }
}
