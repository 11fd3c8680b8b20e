/*
 * Checks the electromagnet mode through ModeHost. The start and stop buttons switch the magnet
 * with buildWrite2 and mirror it in ib_citie's pressed state, and the joystick drives the robot.
 */
package com.as.masterli.alsrobot.ui.model.remote.electromagnetism;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.module.MeModule;
import com.as.masterli.alsrobot.ui.model.remote.ModeHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ElectromagnetismTest {

    @Test
    public void magnetSwitchesAndJoystickDrives() {
        ModeHost host = ModeHost.open("playground_combattler");
        host.click(R.id.tb_start);
        assertArrayEquals(MeModule.buildWrite2(1), host.last());
        assertTrue(host.view(R.id.ib_citie).isPressed());
        host.click(R.id.tb_stop);
        assertArrayEquals(MeModule.buildWrite2(0), host.last());
        assertFalse(host.view(R.id.ib_citie).isPressed());

        View stick = host.view(R.id.ele_joystick);
        // A real 60 ms pause, because the write throttle reads the wall clock and the magnet
        // writes have just gone out.
        host.pause(60);
        // A press at the right edge, halfway down, sends full speed one way on one side and full
        // reverse on the other, (255, -255). Releasing sends (0, 0).
        host.touch(stick, MotionEvent.ACTION_DOWN, stick.getWidth(), stick.getHeight() / 2f);
        assertArrayEquals(MeModule.buildJoystickWrite(255, -255), host.last());
        host.touch(stick, MotionEvent.ACTION_UP, stick.getWidth(), stick.getHeight() / 2f);
        assertArrayEquals(MeModule.buildJoystickWrite(0, 0), host.last());
        host.leave();
    }
}
