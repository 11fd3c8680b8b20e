/*
 * Bound service that owns at most one BluetoothGatt and takes it through scan, connect, service
 * discovery, notification setup and queued writes. Scan, connection, discovery and notification
 * events are posted to the main-thread handler before they touch state. The connection and
 * discovery handlers drop events from any gatt other than the current one. The write queue and its
 * flags are shared with onCharacteristicWrite on the binder thread, so the queue methods and close
 * lock the service. Bytes are sent only after onServicesDiscovered has set connected.
 */
package com.as.masterli.alsrobot.engin.bluetooth;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.as.masterli.alsrobot.utils.SharedPreferencesUtils;

import java.util.ArrayDeque;
import java.util.UUID;

import lilin.master_ble_library.conn.BleCharacterCallback;
import lilin.master_ble_library.data.ScanResult;
import lilin.master_ble_library.exception.BleException;

/**
 * The link to the robot over Bluetooth LE (UUIDs from UUIDManage): scan, connect, discover, notify, write, close.
 * Every Callback and BleCharacterCallback call arrives on the main thread. A dropped link (or the adapter
 * turned off) is announced with the broadcast ACTION_STATUS.
 */
public class BluetoothService extends Service {
    public static final String ACTION_STATUS = "android.intent.action.BLUETOOTHSTATUS";
    /**
     * Milliseconds; scanDevice schedules scanTimeout after this delay.
     */
    static final long SCAN_PERIOD = 5000;
    /**
     * The Client Characteristic Configuration descriptor. notify writes it so that the remote side
     * starts sending notifications.
     */
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public interface Callback {
        void onStartScan();

        void onScanning(ScanResult result);

        void onScanComplete();

        void onConnecting();

        void onConnectFail();

        void onDisConnected();

        void onServicesDiscovered();
    }

    public class BluetoothBinder extends Binder {
        public BluetoothService getService() {
            return BluetoothService.this;
        }
    }

    private final IBinder binder = new BluetoothBinder();
    /**
     * Every listener call is posted here, so Callback and BleCharacterCallback code runs on the
     * main thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Pending chunks for the write characteristic. writeNext sends them one at a time, and close
     * discards them.
     */
    private final ArrayDeque<byte[]> writes = new ArrayDeque<>();
    private Callback callback;
    private BleCharacterCallback notifyCallback;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic writeCharacteristic;
    /**
     * Set only after discovery finds the write characteristic. It tells a dropped link (linkLost)
     * apart from a failed connect attempt in onConnectionStateChange.
     */
    private boolean connected;
    /**
     * True while one characteristic write is in flight; onCharacteristicWrite clears it.
     */
    private boolean writing;
    /**
     * Lets the posted scan results check whether the scan is still running.
     */
    private boolean scanning;

