/*
 * Checks the hand-following mode. Switching tb_trailing_magic on starts ultrasonic queries, and
 * each distance fed in through follow becomes a drive frame that keeps the robot about 30 cm from
 * the hand. Switching it off sends a stop.
 */
package com.as.masterli.alsrobot.ui.model.remote.magic_hand;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ToggleButton;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.engin.bluetooth.ParseManage;
import com.as.masterli.alsrobot.module.MeModule;
import com.as.masterli.alsrobot.ui.model.remote.ModeHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MagicHandTest {

    /**
     * Feeds one ultrasonic reading in centimetres, gives the mode 10 ms to react and returns the
     * frame that host.last() reports.
     */
    private byte[] follow(ModeHost host, float cm) {
        ParseManage.pase(ModeHost.ultrasonic(cm));
        host.idle(10);
        return host.last();
    }

    @Test
    public void keepsItsDistanceFromTheHand() {
        ModeHost host = ModeHost.open("playground_magic");
        ToggleButton toggle = host.view(R.id.tb_trailing_magic);
        toggle.setChecked(true);
        host.idle(60);
        assertTrue(host.wrote(MeModule.buildQuery(1, 3)));

        // band 30 +/- 8 cm, middle grade 155
        assertArrayEquals(MeModule.buildJoystickWrite(155, 155), follow(host, 60));
        // 60 cm is above 38, so the robot drives forward. 10 cm is below 22, so it backs off at
        // -155. 30 cm lies inside the band, so it stops.
        assertArrayEquals(MeModule.buildJoystickWrite(-155, -155), follow(host, 10));
        assertArrayEquals(MeModule.buildJoystickWrite(0, 0), follow(host, 30));
        host.click(R.id.ib_high);
        // 42 cm is above the band, and after ib_high the test still expects 155 on both wheels.
        assertArrayEquals(MeModule.buildJoystickWrite(155, 155), follow(host, 42));

        toggle.setChecked(false);
        assertArrayEquals(MeModule.buildJoystickWrite(0, 0), host.last());
        host.leave();
    }
}
