package com.as.masterli.alsrobot.ui.user;

import com.as.masterli.alsrobot.TestStatics;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.facebook.internal.FacebookInitProvider;

import org.robolectric.Robolectric;


import java.util.function.BooleanSupplier;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** Shared set-up of the account tests: the stand-in server, Facebook as its init provider starts it, waiting. */
public final class UserTests {
    private UserTests() {
    }

    public static void setUp() {
        StandInServer.start();
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        TestStatics.rearmClicks();
        pastTapGuard();
    }

    /** Clicks a view and runs what the click posted. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types text into a screen's field. */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Runs the main looper until done (HTTP replies arrive from rx io threads). */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        }
    }

    /** Lets the app's 800 ms double-tap guard (Utils.isFastActivity) pass. */
    public static void pastTapGuard() {
        sleep(850);
    }

    public static Intent awaitStarted(Activity activity) {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    public static String className(Intent intent) {
        return intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
