/*
 * Stand-in for the iFlytek speech SDK (a cloud speech service that can't be had here). The app only creates the
 * utility once at start-up; no speech runs through it.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private static SpeechUtility utility;

    public static SpeechUtility createUtility(Context context, String params) {
        utility = new SpeechUtility();
        return utility;
    }
}
