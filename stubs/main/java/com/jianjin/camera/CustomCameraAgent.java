/*
 * Stand-in for the camera library's set-up call (the camera is a device). init only keeps the application context.
 */
package com.jianjin.camera;

import android.content.Context;

public class CustomCameraAgent {
    private static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }
}
