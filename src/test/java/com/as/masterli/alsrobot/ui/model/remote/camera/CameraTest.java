/*
 * Runs the camera mode end to end with real image decoding. Starting without a chosen mode only
 * raises a toast. The mode is then picked from a dialog list, a start leads to a recognition
 * answer, and the robot gets a colour write while the answer is spoken. The answer is polled for
 * with await rather than a fixed idle.
 */
package com.as.masterli.alsrobot.ui.model.remote.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.module.MeModule;
import com.as.masterli.alsrobot.ui.model.remote.ModeHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import standin.StandInServer;

/** Real pixels: the photo is decoded, turned and cropped before it is sent. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class CameraTest {

    /** Waits (real time, idling the main looper) until the condition holds. */
    private static void await(ModeHost host, Callable<Boolean> condition) throws Exception {
        // The deadline is 60 s in nanoseconds, and nanoTime is not moved by wall-clock changes. A
        // condition still false at the deadline fails with "timed out", and one that throws ends
        // the wait with its exception.
        long end = System.nanoTime() + 60_000_000_000L;
        while (!condition.call()) {
            assertTrue("timed out", System.nanoTime() < end);
            // Each round sleeps in real time and then idles the main looper. Work on other threads
            // gets wall time, and anything posted to the main looper gets run.
            Thread.sleep(20);
            host.idle(20);
        }
    }

    @Test
    public void chosenModeRecognisesThePhotoAndTheRobotActsOnIt() throws Exception {
        StandInServer.start();
        ModeHost host = ModeHost.open("playground_camera");
        // With no recognition mode chosen, start only shows the camera_select_mode toast.
        host.click(R.id.rl_start);
        assertEquals(host.activity.getString(R.string.camera_select_mode), ShadowToast.getTextOfLatestToast());

        // The host's title is also R.id.tv_mode: the mode picker is the fragment's one.
        View screen = host.activity.getSupportFragmentManager()
                .findFragmentByTag("manageModelCommunicationStructFragment").getView();
        TextView mode = screen.findViewById(R.id.tv_mode);
        mode.performClick();
        await(host, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView list = picker.findViewById(R.id.rv_select);
        // A RecyclerView creates its item views only during layout. The list is therefore measured
        // and laid out at 600 by 600 so that getChildAt(0) returns the first item.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 600);
        // Two modes are offered, and picking the first and confirming sets the picker's label to
        // "colour".
        assertEquals(2, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        picker.findViewById(R.id.tv_ok).performClick();
        assertEquals("colour", mode.getText().toString());

        host.idle(300);
        host.click(R.id.rl_start);
        TextView answer = host.view(R.id.tv_identify);
        String success = host.activity.getString(R.string.camera_success);
        String fail = host.activity.getString(R.string.camera_fail);
        // The wait ends on either the success or the fail prefix. A failed recognition then stops
        // the wait too, and the next assert reports it.
        await(host, () -> answer.getText().toString().startsWith(success) || answer.getText().toString().startsWith(fail));
        assertEquals(success + "white", answer.getText().toString());
        assertEquals(host.activity.getString(R.string.camera_restart), ((TextView) host.view(R.id.tb_start)).getText().toString());
        // The last command is the RGB write carrying 0xFFFFFF00 for the white result, and "white"
        // is also the last text spoken.
        assertArrayEquals(MeModule.buildCooCooRGBWrite(0, 0, 0xFFFFFF00), host.last());
        assertEquals("white", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        host.leave();
    }
}
