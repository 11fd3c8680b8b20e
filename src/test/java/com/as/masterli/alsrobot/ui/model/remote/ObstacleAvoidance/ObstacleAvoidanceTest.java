/*
 * Drives the obstacle-avoidance mode through ModeHost: it starts the distance readout, feeds a
 * parsed ultrasonic reply, picks a range on the slider, switches avoidance on and off, and then
 * stops the readout. Each step is checked against the label text or the exact commands the
 * recording robot received.
 */
package com.as.masterli.alsrobot.ui.model.remote.ObstacleAvoidance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.engin.bluetooth.ParseManage;
import com.as.masterli.alsrobot.module.MeModule;
import com.as.masterli.alsrobot.ui.model.remote.ModeHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ObstacleAvoidanceTest {

    @Test
    public void readsDistanceAndSwitchesAvoidanceWithTheChosenRange() {
        ModeHost host = ModeHost.open("playground_obstacle");
        TextView reading = host.view(R.id.tv_avoid_obstacle);

        // The first tap on rl_border starts polling. After 250 ms a query(1, 3) must have been
        // written, while the label still reads 29CM because no reply has been parsed yet.
        host.click(R.id.rl_border);
        host.idle(250);
        assertTrue(host.wrote(MeModule.buildQuery(1, 3)));
        assertEquals("29CM", reading.getText().toString());
        // The reply goes straight into ParseManage, as if the robot had answered, and 42f comes
        // back on the label as 42cm.
        ParseManage.pase(ModeHost.ultrasonic(42f));
        host.idle(10);
        assertEquals("42cm", reading.getText().toString());

        ((SeekBar) host.view(R.id.my_seekbar)).setProgress(25);
        assertEquals("35cm", ((TextView) host.view(R.id.tv_scope_value)).getText().toString());
        ToggleButton toggle = host.view(R.id.tb_trailing_obstacle);
        toggle.setChecked(true);
        assertTrue(host.wrote(MeModule.buildObstacleScopeWrite(35)));
        toggle.setChecked(false);
        assertTrue(host.wrote(MeModule.buildWrite(0)));

        // The second tap stops polling. The label returns to its resource text, and with the log
        // cleared no query is written over the next 400 ms.
        host.click(R.id.rl_border);
        assertEquals(host.activity.getString(R.string.ultrasonic_text), reading.getText().toString());
        host.robot.writes.clear();
        host.idle(400);
        assertFalse(host.wrote(MeModule.buildQuery(1, 3)));
        host.leave();
    }
}
