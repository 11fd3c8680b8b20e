/*
 * Caches the screen size in pixels in static fields read from an activity's default display, and
 * turns a fraction of either size into pixels. Until getDeviceInfo has run, both sizes are 0, so
 * every conversion returns 0.
 */
package com.as.masterli.alsrobot.engin;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels, read from the display of the last activity created.
 */
public class DeviceManager {
    public static int SCREEN_WIDTH;
    public static int SCREEN_HEIGHT;

    public static void getDeviceInfo(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        SCREEN_WIDTH = metrics.widthPixels;
        SCREEN_HEIGHT = metrics.heightPixels;
    }

    public static int getPercentWidthToPx(float percent) {
        // Example: width 1080 and percent 0.25 give 270. The cast truncates, so 0.333 of 1080
        // gives 359.
        return (int) (SCREEN_WIDTH * percent);
    }

    public static int getPercentHeightToPx(float percent) {
        return (int) (SCREEN_HEIGHT * percent);
    }
}
