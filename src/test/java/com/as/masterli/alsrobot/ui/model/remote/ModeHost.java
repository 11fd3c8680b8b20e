package com.as.masterli.alsrobot.ui.model.remote;

import com.as.masterli.alsrobot.TestStatics;
import com.as.masterli.alsrobot.utils.Utils;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.as.masterli.alsrobot.engin.bluetooth.BluetoothService;
import com.as.masterli.alsrobot.engin.bluetooth.result.LightResultManage;
import com.as.masterli.alsrobot.engin.bluetooth.result.LineFollowerResultManage;
import com.as.masterli.alsrobot.engin.bluetooth.result.SoundResultManage;
import com.as.masterli.alsrobot.engin.bluetooth.result.UltrasonicResultManage;
import com.as.masterli.alsrobot.ui.model.remote.base.ManageModelActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Opens ManageModelActivity on one mode with a connected robot that records every command it is sent. */
public class ModeHost {
    /** The robot end of the link: connected, and keeps the bytes written to it. */
    public static class Robot extends BluetoothService {
        public final List<byte[]> writes = new ArrayList<>();

        @Override
        public synchronized void write(byte[] bytes) {
            writes.add(bytes);
        }

        @Override
        public boolean isConnected() {
            return true;
        }
    }

    public final Robot robot = new Robot();
    public ActivityController<ManageModelActivity> controller;
    public ManageModelActivity activity;

    public static ModeHost open(String action) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ModeHost host = new ModeHost();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothService.class),
                host.robot.onBind(null));
        // Earlier tests in this JVM may have left listeners behind (first registration wins).
        UltrasonicResultManage.getInstance().getMap().clear();
        LightResultManage.getInstance().getMap().clear();
        SoundResultManage.getInstance().getMap().clear();
        LineFollowerResultManage.getInstance().getMap().clear();
        TestStatics.rearmClicks();
        TestStatics.set(Utils.class, "lastClickTime", 0L);
        Intent intent = new Intent(app, ManageModelActivity.class).putExtra("action", action).putExtra("title", action);
        host.controller = Robolectric.buildActivity(ManageModelActivity.class, intent).setup();
        host.activity = host.controller.get();
        host.idle(10);
        return host;
    }

    public void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    /** Real time: the app's write throttles (Utils.isFast*) read the wall clock. */
    public void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    public <V extends View> V view(int id) {
        return activity.findViewById(id);
    }

    public void click(int id) {
        // The screens' 800 ms tap guard reads the wall clock, which earlier tests may have just set.
        TestStatics.set(Utils.class, "lastClickTime2", 0L);
        view(id).performClick();
        idle(10);
    }

    public void touch(View v, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    public boolean wrote(byte[] cmd) {
        for (byte[] b : robot.writes) {
            if (Arrays.equals(b, cmd)) return true;
        }
        return false;
    }

    public byte[] last() {
        return robot.writes.get(robot.writes.size() - 1);
    }

    public void leave() {
        controller.pause().stop().destroy();
        idle(10);
    }

    /** An ultrasonic reply: type 2 (float), distance in cm, little endian. */
    public static byte[] ultrasonic(float cm) {
        ByteBuffer b = ByteBuffer.allocate(10).order(ByteOrder.LITTLE_ENDIAN);
        b.put((byte) 0xff).put((byte) 0x55).put((byte) 1).put((byte) 2).putFloat(cm).put((byte) 0x0d).put((byte) 0x0a);
        return b.array();
    }

    /** A 16-bit sensor reply carrying index (0x08/0x09 light, 0x99 sound). */
    public static byte[] reading(int index, int value) {
        return new byte[]{(byte) 0xff, 0x55, (byte) index, 3, (byte) value, (byte) (value >> 8)};
    }
}
