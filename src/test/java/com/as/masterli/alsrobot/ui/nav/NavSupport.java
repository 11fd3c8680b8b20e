package com.as.masterli.alsrobot.ui.nav;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.as.masterli.alsrobot.TestStatics;
import com.as.masterli.alsrobot.utils.MyPreference;
import com.as.masterli.alsrobot.utils.Utils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Shared steps of the navigation tests: fresh statics, bounded looper idling, popup lookup. */
final class NavSupport {
    private NavSupport() {
    }

    /** Clears what outlives a test: the cached preference file and the 800 ms navigation debounce. */
    static void reset() {
        MyPreference.mPreference = null;
        allowNavigation();
        TestStatics.set(com.tbruyelle.rxpermissions.RxPermissions.class, "instance", null);
    }

    /** Opens the 800 ms navigation debounce and ButterKnife's one-click-per-frame gate. */
    static void allowNavigation() {
        TestStatics.set(Utils.class, "lastClickTime2", 0L);
        TestStatics.rearmClicks();
    }

    static void click(View view) {
        allowNavigation();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the activity started, passing over the system's permission prompt. */
    static Intent next(Activity activity) {
        Intent intent;
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction()));
        return intent;
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    /** Lets worker threads (HTTP) finish and their results reach the main looper; up to 10 s. */
    static void await(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** The next screen started for a result, passing over the system's permission prompt. */
    static ShadowActivity.IntentForResult nextForResult(Activity activity) {
        ShadowActivity.IntentForResult r;
        do {
            r = shadowOf(activity).getNextStartedActivityForResult();
        } while (r != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(r.intent.getAction()));
        return r;
    }

    /** A view with this id in a popup window shown over the activity, or null. */
    static View popupView(Activity activity, int id) {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        for (View root : ((ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews()) {
            View v = root.findViewById(id);
            if (v != null && root != activity.getWindow().getDecorView()) {
                return v;
            }
        }
        return null;
    }
}
