package com.as.masterli.alsrobot.ui.model.remote.finger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.engin.bluetooth.ParseManage;
import com.as.masterli.alsrobot.module.MeModule;
import com.as.masterli.alsrobot.ui.model.remote.ModeHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FingerTest {

    /** Draws up, then bends 5 degrees to the left, and presses play. */
    private ModeHost drawAndPlay() {
        ModeHost host = ModeHost.open("playground_path");
        View board = host.view(R.id.dg_finger);
        host.touch(board, MotionEvent.ACTION_DOWN, 100, 300);
        host.touch(board, MotionEvent.ACTION_MOVE, 100, 270);
        host.touch(board, MotionEvent.ACTION_MOVE, 97.2f, 240);
        host.touch(board, MotionEvent.ACTION_UP, 97.2f, 240);
        host.click(R.id.ib_finger_write);
        return host;
    }

    private String lastDialogTitle() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    @Test
    public void replaysTheTraceAsTurnsAndStopsAtTheEnd() {
        ModeHost host = drawAndPlay();
        assertTrue(host.wrote(MeModule.buildQuery(1, 3)));
        // a gentle left turn: the right wheel runs faster
        assertTrue(host.wrote(MeModule.buildJoystickWrite(200, 230)));
        host.idle(1100);
        assertArrayEquals(MeModule.buildJoystickWrite(0, 0), host.last());
        assertEquals(host.activity.getString(R.string.finger_arrived_notice), lastDialogTitle());
        host.leave();
    }

    @Test
    public void stopsBeforeAnObstacleAtTheShownDistance() {
        ModeHost host = drawAndPlay();
        ParseManage.pase(ModeHost.ultrasonic(12f));
        assertFalse(host.wrote(MeModule.buildJoystickWrite(0, 0)));
        ParseManage.pase(ModeHost.ultrasonic(8f));
        host.idle(10);
        assertArrayEquals(MeModule.buildJoystickWrite(0, 0), host.last());
        assertEquals(host.activity.getString(R.string.finger_notice), lastDialogTitle());
        host.robot.writes.clear();
        host.idle(300);
        assertFalse(host.wrote(MeModule.buildQuery(1, 3)));
        host.leave();
    }
}
