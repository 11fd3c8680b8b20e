/*
 * Checks the path mode. A finger trace drawn on the board is replayed as wheel speeds, and the
 * robot stops with a dialog when the trace ends. An obstacle closer than the slider's distance
 * stops it early. Ultrasonic replies are fed through ParseManage, and outcomes are read from the
 * last command and the title of the latest alert dialog.
 */
package com.as.masterli.alsrobot.ui.model.remote.finger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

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
    private void drawAndPlay(ModeHost host) {
        View board = host.view(R.id.dg_finger);
        // The trace goes 30 px straight up, then 30 px up and 2.8 px left. atan(2.8 / 30) is about
        // 5.3 degrees, which is the left bend.
        host.touch(board, MotionEvent.ACTION_DOWN, 100, 300);
        host.touch(board, MotionEvent.ACTION_MOVE, 100, 270);
        host.touch(board, MotionEvent.ACTION_MOVE, 97.2f, 240);
        host.touch(board, MotionEvent.ACTION_UP, 97.2f, 240);
        host.click(R.id.ib_finger_write);
    }

    /**
     * Reads the title of the latest alert dialog; it fails if no alert dialog has been shown.
     */
    private String lastDialogTitle() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    @Test
    public void replaysTheTraceAsTurnsAndStopsAtTheEnd() {
        ModeHost host = ModeHost.open("playground_path");
        drawAndPlay(host);
        // Playing starts distance queries along with the drive.
        assertTrue(host.wrote(MeModule.buildQuery(1, 3)));
        // a gentle left turn: the right wheel runs faster
        assertTrue(host.wrote(MeModule.buildJoystickWrite(200, 230)));
        // Within 1100 ms the replay ends: the last command is a stop and the arrived dialog is
        // shown.
        host.idle(1100);
        assertArrayEquals(MeModule.buildJoystickWrite(0, 0), host.last());
        assertEquals(host.activity.getString(R.string.finger_arrived_notice), lastDialogTitle());
        host.leave();
    }

    @Test
    public void stopsBeforeAnObstacleAtTheDistanceTheSliderShows() {
        ModeHost host = ModeHost.open("playground_path");
        host.click(R.id.ib_finher_speed);
        View popup = shadowOf(host.activity.getApplication()).getLatestPopupWindow().getContentView();
        SeekBar slider = popup.findViewById(R.id.sb_csb);
        // Puts x on the fifth step of the slider: the left padding plus five max-ths of the track
        // between the paddings. At that step the label reads finger_csb_text followed by 15.
        float x = slider.getPaddingLeft() + (slider.getWidth() - slider.getPaddingLeft() - slider.getPaddingRight()) * 5f / slider.getMax();
        host.touch(slider, MotionEvent.ACTION_DOWN, x, 5);
        host.touch(slider, MotionEvent.ACTION_UP, x, 5);
        assertEquals(host.activity.getString(R.string.finger_csb_text) + 15, ((TextView) popup.findViewById(R.id.tv_csb)).getText().toString());
        popup.findViewById(R.id.ib_close).performClick();

        drawAndPlay(host);
        // With the distance set to 15, a 16 cm reply keeps the robot driving and a 14 cm reply
        // stops it with the obstacle dialog. After that, no query is sent over the next 300 ms.
        ParseManage.pase(ModeHost.ultrasonic(16f));
        assertFalse(host.wrote(MeModule.buildJoystickWrite(0, 0)));
        ParseManage.pase(ModeHost.ultrasonic(14f));
        host.idle(10);
        assertArrayEquals(MeModule.buildJoystickWrite(0, 0), host.last());
        assertEquals(host.activity.getString(R.string.finger_notice), lastDialogTitle());
        host.robot.writes.clear();
        host.idle(300);
        assertFalse(host.wrote(MeModule.buildQuery(1, 3)));
        host.leave();
    }
}
