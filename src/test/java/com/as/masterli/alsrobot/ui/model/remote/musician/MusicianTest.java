/*
 * Checks the musician mode. Piano keys send single buzzer notes, and the two arrow buttons send a
 * query whose last argument is 0 or 1. ib_star opens a popup that plays a song, one frame every
 * half second. The popup's button pauses and resumes the song, and ib_close stops it. Leaving the
 * mode sends the reset frame.
 */
package com.as.masterli.alsrobot.ui.model.remote.musician;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupWindow;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.module.MeModule;
import com.as.masterli.alsrobot.ui.model.remote.ModeHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MusicianTest {

    /** Single notes are throttled on the wall clock (250 ms). */
    private static void pause() throws InterruptedException {
        // 300 ms is longer than the 250 ms throttle, so the next key press is not dropped.
        Thread.sleep(300);
    }

    @Test
    public void keysSoundTheirNotesAndASongPlaysPausesAndStops() throws Exception {
        ModeHost host = ModeHost.open("playground_music");
        host.click(R.id.ib_do);
        assertArrayEquals(MeModule.buildBuzzerWrite(0, 262, 300), host.last());
        pause();
        host.click(R.id.ib_black1);
        assertArrayEquals(MeModule.buildBuzzerWrite(0, 310, 300), host.last());
        host.click(R.id.ib_right);
        // ib_right sends 0 as the last argument and ib_left sends 1, while the other four
        // arguments are the same.
        assertArrayEquals(MeModule.buildQuery(5, 0, 0x40, 4, 0), host.last());
        host.click(R.id.ib_left);
        assertArrayEquals(MeModule.buildQuery(5, 0, 0x40, 4, 1), host.last());

        // Little star: C C G G A A G, half a second each.
        host.click(R.id.ib_star);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        assertArrayEquals(MeModule.buildBuzzerWrite(0, 262, 500), host.last());
        // Two half-second steps take the song from the first C to the third note, G, which is sent
        // as 392.
        host.idle(500);
        host.idle(500);
        assertArrayEquals(MeModule.buildBuzzerWrite(0, 392, 500), host.last());
        pop.getContentView().findViewById(R.id.button).performClick();
        int sent = host.robot.writes.size();
        // While the song is paused, 2000 ms pass with no write at all.
        host.idle(2000);
        assertEquals(sent, host.robot.writes.size());
        pop.getContentView().findViewById(R.id.button).performClick();
        // After resuming, the song carries on, and after 600 ms the latest frame is a G at 392
        // again.
        host.idle(600);
        assertArrayEquals(MeModule.buildBuzzerWrite(0, 392, 500), host.last());

        pop.getContentView().findViewById(R.id.ib_close).performClick();
        assertFalse(pop.isShowing());
        sent = host.robot.writes.size();
        // After the popup closes, 2000 ms pass with no write, so closing also ends the song.
        host.idle(2000);
        assertEquals(sent, host.robot.writes.size());
        host.leave();
        assertArrayEquals(MeModule.reset(), host.last());
    }
}
