/*
 * Runs the football remote mode through ModeHost and checks the frames sent to the robot. A touch
 * at the top centre of joystick_f gives a full-speed forward frame and the highest left speed
 * image, and lifting the finger sends a stop. A left kick sends one football frame and makes the
 * button unclickable. A second frame follows after 500 ms, and the button is clickable again 300
 * ms later. Leaving the mode sends the reset frame.
 */
package com.as.masterli.alsrobot.ui.model.remote.football;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.module.MeModule;
import com.as.masterli.alsrobot.ui.model.remote.ModeHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FootballTest {

    @Test
    public void joystickDrivesAndTheButtonKicks() {
        ModeHost host = ModeHost.open("playground_football");
        View stick = host.view(R.id.joystick_f);
        host.pause(60);
        // Half the width at y = 0 puts the finger straight up at the stick's edge, which the test
        // expects to give 255 on both wheels.
        host.touch(stick, MotionEvent.ACTION_DOWN, stick.getWidth() / 2f, 0);
        assertArrayEquals(MeModule.buildJoystickWrite(255, 255), host.last());
        ImageView left = host.view(R.id.iv_left_speed);
        assertEquals(R.mipmap.manual_mode_img_speed_left7, shadowOf(left.getDrawable()).getCreatedFromResId());
        host.touch(stick, MotionEvent.ACTION_UP, stick.getWidth() / 2f, 0);
        assertArrayEquals(MeModule.buildJoystickWrite(0, 0), host.last());

        host.click(R.id.ib_kick_left);
        assertArrayEquals(MeModule.buildFootballWrite(150, 4), host.last());
        assertFalse(host.view(R.id.ib_kick_left).isClickable());
        // After 500 ms the first value of the football frame drops from 150 to 90 while the second
        // stays 4.
        host.idle(500);
        assertArrayEquals(MeModule.buildFootballWrite(90, 4), host.last());
        host.idle(300);
        // The button is expected to be usable again only once 800 ms have passed since the kick.
        assertTrue(host.view(R.id.ib_kick_left).isClickable());
        host.leave();
        assertArrayEquals(MeModule.reset(), host.last());
    }
}
