/*
 * Exercises the Blockly editor screen by calling its JavaScript bridge directly, the way the page
 * would. It then checks three outputs: what the Robot service receives, what JavaScript the
 * WebView evaluates, and what dialogs, popups, clipboard text and started activities result. setUp
 * resets the static state carried over from earlier tests and binds BluetoothService to the Robot
 * instance. open builds the activity and pulls both the shared WebView and its bridge from
 * BlocklyManager. Network-backed tests use StandInServer and wait with await and pump in real
 * time, while idle only advances the looper's clock.
 */
package com.as.masterli.alsrobot.ui.model.programme;

import com.as.masterli.alsrobot.TestStatics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.base.view.BaseMvpActivity;
import com.as.masterli.alsrobot.engin.ControllerManager;
import com.as.masterli.alsrobot.engin.SettingsManager;
import com.as.masterli.alsrobot.engin.bluetooth.BluetoothService;
import com.as.masterli.alsrobot.module.MeModule;
import com.as.masterli.alsrobot.ui.bluetooth_connect.BluetoothConnectActivity;
import com.as.masterli.alsrobot.ui.model.remote.ModeHost;
import com.as.masterli.alsrobot.ui.model.remote.face.Data.FaceData;
import com.as.masterli.alsrobot.utils.ToastUtil;
import com.as.masterli.alsrobot.utils.Utils;
import com.as.masterli.alsrobot.web.BlocklyManager;

