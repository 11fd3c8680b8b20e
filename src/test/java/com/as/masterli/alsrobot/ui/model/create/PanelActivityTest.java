/*
 * Drives the custom control panel, adding modules from its side menu and running them. It checks
 * both the bytes sent to the robot and how sensor replies appear. setUp swaps in RecordingService
 * as the activity's Bluetooth service so every write is kept in order. add opens the menu, taps a
 * row, and returns the newly added module. run toggles the run button: the first press starts
 * sending and polling, and a second press stops it. reply feeds raw bytes to ParseManage as if the
 * robot had answered, then idles the main looper so the module views update.
 */
package com.as.masterli.alsrobot.ui.model.create;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.engin.bluetooth.BluetoothService;
import com.as.masterli.alsrobot.engin.bluetooth.ParseManage;
import com.as.masterli.alsrobot.engin.bluetooth.result.ButtonResultManage;
import com.as.masterli.alsrobot.engin.bluetooth.result.LightResultManage;
import com.as.masterli.alsrobot.engin.bluetooth.result.LineFollowerResultManage;
import com.as.masterli.alsrobot.engin.bluetooth.result.PirResultManage;
import com.as.masterli.alsrobot.engin.bluetooth.result.PotentialResultManage;
import com.as.masterli.alsrobot.engin.bluetooth.result.SoundResultManage;
import com.as.masterli.alsrobot.engin.bluetooth.result.UltrasonicResultManage;
import com.as.masterli.alsrobot.module.MeModule;
import com.as.masterli.alsrobot.ui.model.create.view.PanelActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The custom panel: menu, modules, picker, and the bytes and readings of a run. */
@RunWith(RobolectricTestRunner.class)
public class PanelActivityTest {
    /** Records what the panel writes to the robot. */
    static class RecordingService extends BluetoothService {
        /**
         * Each write is kept as its own array, in call order. lastWrite reads the newest one, and
         * wrote searches all of them.
         */
        final List<byte[]> written = new ArrayList<>();

        @Override
        public boolean isConnected() {
            // Always reports connected, so the panel sends without a real link.
            return true;
        }

        @Override
        public synchronized void write(byte[] bytes) {
            written.add(bytes);
        }
    }

    private PanelActivity activity;
    private RecordingService robot;
    private FrameLayout content;

    @Before
    public void setUp() {
        // Result managers are singletons that keep listeners from earlier tests.
        ButtonResultManage.getInstance().getMap().clear();
        LightResultManage.getInstance().getMap().clear();
        LineFollowerResultManage.getInstance().getMap().clear();
        PirResultManage.getInstance().getMap().clear();
        PotentialResultManage.getInstance().getMap().clear();
        SoundResultManage.getInstance().getMap().clear();
        UltrasonicResultManage.getInstance().getMap().clear();
        activity = Robolectric.buildActivity(PanelActivity.class).setup().get();
        robot = new RecordingService();
        // Set after setup, so it replaces whatever service the activity had before any test
        // presses run.
        activity.mBluetoothService = robot;
        content = activity.findViewById(R.id.fl_content);
    }

    /**
     * This advances the paused main looper's clock and runs whatever comes due, so animations and
     * timed polls happen without real waiting.
     */
    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Opens the menu if needed and taps its row (menu order of PanelActivity.getData). */
    private View add(int row) {
        // The menu is opened only when hidden. Clicking drawModule while it is visible would close
        // it instead.
        if (activity.findViewById(R.id.menu).getVisibility() != View.VISIBLE) {
            activity.findViewById(R.id.drawModule).performClick();
        }
        RecyclerView rv = activity.findViewById(R.id.rv_module);
        rv.scrollToPosition(row);
        // The menu's opening and the scroll both need time before the row's view holder exists.
        // Without this, findViewHolderForAdapterPosition can return null.
        idle(400);
        rv.findViewHolderForAdapterPosition(row).itemView.performClick();
        idle(100);
        // New modules are appended to fl_content, so the last child is the one just added.
        return content.getChildAt(content.getChildCount() - 1);
    }

