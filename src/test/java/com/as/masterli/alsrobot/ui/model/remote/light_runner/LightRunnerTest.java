/*
 * Checks the light-following mode, with a Robolectric camera registered as "0" for the torch. Once
 * the notice is confirmed, turning tb_light on lights the torch and starts queries for two light
 * readings. Readings fed through ParseManage.pase fill the left and right labels and produce a
 * drive frame. Turning the toggle off puts out the torch and sends a stop.
 */
package com.as.masterli.alsrobot.ui.model.remote.light_runner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.engin.bluetooth.ParseManage;
import com.as.masterli.alsrobot.module.MeModule;
import com.as.masterli.alsrobot.ui.model.remote.ModeHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCameraCharacteristics;

@RunWith(RobolectricTestRunner.class)
public class LightRunnerTest {

    @Test
    public void torchOnThenSteersTowardTheBrighterSide() {
        CameraManager cameras = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        // The camera is registered before the mode opens, so that camera "0" exists when tb_light
        // asks for the torch.
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        ModeHost host = ModeHost.open("playground_light");
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_ok).performClick();

        ToggleButton toggle = host.view(R.id.tb_light);
        toggle.setChecked(true);
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        host.idle(450);
        // The last argument of each query matches the tag of a reply below: the reply tagged 0x09
        // fills tv_left, and the one tagged 0x08 fills tv_right.
        assertTrue(host.wrote(MeModule.buildQuery(3, 2, 8)));
        assertTrue(host.wrote(MeModule.buildQuery(3, 3, 9)));

        ParseManage.pase(ModeHost.reading(0x09, 100));
        host.idle(10);
        host.pause(60);
        ParseManage.pase(ModeHost.reading(0x08, 400));
        host.idle(10);
        assertEquals("100", ((TextView) host.view(R.id.tv_left)).getText().toString());
        assertEquals("400", ((TextView) host.view(R.id.tv_right)).getText().toString());
        // With 100 on the left and 400 on the right, the expected drive frame is 100 and 200.
        assertArrayEquals(MeModule.buildJoystickWrite(100, 200), host.last());

        toggle.setChecked(false);
        assertFalse(shadowOf(cameras).getTorchMode("0"));
        // Switching the toggle off must both turn off the torch and leave a zero drive frame as
        // the latest write.
        assertArrayEquals(MeModule.buildJoystickWrite(0, 0), host.last());
        host.leave();
    }
}
