/*
 * Static entry point for login and device state: the app token, login user, login mode and chosen
 * device index are all read from and written to SharedPreferencesUtils, and the BLE UUID switch is
 * forwarded to UUIDManage.
 */
package com.as.masterli.alsrobot.engin;

import com.as.masterli.alsrobot.engin.bluetooth.UUIDManage;
import com.as.masterli.alsrobot.utils.SharedPreferencesUtils;

public class ControllerManager {

    public static boolean isFirstOpenBluetooth;
    private static int currentChooseDeviceIndex = 0;

    public static void setAppToken(String appToken) {
        SharedPreferencesUtils.setAppToken(appToken);
    }

    public static String getAppToken() {
        return SharedPreferencesUtils.getAppToken();
    }

    public static void removeAppToken() {
        SharedPreferencesUtils.removeAppToken();
    }

    public static void removeCurrentUserLogin() {
        SharedPreferencesUtils.removeUserLogin();
    }

    public static void setLoginMode(String mode) {
        SharedPreferencesUtils.setLoginMode(mode);
    }

    public static String getLoginMode() {
        return SharedPreferencesUtils.getLoginMode();
    }

    public static void setCurrentUserLogin(String login) {
        SharedPreferencesUtils.setUserLogin(login);
    }

    public static String getCurrentUserLogin() {
        return SharedPreferencesUtils.getUserLogin();
    }

    public static void setCurrentChooseDeviceIndex(int index) {
        // The index is kept in this static field and also written to preferences.
        currentChooseDeviceIndex = index;
        SharedPreferencesUtils.setCurrentChooseDeviceIndex(index);
    }

    public static int getCurrentChooseDeviceIndex() {
        // Returns the stored preference value, not the currentChooseDeviceIndex field.
        return SharedPreferencesUtils.getCurrentChooseDeviceIndex();
    }

    public static int getCurrentUserChoosed() {
        // Reads getUserChoosedDevice, a stored value separate from the device index above, so the
        // two can differ.
        return SharedPreferencesUtils.getUserChoosedDevice();
    }

    public static void setCurrentBleUUID() {
        // Takes no argument and always passes true to UUIDManage.changeUUID.
        UUIDManage.changeUUID(true);
    }

}
