// Replacement for the BLE library's scan result (library not served): one advertisement seen during a scan.
package lilin.master_ble_library.data;

import android.bluetooth.BluetoothDevice;

import java.util.Arrays;

public class ScanResult {
    private final BluetoothDevice device;
    private final int rssi;
    private final byte[] scanRecord;
    private final long timestampNanos;

    public ScanResult(BluetoothDevice device, int rssi, byte[] scanRecord, long timestampNanos) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
        this.timestampNanos = timestampNanos;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public int getRssi() {
        return rssi;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ScanResult)) {
            return false;
        }
        ScanResult r = (ScanResult) o;
        return device.equals(r.device) && rssi == r.rssi && timestampNanos == r.timestampNanos
                && Arrays.equals(scanRecord, r.scanRecord);
    }

    @Override
    public int hashCode() {
        return device.hashCode() * 31 + rssi;
    }
}
