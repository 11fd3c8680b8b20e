/*
 * Keeps one lazily created TextToSpeech engine in a static instance; speaking replaces anything
 * still being spoken, and release shuts the engine down and clears the instance so the next
 * getInstance starts a new engine.
 */
package com.as.masterli.alsrobot.utils;

import android.content.Context;
import android.speech.tts.TextToSpeech;

/**
 * Speaks text aloud with the system TextToSpeech engine. One instance until release().
 */
public class SpeechUtil {
    private static SpeechUtil instance;
    private final TextToSpeech tts;

    private SpeechUtil(Context context) {
        // The application context keeps the static instance from holding on to an activity.
        tts = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
            }
        });
    }

    public static synchronized SpeechUtil getInstance(Context context) {
        if (instance == null) instance = new SpeechUtil(context);
        return instance;
    }

    public void speaking(String text) {
        // QUEUE_FLUSH drops any utterance still queued or playing before this one.
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "speech");
    }

    public void release() {
        tts.stop();
        tts.shutdown();
        synchronized (SpeechUtil.class) {
            instance = null;
        }
    }
}
