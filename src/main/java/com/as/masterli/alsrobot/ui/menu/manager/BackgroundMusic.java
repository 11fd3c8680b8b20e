package com.as.masterli.alsrobot.ui.menu.manager;

import android.content.Context;

/**
 * Pauses the background music when a screen leaves and resumes it when one shows. No screen of the app starts a
 * background track, so there is nothing to pause or resume.
 */
public class BackgroundMusic {
    private static BackgroundMusic instance;

    public static BackgroundMusic getInstance(Context context) {
        if (instance == null) {
            instance = new BackgroundMusic();
        }
        return instance;
    }

    public void pauseBackgroundMusic() {
    }

    public void resumeBackgroundMusic() {
    }
}
