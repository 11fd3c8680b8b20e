/*
 * Reports whether at least one of the GPS or network location providers is enabled in the system
 * settings.
 */
package com.as.masterli.alsrobot.utils;

import android.content.Context;
import android.location.LocationManager;

/**
 * Whether location (GPS or network) is switched on.
 */
public class GpsUtil {
    public static boolean isOPen(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either provider is enough: GPS off with network location on still gives true.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
