/*
 * Checks the light and sound sensor screen. Tapping ib_sl_write starts polling, and a reply fed
 * through ParseManage.pase is shown in tv_value. Tapping iv_right_icon switches the screen to the
 * sound sensor, which changes the query sent and the reply tag that is shown.
 */
package com.as.masterli.alsrobot.ui.model.remote.light_sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.engin.bluetooth.ParseManage;
import com.as.masterli.alsrobot.module.MeModule;
import com.as.masterli.alsrobot.ui.model.remote.ModeHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LightSoundTest {

    @Test
    public void pollsTheSensorOnScreenAndShowsItsValue() {
        ModeHost host = ModeHost.open("playground_light_voice");
        TextView value = host.view(R.id.tv_value);

        host.click(R.id.ib_sl_write);
        host.idle(250);
        assertTrue(host.wrote(MeModule.buildQuery(0x03, 0x00, 0x09)));
        ParseManage.pase(ModeHost.reading(0x09, 150));
        host.idle(10);
        assertEquals("150", value.getText().toString());

        host.click(R.id.iv_right_icon);
        assertEquals(host.activity.getString(R.string.sound_sensor), ((TextView) host.view(R.id.tv_text)).getText().toString());
        // Writes are cleared here so the check below proves that the light query is no longer sent
        // after the switch, and not merely that it was sent earlier.
        host.robot.writes.clear();
        host.click(R.id.ib_sl_write);
        host.idle(150);
        assertTrue(host.wrote(MeModule.buildQuery(0x07, 0x00, 0x99)));
        assertFalse(host.wrote(MeModule.buildQuery(0x03, 0x00, 0x09)));
        // The sound reply is tagged 0x99, the same value that ends the sound query above.
        ParseManage.pase(ModeHost.reading(0x99, 300));
        host.idle(10);
        assertEquals("300", value.getText().toString());
        host.leave();
    }
}
