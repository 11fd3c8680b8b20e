/*
 * Drives BluetoothConnectActivity through scanning, connecting, the version query, renaming, link
 * loss and the permission and location prompts. setUp grants location, enables the shadow adapter,
 * resets the saved settings and binds the real service; each test then chains open, advertise,
 * idle, accept and reply on the shared fields. The main looper moves only when idle is called, so
 * every delay the screen posts is reached by explicit clock steps.
 */
package com.as.masterli.alsrobot.ui.bluetooth_connect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothStatusCodes;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.engin.SettingsManager;
import com.as.masterli.alsrobot.engin.bluetooth.BluetoothService;
import com.as.masterli.alsrobot.engin.bluetooth.result.UltrasonicResultManage;
import com.as.masterli.alsrobot.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/** The connect screen with the real BluetoothService; Robolectric's Bluetooth shadows play the robot. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothConnectTest {
    /**
     * accept builds the robot's service from these three; reply sends notifications under NOTIFY,
     * and the app's writes are read back from the gatt shadow.
     */
    static final UUID SERVICE = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    static final UUID NOTIFY = UUID.fromString("0000ffe2-0000-1000-8000-00805f9b34fb");
    static final UUID WRITE = UUID.fromString("0000ffe3-0000-1000-8000-00805f9b34fb");

    /**
     * Filled by setUp, except activity, which each open call replaces.
     */
    Application app;
    BluetoothAdapter adapter;
    BluetoothService service;
    BluetoothConnectActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The phone icon's endless animation would otherwise draw frame after frame without the clock moving.
        ShadowChoreographer.setPaused(true);
        // Granted so the screen can scan without a prompt; grantAtThePromptBindsTheService denies
        // it to test the prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // Auto-connect is switched on and the saved robot name and address are overwritten, so
        // settings from an earlier test cannot sway which robot is chosen.
        SettingsManager.setAutoConnect(true);
        SharedPreferencesUtils.setLastBluetoothName("");
        SharedPreferencesUtils.setLastBluetoothMac("");
        // The real service; the next call makes the activity's bindService return this service's
        // binder, so assertions on service see the screen's own connection.
        service = Robolectric.setupService(BluetoothService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothService.class),
                service.onBind(null));
    }

    void open() {
        // setup runs create, start and resume; the 10 ms step then lets the work the screen posted
        // run.
        activity = Robolectric.buildActivity(BluetoothConnectActivity.class).setup().get();
        idle(10);
    }

    /**
     * Runs every main-looper task that falls due within the next ms milliseconds of simulated
     * time.
     */
    void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    /**
     * Looks the device up by address and sets its advertised name; in these tests only "alsrobot"
     * devices ever get a connection.
     */
    BluetoothDevice robot(String mac, String name) {
        BluetoothDevice d = adapter.getRemoteDevice(mac);
        shadowOf(d).setName(name);
        return d;
    }

    /**
     * Delivers one scan result to every callback on the LE scanner, iterating over a copy because
     * a callback may stop the scan and change the shadow's list mid-loop.
     */
    void advertise(BluetoothDevice d, int rssi) {
        ScanResult r = new ScanResult(d, null, rssi, 1L);
        for (ScanCallback cb : new ArrayList<>(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks())) {
            cb.onScanResult(1, r);
        }
        idle(10);
    }

    /** The robot takes the connection the app opened to it and offers its service. */
    BluetoothGatt accept(BluetoothDevice d) {
        // The newest gatt is the one the app opened last; after a reconnect the device holds two.
        List<BluetoothGatt> gatts = shadowOf(d).getBluetoothGatts();
        BluetoothGatt gatt = gatts.get(gatts.size() - 1);
        BluetoothGattService s = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic n = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        s.addCharacteristic(n);
        s.addCharacteristic(new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        // Offers the service, allows notifications on its notify characteristic, and only then
        // reports the link as connected, so the app's callback finds everything ready.
        shadowOf(gatt).addDiscoverableService(s);
        shadowOf(gatt).allowCharacteristicNotification(n);
        shadowOf(gatt).notifyConnection(d.getAddress());
        // A showing popup holds the queue until the next frame.
        idle(100);
        return gatt;
    }

    void reply(BluetoothGatt gatt, byte[] value) {
        // A fresh characteristic carrying the value goes straight to the app's gatt callback, as
        // an incoming notification would.
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        c.setValue(value);
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, c);
        idle(10);
    }

    /** Opens the screen, lets auto-connect find the robot nearby and the robot accept. */
    BluetoothGatt connected(BluetoothDevice d) {
        // The 5000 ms step gives auto-connect time to act on the advertisement, and accept then
        // completes the link.
        open();
        advertise(d, -50);
        idle(5000);
        return accept(d);
    }

    /** Clicks, then lets ButterKnife's shared click guard re-arm. */
    void click(int id) {
        activity.findViewById(id).performClick();
        idle(10);
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    String dialogMsg() {
        // Drains every activity the screen started and returns the "msg" extra of the last one; if
        // none was started, last stays null and the call throws.
        Intent last = null;
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            last = i;
        }
        return last.getStringExtra("msg");
    }

    @Test
    public void autoConnectPicksTheNearestRobot() {
        open();
        BluetoothDevice far = robot("00:11:22:33:44:02", "alsrobot");
        BluetoothDevice near = robot("00:11:22:33:44:01", "alsrobot");
        BluetoothDevice speaker = robot("00:11:22:33:44:03", "speaker");
        // far is at -64, near at -55 and speaker at -40: the strongest signal belongs to a
        // non-robot, so only near, the stronger robot, may get a connection.
        advertise(far, -64);
        advertise(near, -55);
        advertise(speaker, -40);
        idle(5000);

        assertEquals(1, shadowOf(near).getBluetoothGatts().size());
        assertTrue(shadowOf(far).getBluetoothGatts().isEmpty());
        assertTrue(shadowOf(speaker).getBluetoothGatts().isEmpty());
        // The screen reports the attempt by starting a dialog activity that carries the connecting
        // text.
        assertEquals(activity.getString(R.string.connecting), dialogMsg());
    }

    @Test
    public void manualListShowsRobotsAndConnectsTheTappedOne() {
        open();
        // Opens the manual device popup before any device is advertised.
        click(R.id.ib_search);
        BluetoothDevice d = robot("00:11:22:33:44:05", "alsrobot");
        advertise(robot("00:11:22:33:44:06", "speaker"), -40);
        advertise(d, -62);
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        RecyclerView rv = pop.getContentView().findViewById(R.id.rv_device);
        // The RecyclerView creates rows only after it is measured and laid out, so the test sizes
        // it by hand to 600 by 800 px.
        rv.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 600, 800);

        // Only the robot gets a row, showing its name, "1.41m" for its -62 signal, and its
        // address; tapping the row opens one connection.
        assertEquals(1, rv.getChildCount());
        View row = rv.getChildAt(0);
        assertEquals("alsrobot", ((TextView) row.findViewById(R.id.device_name)).getText().toString());
        assertEquals("1.41m", ((TextView) row.findViewById(R.id.device_distance)).getText().toString());
        assertEquals("00:11:22:33:44:05", ((TextView) row.findViewById(R.id.device_mac)).getText().toString());
        row.performClick();
        idle(10);
        assertEquals(1, shadowOf(d).getBluetoothGatts().size());
    }

    @Test
    public void versionQueryFollowsDiscoveryAndItsReplyClosesTheScreen() {
        BluetoothDevice d = robot("00:11:22:33:44:01", "alsrobot");
        BluetoothGatt gatt = connected(d);

        assertTrue(service.isConnected());
        assertEquals(activity.getString(R.string.connected_to_bluetooth), text(R.id.tv_title));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_disconnect).getVisibility());
        assertEquals("00:11:22:33:44:01", SharedPreferencesUtils.getLastBluetoothMac());
        assertEquals("alsrobot", SharedPreferencesUtils.getLastBluetoothName());
        // By 1500 ms after the link forms, the app has written its version query, which must match
        // this frame byte for byte.
        idle(1500);
        assertArrayEquals(new byte[]{(byte) 0xff, 0x55, 3, 0, 1, 0}, shadowOf(gatt).getLatestWrittenBytes());

        // A text reply to the query makes the screen finish with result code 2.
        reply(gatt, "coocoo v1.2".getBytes());
        assertTrue(activity.isFinishing());
        assertEquals(2, shadowOf(activity).getResultCode());
    }

    @Test
    public void versionQueryRefusedWhileTheNotifyDescriptorIsWrittenIsSentAfterIt() {
        BluetoothGatt gatt = connected(robot("00:11:22:33:44:01", "alsrobot"));
        // Every write is refused as busy during the 1500 ms in which the query goes out; success
        // is restored before the descriptor write completes.
        shadowOf(gatt).setWriteCharacteristicResult(BluetoothStatusCodes.ERROR_GATT_WRITE_REQUEST_BUSY);
        idle(1500);
        shadowOf(gatt).setWriteCharacteristicResult(BluetoothStatusCodes.SUCCESS);
        // 00002902 is the standard client characteristic configuration descriptor; its completed
        // write must trigger the held-back query.
        shadowOf(gatt).getGattCallback().onDescriptorWrite(gatt, new BluetoothGattDescriptor(
                UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), 0), BluetoothGatt.GATT_SUCCESS);

        assertArrayEquals(new byte[]{(byte) 0xff, 0x55, 3, 0, 1, 0}, shadowOf(gatt).getLatestWrittenBytes());
    }

    @Test
    public void disconnectClosesTheLink() {
        BluetoothGatt gatt = connected(robot("00:11:22:33:44:01", "alsrobot"));
        // Disconnecting must close the gatt as well as clear the service's connected state.
        click(R.id.btn_disconnect);

        assertFalse(service.isConnected());
        assertTrue(shadowOf(gatt).isClosed());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btn_disconnect).getVisibility());
        assertEquals(activity.getString(R.string.close_to_connect), text(R.id.tv_title));
    }

    @Test
    public void renameSavesTheNameAndKeepsItOnReconnect() {
        BluetoothDevice d = robot("00:11:22:33:44:01", "alsrobot");
        connected(d);
        // Edit mode turns the disconnect button into the save button.
        click(R.id.ib_edit);
        assertEquals("保存", text(R.id.btn_disconnect));
        ((TextView) activity.findViewById(R.id.et_bluetooth)).setText("");
        // Saving an empty field leaves the stored name unchanged.
        click(R.id.btn_disconnect);
        assertEquals("alsrobot", SharedPreferencesUtils.getLastBluetoothName());

        ((TextView) activity.findViewById(R.id.et_bluetooth)).setText("Rover");
        click(R.id.btn_disconnect);
        // A non-empty name is stored, and the link stays up.
        assertEquals("Rover", SharedPreferencesUtils.getLastBluetoothName());
        assertTrue(service.isConnected());

        // Reconnects through the service directly, without a scan, to show that the saved name
        // comes back once the link is rebuilt.
        service.closeConnect();
        service.connectDevice(new lilin.master_ble_library.data.ScanResult(d, -50, null, 0));
        accept(d);
        assertEquals("Rover", text(R.id.et_bluetooth));
    }

    @Test
    public void linkLostBroadcastsAndTheScreenOffersReconnect() {
        BluetoothDevice d = robot("00:11:22:33:44:01", "alsrobot");
        BluetoothGatt gatt = connected(d);
        // Discards the connecting dialog, so the next read returns only what the link loss
        // started.
        dialogMsg();
        shadowOf(gatt).notifyDisconnection(d.getAddress());
        idle(10);

        assertFalse(service.isConnected());
        assertEquals(activity.getString(R.string.disConnected), dialogMsg());
        assertEquals(activity.getString(R.string.close_to_connect), text(R.id.tv_title));
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        assertNotNull(pop.getContentView().findViewById(R.id.tv_OK));
        // A non-empty callback list shows that scanning restarted after the loss.
        assertFalse(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());

        advertise(d, -50);
        idle(5000);
        // Auto-connect opens a second gatt to the same device, and accept takes that newest one.
        assertEquals(2, shadowOf(d).getBluetoothGatts().size());
        accept(d);
        assertTrue(service.isConnected());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.et_bluetooth).getVisibility());
    }

    @Test
    public void locationOffPromptsAndOpensLocationSettings() {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        open();
        // Drops whatever the screen started on opening, so the next read is the settings intent.
        shadowOf(activity).getNextStartedActivity();
        // The focus is given by hand; the location popup it brings up is then the latest popup.
        activity.onWindowFocusChanged(true);
        idle(10);
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        // Tapping the settings entry must open location settings and close the popup.
        pop.getContentView().findViewById(R.id.tv_setting).performClick();

        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(pop.isShowing());
    }

    @Test
    public void grantAtThePromptBindsTheService() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        open();
        // With location denied, the screen requests it and registers no scan callback.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Replays the permission answer with request code 12; a scan callback appearing afterwards
        // shows that scanning began.
        activity.onRequestPermissionsResult(12, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        idle(10);
        assertFalse(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());
    }

    @Test
    public void notifiedRepliesReachTheResultManagers() {
        BluetoothGatt gatt = connected(robot("00:11:22:33:44:01", "alsrobot"));
        final int[] distance = {-1};
        // Cleared so that listeners from earlier tests do not also receive the reading.
        UltrasonicResultManage.getInstance().getMap().clear();
        UltrasonicResultManage.getInstance().register("test", new UltrasonicResultManage.OnUltrasonicListener() {
            @Override
            public void onUltrasonicDistance(int d) {
                distance[0] = d;
            }
        });
        // The registered listener must get 10 from this notified frame, showing that notifications
        // pass through the service to the result managers.
        reply(gatt, new byte[]{(byte) 0xff, 0x55, 1, 2, 0, 0, 0x20, 0x41});
        assertEquals(10, distance[0]);
    }
}
