// Replacement for the BLE library's exception (library not served): a failed BLE operation.
package lilin.master_ble_library.exception;

public class BleException extends Exception {
    public BleException(String description) {
        super(description);
    }
}
