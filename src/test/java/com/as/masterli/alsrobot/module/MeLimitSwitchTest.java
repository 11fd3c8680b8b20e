/*
 * Checks that a limit switch enabled after another was disabled still gets its read written and
 * receives the parsed reply. The "write_key" handler is swapped for a recorder, two switches are
 * built alike on a main-looper handler, and the main looper is stepped by hand so posted work
 * runs.
 */
package com.as.masterli.alsrobot.module;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.engin.bluetooth.ParseManage;
import com.as.masterli.alsrobot.engin.bluetooth.result.ButtonResultManage;
import com.as.masterli.alsrobot.struct.FunctionManager;
import com.as.masterli.alsrobot.struct.MethodForHaveParamNotRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MeLimitSwitchTest {
    /**
     * Every byte array sent to "write_key", in order; the test checks only the last one.
     */
    final List<byte[]> writes = new ArrayList<>();

    /**
     * Each call builds a switch with the same arguments and a freshly inflated, unparented layout,
     * so the switch has a view before it is enabled.
     */
    MeLimitSwitch limitSwitch() {
        MeLimitSwitch m = new MeLimitSwitch(4, 0);
        m.view = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.dev_limit_switch, null);
        return m;
    }

    @Test
    public void aLaterLimitSwitchGetsTheValuesAfterTheFirstIsDisabled() {
        // Clears listeners left by earlier tests in the same sandbox, so only the switches made
        // here can take the parsed reply.
        ButtonResultManage.getInstance().getMap().clear();
        // A later registration under the same name replaces the earlier one, so from here on every
        // write lands in the list.
        FunctionManager.getInstance().addMethod(new MethodForHaveParamNotRes<byte[]>("write_key") {
            @Override
            public void function(byte[] bytes) {
                writes.add(bytes);
            }
        });
        Handler handler = new Handler(Looper.getMainLooper());
        MeLimitSwitch first = limitSwitch();
        first.setEnable(handler);
        first.setDisable();
        MeLimitSwitch second = limitSwitch();
        // Only the second switch's view is placed in a started activity; the first keeps its
        // detached view.
        Robolectric.setupActivity(Activity.class).setContentView(second.view);
        second.setEnable(handler);
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);

        assertArrayEquals(new byte[]{(byte) 0xff, 0x55, 4, (byte) 0x92, 1, 0x12, 4}, writes.get(writes.size() - 1));
        // Feeds a reply frame through the parser as if it came from the robot; tv_on of the second
        // switch turning white shows the reply reached it and not the disabled first.
        ParseManage.pase(new byte[]{(byte) 0xff, 0x55, (byte) 0x92, 1, 1});
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
        assertEquals(Color.WHITE, ((TextView) second.view.findViewById(R.id.tv_on)).getCurrentTextColor());
        // Disabling the second switch as well keeps it from staying registered for the tests that
        // follow.
        second.setDisable();
    }
}
