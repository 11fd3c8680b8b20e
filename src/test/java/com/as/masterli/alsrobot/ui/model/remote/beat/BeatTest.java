/*
 * Plays the beat mode through ModeHost. One tap on the beat button starts a routine that
 * alternates two drive commands with a buzzer note, and the stop button ends it. Timing is checked
 * by idling the main looper.
 */
package com.as.masterli.alsrobot.ui.model.remote.beat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.module.MeModule;
import com.as.masterli.alsrobot.ui.model.remote.ModeHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BeatTest {

    @Test
    public void oneBeatRunsTheSBendWithItsSongUntilStopped() {
        ModeHost host = ModeHost.open("playground_beat");
        host.idle(1500);
        // One tap shows the count label with 1 appended to its resource text.
        host.click(R.id.ib_beat);
        TextView times = host.view(R.id.tv_beat_times);
        assertEquals(host.activity.getString(R.string.beat_times) + 1, times.getText().toString());
        assertEquals(View.VISIBLE, times.getVisibility());
        // By 2500 ms the first drive (255, 100) and a buzzer note of 392 for 500 have been sent.
        // 1000 ms later the opposite drive (100, 255) follows.
        host.idle(2500);
        assertTrue(host.wrote(MeModule.buildJoystickWrite(255, 100)));
        assertTrue(host.wrote(MeModule.buildBuzzerWrite(0, 392, 500)));
        host.idle(1000);
        assertTrue(host.wrote(MeModule.buildJoystickWrite(100, 255)));

        host.click(R.id.tb_stop);
        assertEquals(View.INVISIBLE, times.getVisibility());
        assertTrue(host.wrote(MeModule.buildCooCooRGBWrite(0, 0, 0)));
        // After stop, with the log cleared, 2000 ms pass without either drive command, so no timer
        // is left running.
        host.robot.writes.clear();
        host.idle(2000);
        assertFalse(host.wrote(MeModule.buildJoystickWrite(255, 100)));
        assertFalse(host.wrote(MeModule.buildJoystickWrite(100, 255)));
        host.leave();
    }
}
