/*
 * Checks the voice mode by calling the fragment's onEvent directly with partial recognition
 * results as JSON. Holding ib_voice shows the pressed image and the tv_identify label. A
 * recognised drive word sends a full-speed forward frame and shows tb_stop. A recognised light
 * word sends an RGB frame and relabels tb_stop. Each tap on tb_stop sends the matching stop frame,
 * and releasing the voice button restores its image.
 */
package com.as.masterli.alsrobot.ui.model.remote.talking;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.module.MeModule;
import com.as.masterli.alsrobot.ui.model.remote.ModeHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TalkingTest {

    @Test
    public void recognisedWordsDriveAndLightTheRobot() throws Exception {
        ModeHost host = ModeHost.open("playground_voice");
        // The fragment is looked up by the tag the mode registers it under, so its onEvent can be
        // called without any speech input.
        TalkingFragment fragment = (TalkingFragment) host.activity.getSupportFragmentManager()
                .findFragmentByTag("manageModelCommunicationStructFragment");
        View voice = host.view(R.id.ib_voice);
        host.touch(voice, MotionEvent.ACTION_DOWN, 1, 1);
        assertEquals(R.mipmap.voice_btn_order_pressed_gif, shadowOf(voice.getBackground()).getCreatedFromResId());
        assertEquals(View.VISIBLE, host.view(R.id.tv_identify).getVisibility());

        // The event name and the JSON carry the result, and the remaining arguments are passed as
        // null and zeros.
        fragment.onEvent("asr.partial", "{\"best_result\":\"前进\",\"results_recognition\":[\"前进\"]}", null, 0, 0);
        assertArrayEquals(MeModule.buildJoystickWrite(255, 255), host.last());
        assertEquals("前进", ((TextView) host.view(R.id.tv_distinguish)).getText().toString());
        assertEquals(host.activity.getString(R.string.talk_identified_success),
                ((TextView) host.view(R.id.tv_hint1)).getText().toString());
        TextView stop = host.view(R.id.tb_stop);
        assertEquals(View.VISIBLE, stop.getVisibility());
        host.click(R.id.tb_stop);
        // For a drive word, stop sends a zero drive frame and hides the button again.
        assertArrayEquals(MeModule.buildJoystickWrite(0, 0), host.last());
        assertEquals(View.INVISIBLE, stop.getVisibility());

        // Real 100 ms pauses keep the following event and tap apart on the wall clock.
        Thread.sleep(100);
        fragment.onEvent("asr.partial", "{\"best_result\":\"蓝灯\",\"results_recognition\":[\"蓝灯\"]}", null, 0, 0);
        assertArrayEquals(MeModule.buildCooCooRGBWrite(0, 0, 0xFF << 24), host.last());
        // For a light word, the button is relabelled with led_stop, and tapping it sends an RGB
        // frame of all zeros.
        assertEquals(host.activity.getString(R.string.led_stop), stop.getText().toString());
        Thread.sleep(100);
        host.click(R.id.tb_stop);
        assertArrayEquals(MeModule.buildCooCooRGBWrite(0, 0, 0), host.last());

        host.touch(voice, MotionEvent.ACTION_UP, 1, 1);
        // Lifting the finger restores the normal voice_btn_order image.
        assertEquals(R.mipmap.voice_btn_order, shadowOf(voice.getBackground()).getCreatedFromResId());
        host.leave();
    }
}
