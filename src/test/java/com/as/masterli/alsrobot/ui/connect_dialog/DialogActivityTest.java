/*
 * Checks the connection-state dialog by launching it through show, which passes a string
 * resource's text as the "msg" extra and fully sets up the activity. The first test opens two
 * dialogs in a row and steps the paused main looper to time the "connected" one's own closing. The
 * second checks that the dialog's window floats over the screen rather than filling it.
 */
package com.as.masterli.alsrobot.ui.connect_dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.as.masterli.alsrobot.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DialogActivityTest {
    /**
     * The Intent goes straight to DialogActivity with the message text, not the resource id, so
     * the dialog shows whatever string the caller picks.
     */
    DialogActivity show(int msg) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DialogActivity.class)
                .putExtra("msg", RuntimeEnvironment.getApplication().getString(msg));
        return Robolectric.buildActivity(DialogActivity.class, i).setup().get();
    }

    /** A newer state replaces the older dialog; "connected" reports 1 and closes itself after a second. */
    @Test
    public void connectedClosesAfterASecondWithResultOne() {
        DialogActivity connecting = show(R.string.connecting);
        // Opening this second dialog must finish the "connecting" one, which is checked next.
        DialogActivity connected = show(R.string.connected);
        assertTrue(connecting.isFinishing());
        assertEquals(connected.getString(R.string.connected),
                ((TextView) connected.findViewById(R.id.dialogText)).getText().toString());

        // 900 ms is too early: the dialog must still be open. The next 200 ms bring the total to
        // 1100 ms, so the close has to happen between those two points.
        shadowOf(Looper.getMainLooper()).idleFor(900, TimeUnit.MILLISECONDS);
        assertFalse(connected.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        assertTrue(connected.isFinishing());
        // The result code the dialog sets for the screen that opened it when it closes after
        // "connected".
        assertEquals(1, shadowOf(connected).getResultCode());
    }

    /** It opens as a box floating over the screen that opened it, not as a full page. */
    @Test
    public void opensAsABoxOverTheScreen() {
        DialogActivity connecting = show(R.string.connecting);
        assertTrue(connecting.getWindow().isFloating());
        // A floating window is not enough on its own, so the laid-out width must also be less than
        // the display width.
        assertTrue(connecting.getWindow().getDecorView().getWidth()
                < connecting.getResources().getDisplayMetrics().widthPixels);
    }
}