    /**
     * Fires SCAN_PERIOD after scanDevice even when no scanner was started, so onScanComplete
     * follows every scan unless cancelScan removed it first.
     */
    private final Runnable scanTimeout = new Runnable() {
        @Override
        public void run() {
            cancelScan();
            if (callback != null) {
                callback.onScanComplete();
            }
        }
    };

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, final android.bluetooth.le.ScanResult r) {
            // Copies the platform result into the library's ScanResult before posting. A missing
            // scan record becomes null bytes.
            final ScanResult result = new ScanResult(r.getDevice(), r.getRssi(),
                    r.getScanRecord() == null ? null : r.getScanRecord().getBytes(), r.getTimestampNanos());
            main.post(new Runnable() {
                @Override
                public void run() {
                    // Checks scanning again on the main thread, because the post may run after
                    // cancelScan and such late results must not be reported.
                    if (scanning && callback != null) {
                        callback.onScanning(result);
                    }
                }
            });
        }
    };

    private final BroadcastReceiver adapterReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a switch to STATE_OFF while a gatt is open counts as a lost link; other adapter
            // states are ignored.
            if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_OFF && gatt != null) {
                linkLost();
            }
        }
    };

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt g, int status, final int newState) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    // connectDevice and close replace or null gatt, so late events from an older
                    // connection stop here.
                    if (g != gatt) {
                        return;
                    }
                    if (newState == BluetoothProfile.STATE_CONNECTED) {
                        // connected is not set yet; the link counts as usable only once discovery
                        // finds the write characteristic.
                        g.discoverServices();
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                        // A disconnect after discovery succeeded is a lost link with an
                        // ACTION_STATUS broadcast. A disconnect before that means the attempt
                        // failed, and only onConnectFail is reported.
                        if (connected) {
                            linkLost();
                        } else {
                            close();
                            if (callback != null) {
                                callback.onConnectFail();
                            }
                        }
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, final int status) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (g != gatt) {
                        return;
                    }
                    // Looks up the write characteristic once, here, for writeNext. A missing
                    // service or characteristic fails the connect in the same way as a bad status.
                    BluetoothGattService service = g.getService(UUID.fromString(UUIDManage.UUID_SERVICE));
                    writeCharacteristic = service == null ? null
                            : service.getCharacteristic(UUID.fromString(UUIDManage.UUID_WRITE));
                    if (status != BluetoothGatt.GATT_SUCCESS || writeCharacteristic == null) {
                        close();
                        if (callback != null) {
                            callback.onConnectFail();
                        }
                        return;
                    }
                    connected = true;
                    String mac = g.getDevice().getAddress();
                    // A renamed robot keeps the name the user gave it.
                    if (!mac.equals(SharedPreferencesUtils.getLastBluetoothMac())
                            || SharedPreferencesUtils.getLastBluetoothName().equals("")) {
                        SharedPreferencesUtils.setLastBluetoothName(g.getDevice().getName());
                    }
                    // Stored after the name check, so the comparison above still sees the previous
                    // MAC.
                    SharedPreferencesUtils.setLastBluetoothMac(mac);
                    if (callback != null) {
                        callback.onServicesDiscovered();
                    }
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            // Copies the characteristic and clones its value before posting. The main thread then
            // receives this event's bytes even if the shared object changes meanwhile; a null
            // value becomes an empty array.
            final BluetoothGattCharacteristic copy = new BluetoothGattCharacteristic(c.getUuid(), c.getProperties(), c.getPermissions());
            copy.setValue(c.getValue() == null ? new byte[0] : c.getValue().clone());
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (notifyCallback != null) {
                        notifyCallback.onSuccess(copy);
                    }
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            // Runs on the binder thread, so it takes the same lock as write and close. Any status
            // frees the slot and starts the next queued chunk.
            synchronized (BluetoothService.this) {
                writing = false;
                writeNext();
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            synchronized (BluetoothService.this) {
                // While the descriptor write from notify is pending, writeCharacteristic returns
                // false and writeNext puts the chunk back. This call retries the queue once that
                // write completes.
                writeNext();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Stays registered for the whole life of the service, so an adapter switched off
        // mid-connection is noticed; onDestroy unregisters it.
        registerReceiver(adapterReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(adapterReceiver);
        // Stops the scan and the link before the service goes away, so their posted events find no
        // scan or gatt left.
        cancelScan();
        closeConnect();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setScanCallback(Callback callback) {
        this.callback = callback;
    }

    /** Scans for SCAN_PERIOD ms, then reports onScanComplete. */
    public void scanDevice() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // With no adapter or with Bluetooth off, scanner is null. onStartScan still comes, and
        // after SCAN_PERIOD so does onScanComplete, with no results in between.
        BluetoothLeScanner scanner = adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
        if (callback != null) {
            callback.onStartScan();
        }
        if (scanner != null) {
            scanning = true;
            scanner.startScan(scanCallback);
        }
        main.postDelayed(scanTimeout, SCAN_PERIOD);
    }

    public void cancelScan() {
        main.removeCallbacks(scanTimeout);
        if (scanning) {
            scanning = false;
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null && adapter.isEnabled() && adapter.getBluetoothLeScanner() != null) {
                adapter.getBluetoothLeScanner().stopScan(scanCallback);
            }
        }
    }

    public void connectDevice(ScanResult result) {
        // Stops any scan and drops any earlier gatt first, so only one link exists and the old
        // gatt's events fail the g != gatt check.
        cancelScan();
        close();
        if (callback != null) {
            callback.onConnecting();
        }
        // autoConnect is false, so this is a direct connect attempt; the outcome arrives in
        // onConnectionStateChange.
        gatt = result.getDevice().connectGatt(this, false, gattCallback);
    }

    /** Closes the link on request (no ACTION_STATUS broadcast). */
    public void closeConnect() {
        if (gatt != null) {
            // close then sets gatt to null before the disconnect event can arrive, so no
            // onDisConnected or broadcast follows a requested close.
            gatt.disconnect();
        }
        close();
    }

    /** Switches on notifications of the notify characteristic; values go to callback.onSuccess. */
    public void notify(BleCharacterCallback callback) {
        notifyCallback = callback;
        BluetoothGattService service = gatt == null ? null : gatt.getService(UUID.fromString(UUIDManage.UUID_SERVICE));
        BluetoothGattCharacteristic c = service == null ? null
                : service.getCharacteristic(UUID.fromString(UUIDManage.UUID_NOTIFY));
        // A missing characteristic or a refused local switch reports onFailure, then
        // onInitiatedResult(false). notifyCallback stays set anyway.
        if (c == null || !gatt.setCharacteristicNotification(c, true)) {
            callback.onFailure(new BleException("notify characteristic unavailable"));
            callback.onInitiatedResult(false);
            return;
        }
        // Without the descriptor, only the local switch is made and success is still reported.
        BluetoothGattDescriptor d = c.getDescriptor(CCCD);
        if (d != null) {
            d.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(d);
        }
        // Success here means the descriptor write was requested; its outcome is not awaited.
        callback.onInitiatedResult(true);
    }

    /** Queues bytes for the write characteristic; one write is in flight at a time. */
    public synchronized void write(byte[] bytes) {
        // Bytes arriving before discovery or after close are dropped, not queued.
        if (!connected) {
            return;
        }
        writes.add(bytes);
        writeNext();
    }

    /** A text command from the Blockly page: hex bytes separated by spaces or commas ("0xff 0x55 04 ..."). */
    public void write(String command) {
        // Example: "0xff 0x55,04" splits into 0xff, 0x55 and 04 and parses to FF 55 04. An empty
        // command or a non-hex token makes parseInt throw NumberFormatException.
        String[] parts = command.trim().split("[\\s,]+");
        byte[] bytes = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) {
            // The cast keeps only the low 8 bits, so "1ff" is sent as FF.
            bytes[i] = (byte) Integer.parseInt(parts[i].replaceFirst("^0[xX]", ""), 16);
        }
        // Splits the bytes into chunks of at most 20 bytes, the payload of a write at the default
        // MTU. For example, 45 bytes go as 20, 20 and 5, queued in order.
        for (int i = 0; i < bytes.length; i += 20) {
            byte[] chunk = new byte[Math.min(20, bytes.length - i)];
            System.arraycopy(bytes, i, chunk, 0, chunk.length);
            write(chunk);
        }
    }

    private synchronized void writeNext() {
        // Sends at most one chunk per call, because an accepted write sets writing. If the stack
        // refuses the write, the chunk goes back to the front so the order is kept. The next
        // write, or the next write or descriptor callback, retries it.
        while (!writing && !writes.isEmpty() && gatt != null) {
            byte[] next = writes.poll();
            writeCharacteristic.setValue(next);
            writing = true;
            if (!gatt.writeCharacteristic(writeCharacteristic)) {
                writing = false;
                writes.addFirst(next);
                return;
            }
        }
    }

    private void linkLost() {
        // Closes before notifying, so listeners already see isConnected false.
        close();
        if (callback != null) {
            callback.onDisConnected();
        }
        sendBroadcast(new Intent(ACTION_STATUS));
    }

    private synchronized void close() {
        // Resets all link state and releases the gatt. With no gatt it only clears fields, so
        // repeated calls are harmless.
        connected = false;
        writing = false;
        writes.clear();
        writeCharacteristic = null;
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
    }
}
