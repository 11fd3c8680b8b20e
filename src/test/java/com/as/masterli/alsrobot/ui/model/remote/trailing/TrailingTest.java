/*
 * Checks the line-following mode. On open it polls the line sensor. Switching tb_trailing on sends
 * a mode write and starts a second query, and a raw reply passed to ParseManage.pase selects the
 * sensor image. Switching it off sends the zero mode write, and the second query stops.
 */
package com.as.masterli.alsrobot.ui.model.remote.trailing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.ToggleButton;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.engin.bluetooth.ParseManage;
import com.as.masterli.alsrobot.module.MeModule;
import com.as.masterli.alsrobot.ui.model.remote.ModeHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrailingTest {

    @Test
    public void followsTheLineAndShowsTheSensorState() {
        ModeHost host = ModeHost.open("playground_trailing");
        host.idle(250);
        assertTrue(host.wrote(MeModule.buildTrailingQuery()));

        ToggleButton toggle = host.view(R.id.tb_trailing);
        toggle.setChecked(true);
        host.idle(150);
        assertTrue(host.wrote(MeModule.buildWrite(4)));
        assertTrue(host.wrote(MeModule.buildQuery(17, 2)));

        // A raw frame is fed straight to the parser, and the test expects it to select the
        // trailing_light_right background.
        ParseManage.pase(new byte[]{(byte) 0xff, 0x55, 0x11, 0x01, 0x02});
        ImageView light = host.view(R.id.iv_light);
        assertEquals(R.mipmap.trailing_light_right, shadowOf(light.getBackground()).getCreatedFromResId());

        toggle.setChecked(false);
        assertTrue(host.wrote(MeModule.buildWrite(0)));
        // Writes are cleared so the next check proves that the query of 17 and 2 is no longer sent
        // during the 300 ms after switching off.
        host.robot.writes.clear();
        host.idle(300);
        assertFalse(host.wrote(MeModule.buildQuery(17, 2)));
        host.leave();
    }
}
