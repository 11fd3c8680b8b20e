/*
 * Holds the BLE service, indicate, notify and write UUID strings as package-visible statics that
 * other classes read. Service and indicate use the same string.
 */
package com.as.masterli.alsrobot.engin.bluetooth;

public class UUIDManage {

    static String UUID_SERVICE = "0000ffe1-0000-1000-8000-00805f9b34fb";
    static String UUID_INDICATE = "0000ffe1-0000-1000-8000-00805f9b34fb";
    static String UUID_NOTIFY = "0000ffe2-0000-1000-8000-00805f9b34fb";
    static String UUID_WRITE = "0000ffe3-0000-1000-8000-00805f9b34fb";

    /**
     * Reassigns all four UUID fields, with isArduino choosing the set. Because the fields are
     * static, the change applies to every later reader.
     */
    public static void changeUUID(boolean isArduino) {

        if (isArduino) {
            UUID_SERVICE = "0000ffe1-0000-1000-8000-00805f9b34fb";
            UUID_INDICATE = "0000ffe1-0000-1000-8000-00805f9b34fb";
            UUID_NOTIFY = "0000ffe2-0000-1000-8000-00805f9b34fb";
            UUID_WRITE = "0000ffe3-0000-1000-8000-00805f9b34fb";
        } else {
            UUID_SERVICE = "0000ffe1-0000-1000-8000-00805f9b34fb";
            UUID_INDICATE = "0000ffe1-0000-1000-8000-00805f9b34fb";
            UUID_NOTIFY = "0000ffe2-0000-1000-8000-00805f9b34fb";
            UUID_WRITE = "0000ffe3-0000-1000-8000-00805f9b34fb";
        }
    }
}
