// Replacement for the BLE library's characteristic callback (library not served): receives notified values.
package lilin.master_ble_library.conn;

import android.bluetooth.BluetoothGattCharacteristic;

import lilin.master_ble_library.exception.BleException;

public abstract class BleCharacterCallback {
    public abstract void onSuccess(BluetoothGattCharacteristic characteristic);

    public abstract void onFailure(BleException exception);

    /** Whether notifications could be switched on. */
    public abstract void onInitiatedResult(boolean result);
}