    private void run() {
        activity.findViewById(R.id.runLayout).performClick();
        idle(400);
    }

    private static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The event carries no meta state. Coordinates are relative to the view it is dispatched
        // to.
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    private void tap(View module) {
        // A down and up at the same point with no move between them count as a tap on the module,
        // not a drag.
        touch(module, MotionEvent.ACTION_DOWN, 5, 5);
        touch(module, MotionEvent.ACTION_UP, 5, 5);
    }

    private String text(View module, int id) {
        return ((TextView) module.findViewById(id)).getText().toString();
    }

    private boolean wrote(byte[] bytes) {
        for (byte[] b : robot.written) {
            if (Arrays.equals(b, bytes)) {
                return true;
            }
        }
        return false;
    }

    private byte[] lastWrite() {
        return robot.written.get(robot.written.size() - 1);
    }

    private static byte[] bytes(int... v) {
        byte[] b = new byte[v.length];
        for (int i = 0; i < v.length; i++) {
            // The cast keeps the low 8 bits, so 0xff becomes byte -1 and matches the bytes the
            // robot sends.
            b[i] = (byte) v[i];
        }
        return b;
    }

    private void reply(int... v) {
        // This is what received robot bytes go through. The 10 ms idle lets listeners post their
        // view updates.
        ParseManage.pase(bytes(v));
        idle(10);
    }