import org.json.JSONArray;
import org.json.JSONTokener;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** The Blockly screen: the page's calls (the JavaScript interface, called directly) and what reaches the page and the robot. */
@RunWith(RobolectricTestRunner.class)
public class BlocklyActivityTest {
    /**
     * Robot extends ModeHost.Robot, adding a connected flag that tests can switch off. Its writes
     * list records what the screen sends.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final Robot robot = new Robot();
    private ActivityController<BlocklyActivity> controller;
    private BlocklyActivity activity;
    private WebView webView;
    private BlocklyManager.JsBridge page;

    static class Robot extends ModeHost.Robot {
        boolean connected = true;

        @Override
        public boolean isConnected() {
            return connected;
        }
    }

    @Before
    public void setUp() throws Exception {
        // A fresh process: no WebView yet, no screen has parked it, no activity started lately, no old toast.
        TestStatics.set(BlocklyManager.class, "instance", null);
        TestStatics.set(BaseMvpActivity.class, "hasInitWebView", false);
        TestStatics.set(Utils.class, "lastClickTime2", 0L);
        TestStatics.set(ToastUtil.class, "toast", null);
        // The face list is loaded before any screen asks for a face.
        SettingsManager.loadOfficialFaceList();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // An accelerometer is registered so the screen has a sensor to listen to and
        // sendSensorEventToListeners reaches it.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // Binding to BluetoothService hands the activity this test's Robot binder, so its writes
        // land in robot.writes.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothService.class),
                robot.onBind(null));
    }

    @After
    public void tearDown() {
        // A screen left open stays registered with the EventBus and would also act on the next test's events.
        if (controller != null && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Without location permission nothing is bound, which withoutARobotTheScreenAsksToConnect
     * relies on.
     */
    private void open(boolean locationGranted) {
        if (locationGranted) {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        controller = Robolectric.buildActivity(BlocklyActivity.class).setup();
        activity = controller.get();
        // 10 ms lets the setup work posted to the main looper run before the WebView is fetched.
        idle(10);
        webView = BlocklyManager.getInstance().getWebView();
        // The bridge is taken from the WebView under JS_NAME, so the tests call the same object
        // the page would.
        page = (BlocklyManager.JsBridge) shadowOf(webView).getJavascriptInterface(BlocklyManager.JS_NAME);
    }

    @Test
    public void showsTheEditorPage() throws Exception {
        open(true);
        RelativeLayout root = activity.findViewById(R.id.rl_rootView);
        assertTrue(root.indexOfChild(webView) >= 0);
        assertEquals(View.VISIBLE, webView.getVisibility());
        // The editor loads from the packaged assets. Opening and closing each file throws if it is
        // missing from the build.
        assertEquals("file:///android_asset/blockly/index.html", shadowOf(webView).getLastLoadedUrl());
        // The page and the editor the build copies from the npm package are in the assets.
        for (String asset : new String[]{"index.html", "index_en.html", "index_tw.html", "app.js", "lib/blockly.min.js",
                "lib/zh-hans.js", "lib/zh-hant.js"}) {
            app.getAssets().open("blockly/" + asset).close();
        }
    }

    @Test
    public void programDrivesTheRobot() {
        open(true);
        // A space-separated hex string is sent as those raw bytes. 0x64 arrives as 100 in the
        // first expected write.
        page.send("ff 55 07 00 02 05 64 00 9c ff");
        page.trace("startTrace");
        page.face("love");
        byte[] face = MeModule.buildFACEWrite(FaceData.love);
        // Four writes: the raw bytes, the trace start, and the face split into two parts.
        assertEquals(4, robot.writes.size());
        assertArrayEquals(new byte[]{(byte) 0xff, 0x55, 7, 0, 2, 5, 100, 0, (byte) 0x9c, (byte) 0xff}, robot.writes.get(0));
        assertArrayEquals(MeModule.buildWrite(4), robot.writes.get(1));
        // The face message goes out as its first 20 bytes, then the rest in a second write.
        assertArrayEquals(Arrays.copyOf(face, 20), robot.writes.get(2));
        assertArrayEquals(Arrays.copyOfRange(face, 20, face.length), robot.writes.get(3));
    }

    @Test
    public void musicPlaysUntilThePageEndsIt() {
        open(true);
        page.playMusic("song1");
        // The first note comes only after about a second, so 1010 ms of looper time is needed to
        // see the buzzer write.
        idle(1010);
        assertArrayEquals(MeModule.buildBuzzerWrite(0, 392, 250), robot.writes.get(0));
        page.endMusic();
        int sent = robot.writes.size();
        // Three more seconds with no new write shows that endMusic stopped the tune.
        idle(3000);
        assertEquals(sent, robot.writes.size());
    }

    @Test
    public void phoneShakeAndTiltReachThePage() {
        open(true);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{-8f, 0f, 12f}).setTimestamp(1).build());
        idle(1200);
        assertEquals("sendMobileStatus(\"1\")", lastJs());
        page.sensor("6");
        // Page sensor requests are answered at once with a JavaScript call. Type "6" asks for
        // shake, "1" and "2" for tilt states.
        assertEquals("sendMobileShakeStatus(\"1\")", lastJs());
        page.sensor("1");
        assertEquals("sendMobileStatus(\"1-1\")", lastJs());
        page.sensor("2");
        assertEquals("sendMobileStatus(\"2-0\")", lastJs());
    }

    @Test
    public void projectsAreSavedListedRenamedSharedAndDeleted() throws Exception {
        StandInServer.start();
        String token = StandInServer.addAccount("13800000801", "secret");
        ControllerManager.setAppToken(token);
        open(true);

        // An empty id saves a new project. The server assigns the id, which is read back from the
        // list.
        page.saveProject("{\"id\":\"\",\"name\":\"walk\",\"data\":\"{}\",\"code\":\"robot.halt();\"}");
        awaitDialog(R.string.change_success);
        JSONArray list = projects();
        assertEquals(1, list.length());
        assertEquals("walk", list.getJSONObject(0).getString("name"));
        String id = list.getJSONObject(0).getString("id");

        page.editProjectName("{\"id\":\"" + id + "\",\"newName\":\"run\"}");
        awaitDialog(R.string.change_success);
        assertEquals("run", projects().getJSONObject(0).getString("name"));

        page.shareProject("{\"id\":\"" + id + "\",\"name\":\"run\",\"data\":\"{}\",\"code\":\"CooCoo口令0801share\"}");
        await(() -> clip().contains("##"));
        // The shared text is the code, then "##", then the MD5 of the sharer's token.
        assertEquals("CooCoo口令0801share##" + StandInServer.md5(token), clip());

        page.deleteProject(id);
        awaitDialog(R.string.delete_success);
        assertEquals(0, projects().length());
    }

    @Test
    public void sharedProjectIsImportedFromTheClipboard() throws Exception {
        StandInServer.start();
        ControllerManager.setAppToken(StandInServer.addAccount("13800000802", "secret"));
        open(true);
        page.shareProject("{\"id\":\"\",\"name\":\"dance\",\"data\":\"{\\\"blocks\\\":{}}\",\"code\":\"CooCoo口令0802share\"}");
        await(() -> clip().contains("##"));
        // The sharer's own code is not imported back.
        controller.pause().resume();
        pump(500);
        assertTrue(clip().contains("##"));

        // Under a different account, the next resume imports the share and clears the clipboard.
        ControllerManager.setAppToken(StandInServer.addAccount("13800000803", "secret"));
        controller.pause().resume();
        await(() -> lastJs().startsWith("sendShareProject("));
        // JSONTokener reads the quoted argument as a JSON string, giving the project JSON the page
        // receives.
        String json = (String) new JSONTokener(lastJs().substring("sendShareProject(".length())).nextValue();
        assertEquals("{\"name\":\"dance\",\"data\":\"{\\\"blocks\\\":{}}\"}", json);
        assertEquals("", clip());
    }

    @Test
    public void linkLossTellsThePageAndOffersToReconnect() {
        open(true);
        // This action is what the screen listens for as a lost link. It must notify the page and
        // show a popup.
        app.sendBroadcast(new Intent("android.intent.action.BLUETOOTHSTATUS"));
        idle(10);
        assertEquals("deviceNotify(\"bledisconnect\")", lastJs());
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(R.id.tv_OK).performClick();
        assertEquals(BluetoothConnectActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutARobotTheScreenAsksToConnect() {
        // No location permission: nothing is bound, and the screen gets the focus.
        open(false);
        // The missing-robot popup is triggered by the window gaining focus, which Robolectric does
        // not signal by itself.
        activity.onWindowFocusChanged(true);
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        assertNotNull(pop);
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(R.id.rl_OK).performClick();
        assertEquals(BluetoothConnectActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void pageAsksForHelpAndLeaves() {
        open(true);
        page.uncaught();
        assertEquals("除数不能为0", ShadowToast.getTextOfLatestToast());
        page.help();
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals("helpPage", help.getStringExtra("help"));
        page.finish();
        assertTrue(activity.isFinishing());
    }

    private String lastJs() {
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        // No evaluated JavaScript is returned as "", so the startsWith checks in await never see
        // null.
        return js == null ? "" : js;
    }

    /** The project list the app hands the page. */
    private JSONArray projects() throws Exception {
        // Evaluating an empty script clears the last evaluated JavaScript, so the await below
        // cannot match a sendProject call left from an earlier listing.
        webView.evaluateJavascript("", null); // forget the previous list
        page.getProject();
        await(() -> lastJs().startsWith("sendProject("));
        return new JSONArray((String) new JSONTokener(lastJs().substring("sendProject(".length())).nextValue());
    }

    private void awaitDialog(int title) {
        String text = app.getString(title);
        await(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && text.equals(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText()));
        // After dismissing, the shadow's dialog record is reset, so the next awaitDialog with the
        // same title cannot match this old dialog.
        ShadowDialog.getLatestDialog().dismiss();
        ShadowDialog.reset();
    }

    private String clip() {
        ClipData clip = ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        // An empty or missing clip reads as "". String.valueOf turns null text into "null" rather
        // than throwing.
        return clip == null || clip.getItemCount() == 0 ? "" : String.valueOf(clip.getItemAt(0).getText());
    }

    /** Network replies come on an io thread, then on the main looper. */
    private void await(BooleanSupplier done) {
        // The deadline is 10 seconds of wall-clock time, since replies arrive on other threads
        // that the looper clock does not drive.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            pump(20);
        }
    }

    private static void pump(long ms) {
        long end = System.currentTimeMillis() + ms;
        // The loop runs at least once, so pump(0) still drains the main looper a single time. Each
        // pass sleeps 10 ms of real time to let background threads post their results.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
    }

    private static void idle(long ms) {
        // Advances only the paused looper's clock, with no real waiting, so it cannot wait for
        // work on other threads.
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

}
