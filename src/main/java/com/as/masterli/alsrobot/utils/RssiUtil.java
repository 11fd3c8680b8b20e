package com.as.masterli.alsrobot.utils;

/**
 * Distance estimate from signal strength (log-distance path loss).
 */
public class RssiUtil {
    /** RSSI at 1 m, and the path-loss exponent. */
    private static final double RSSI_AT_1M = 59, N = 2.0;

    /** Metres, to two decimals: -59 → 1.0, -65 → 2.0. */
    public static double getDistance(int rssi) {
        double d = Math.pow(10, (Math.abs(rssi) - RSSI_AT_1M) / (10 * N));
        return Math.round(d * 100) / 100.0;
    }
}