    /** Filled (state on) = the blue colour with white text. */
    private void assertFilled(boolean filled, TextView tv) {
        // "Off" means the background is not that exact ColorDrawable colour, and the text is
        // black.
        boolean blue = tv.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) tv.getBackground()).getColor() == activity.getResources().getColor(R.color.bluetooth_color);
        assertEquals(filled, blue);
        assertEquals(filled ? Color.WHITE : Color.BLACK, tv.getCurrentTextColor());
    }

    @Test
    public void drawModuleOpensAndClosesTheMenu() {
        View menu = activity.findViewById(R.id.menu);
        View draw = activity.findViewById(R.id.drawModule);
        assertEquals(View.GONE, menu.getVisibility());
        draw.performClick();
        idle(400);
        assertEquals(View.VISIBLE, menu.getVisibility());
        // After the 400 ms slide the menu must sit at x = 0, allowing half a pixel of error.
        assertEquals(0f, menu.getX(), 0.5f);
        draw.performClick();
        idle(400);
        assertEquals(View.GONE, menu.getVisibility());
    }

    @Test
    public void eachMenuRowAddsItsModuleWithLabelAndPort() {
        List<ModuleDevice> menu = activity.getData();
        // The menu holds 12 rows, and adding each one once must leave 12 modules.
        assertEquals(12, menu.size());
        for (int i = 0; i < menu.size(); i++) {
            View module = add(i);
            assertEquals(menu.get(i).getTitle(), text(module, R.id.tv_module_name));
        }
        assertEquals(12, content.getChildCount());
        // The DC motor at row 0 shows "M1". The ultrasonic at row 3 defaults to "PORT 3".
        assertEquals("M1", text(content.getChildAt(0), R.id.tv_module_port));
        assertEquals("PORT 3", text(content.getChildAt(3), R.id.tv_module_port));
    }

    @Test
    public void draggingMovesTheModule() {
        View module = add(3);
        int left = module.getLeft(), top = module.getTop();
        touch(module, MotionEvent.ACTION_DOWN, 100, 400);
        touch(module, MotionEvent.ACTION_MOVE, 130, 450);
        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) module.getLayoutParams();
        // The drag moves the pointer by (+30, +50), from (100, 400) to (130, 450), and the margins
        // must shift by exactly that from the module's starting position.
        assertEquals(left + 30, p.leftMargin);
        assertEquals(top + 50, p.topMargin);
    }

    @Test
    public void pickerSetsPortAndSlotUsedByTheQuery() {
        View sound = add(11);
        tap(sound);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        assertEquals(activity.getString(R.string.sound_sensor), ((TextView) picker.findViewById(R.id.tv_title)).getText().toString());
        ViewGroup wheels = picker.findViewById(R.id.optionspicker);
        NumberPicker port = (NumberPicker) wheels.getChildAt(0);
        // The sound sensor lists these four ports. PORT 2 is not among them.
        assertArrayEquals(new String[]{"PORT 0", "PORT 1", "PORT 3", "PORT 4"}, port.getDisplayedValues());
        port.setValue(1);
        ((NumberPicker) wheels.getChildAt(1)).setValue(1);
        picker.findViewById(R.id.iv_finish).performClick();
        assertFalse(picker.isShowing());
        assertEquals("PORT 1", text(sound, R.id.tv_module_port));
        // Wheel index 1 is shown as "SLOT2", so slot labels count from 1.
        assertEquals("SLOT2", text(sound, R.id.tv_module_slot));
        run();
        // The query must use the chosen port 1 and the sound index 153 (0x99), the same index the
        // default-port sound test queries with.
        assertTrue(wrote(MeModule.buildQuery(7, 1, 153)));
    }

    @Test
    public void pickerCancelDeletesTheModule() {
        View ultrasonic = add(3);
        tap(ultrasonic);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_cancel).performClick();
        assertEquals(0, content.getChildCount());
        run();
        // Running with no modules must send nothing at all.
        assertTrue(robot.written.isEmpty());
    }

    @Test
    public void ultrasonicPollsAndShowsDistance() {
        View m = add(3);
        run();
        assertTrue(wrote(MeModule.buildQuery(1, 3)));
        // The third reply byte 0x01 marks the ultrasonic reply.
        reply(0xff, 0x55, 0x01, 0x02, 0x00, 0x00, 0x20, 0x41); // 10.0f
        assertEquals("10", text(m, R.id.tv_value));
    }

    @Test
    public void lightSensorPollsAndShowsLevel() {
        View m = add(7);
        run();
        assertTrue(wrote(MeModule.buildQuery(3, 0, 0x09)));
        reply(0xff, 0x55, 0x09, 0x02, 0x34, 0x12);
        // Little-endian: bytes 0x34, 0x12 make 0x1234, which is 4660.
        assertEquals("4660", text(m, R.id.tv_value));
    }

    @Test
    public void potentiometerPollsAndShowsValue() {
        View m = add(6);
        run();
        // The query's last argument 0x97 is the index the reply carries back as its third byte.
        assertTrue(wrote(MeModule.buildQuery(4, 4, 0x97)));
        reply(0xff, 0x55, 0x97, 0x02, 0x10, 0x01);
        // 0x10, 0x01 read little-endian make 0x0110, which is 272.
        assertEquals("272", text(m, R.id.tv_value));
    }

    @Test
    public void soundSensorPollsAndShowsLevel() {
        View m = add(11);
        run();
        assertTrue(wrote(MeModule.buildQuery(7, 4, 0x99)));
        // 0x20, 0x00 make 32.
        reply(0xff, 0x55, 0x99, 0x02, 0x20, 0x00);
        assertEquals("32", text(m, R.id.tv_value));
    }

    @Test
    public void buttonPollsAndShowsPressed() {
        View m = add(4);
        run();
        assertTrue(wrote(MeModule.buildQuery(18, 4, 0x94)));
        // A value of 1 must fill "on" and clear "off". The second reply, 0, must swap them back.
        reply(0xff, 0x55, 0x94, 0x00, 0x01);
        assertFilled(true, (TextView) m.findViewById(R.id.tv_on));
        assertFilled(false, (TextView) m.findViewById(R.id.tv_off));
        reply(0xff, 0x55, 0x94, 0x00, 0x00);
        assertFilled(false, (TextView) m.findViewById(R.id.tv_on));
        assertFilled(true, (TextView) m.findViewById(R.id.tv_off));
    }

    @Test
    public void limitSwitchPollsAndShowsState() {
        View m = add(8);
        run();
        assertTrue(wrote(MeModule.buildQuery(18, 4, 0x92)));
        reply(0xff, 0x55, 0x92, 0x00, 0x01);
        assertFilled(true, (TextView) m.findViewById(R.id.tv_on));
        assertFilled(false, (TextView) m.findViewById(R.id.tv_off));
    }

    @Test
    public void pirSensorPollsAndShowsMotion() {
        View m = add(9);
        run();
        assertTrue(wrote(MeModule.buildQuery(13, 4, 0x98)));
        // For the PIR sensor a reply value of 0 fills "on", the opposite of the button.
        reply(0xff, 0x55, 0x98, 0x00, 0x00);
        assertFilled(true, (TextView) m.findViewById(R.id.tv_on));
        assertFilled(false, (TextView) m.findViewById(R.id.tv_off));
    }

    @Test
    public void lineFollowerPollsAndShowsSides() {
        View m = add(10);
        run();
        assertTrue(wrote(MeModule.buildQuery(17, 2)));
        // Value 2 must fill the right side only and leave the left clear.
        reply(0xff, 0x55, 0x11, 0x01, 0x02);
        assertFilled(false, (TextView) m.findViewById(R.id.tv_line_left));
        assertFilled(true, (TextView) m.findViewById(R.id.tv_line_right));
    }

    @Test
    public void rgbLedSliderSendsTheColour() throws InterruptedException {
        View m = add(5);
        run();
        Thread.sleep(110); // MeRgbLed sends at most once per 100 ms of the real clock
        ((SeekBar) m.findViewById(R.id.sb_g)).setProgress(200);
        // Green at 200 is expected as 200 << 16 (13107200) in the colour argument.
        assertArrayEquals(MeModule.buildCooCooRGBWrite(0, 0, 200 << 16), lastWrite());
    }

    @Test
    public void dcMotorSliderSendsSpeedToItsPort() {
        View m = add(0);
        run();
        ((SeekBar) m.findViewById(R.id.sb_speed)).setProgress(0);
        // Slider position 0 must send speed -255, and M1 sends on port 9.
        assertArrayEquals(MeModule.buildDcMotorWrite(9, -255), lastWrite());
    }

    @Test
    public void servoSliderSendsAngle() {
        View m = add(1);
        run();
        ((SeekBar) m.findViewById(R.id.sb_angle)).setProgress(180);
        assertArrayEquals(MeModule.buildFootballWrite(180, 3), lastWrite());
    }

    @Test
    public void joystickDrivesAndStopsOnRelease() {
        View m = add(2);
        run();
        View stick = m.findViewById(R.id.joystick);
        float cx = stick.getWidth() / 2f;
        // Pressing at the top centre of the stick must send full speed, 255, to both sides.
        // Releasing must send 0 to both.
        touch(stick, MotionEvent.ACTION_DOWN, cx, 0);
        assertArrayEquals(MeModule.buildJoystickWrite(255, 255), lastWrite());
        touch(stick, MotionEvent.ACTION_UP, cx, 0);
        assertArrayEquals(MeModule.buildJoystickWrite(0, 0), lastWrite());
    }

    @Test
    public void stopSendsResetAndEndsPolling() {
        add(3);
        run();
        // The second press on the run button stops the run.
        activity.findViewById(R.id.runLayout).performClick();
        assertArrayEquals(MeModule.reset(), lastWrite());
        robot.written.clear();
        idle(1000);
        // A full second after stopping, nothing new may be written, so the ultrasonic poll has
        // ended.
        assertTrue(robot.written.isEmpty());
    }
}
