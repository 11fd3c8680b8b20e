/*
 * Robolectric tests of the app's start path and the two screens it can lead to. splashThenNext
 * builds SplashActivity, drives the main looper until the screen finishes, and returns the first
 * activity it started; the tests then check that choice against the guide flag in
 * SharedPreferencesUtils. The guide's start button and the ad screen's back handling are driven
 * directly on their own activities.
 */
package com.as.masterli.alsrobot.ui.splash;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.engin.SettingsManager;
import com.as.masterli.alsrobot.ui.enter_ad.EnterADActivity;
import com.as.masterli.alsrobot.ui.guide.GuideActivity;
import com.as.masterli.alsrobot.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start path: Splash loads the settings, waits, then opens the guide on a first run and the ad screen after it;
 * leaving the ad screen during its countdown opens nothing later.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Each round sleeps 100 ms of real time so work off the main thread can move on, then advances
     * the main looper's clock by 1000 ms so posted delays can fire. At most 50 rounds run, about 5
     * s of real time and 50 s of looper time. The loop stops early once the presenter is gone or
     * the screen is finishing.
     */
    private Intent splashThenNext() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (int i = 0; i < 50 && splash.getPresenter() != null && !splash.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        }
        // If the loop ran out without the splash finishing, the test fails here rather than on a
        // missing intent.
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstRunOpensGuideAfterLoadingTheBuildGuide() throws Exception {
        Intent next = splashThenNext();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        // The settings load runs during the splash, so this list is only filled once
        // splashThenNext has returned.
        assertEquals(13, SettingsManager.getCooCooConstructList().size());
    }

    @Test
    public void guideSeenOpensTheAdScreen() throws Exception {
        // Marking the guide as seen before the splash starts switches the next screen from the
        // guide to the ad screen.
        SharedPreferencesUtils.setGuideFirst(true);
        Intent next = splashThenNext();
        assertEquals(EnterADActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void guideStartButtonOnLastPageSetsFlagAndOpensAd() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        View start = guide.findViewById(R.id.btn_start);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.INVISIBLE, start.getVisibility());
        // Index 2 is the last of the three pages, the only one on which the start button is shown.
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        // This is the same flag that guideSeenOpensTheAdScreen sets by hand to make the splash
        // skip the guide.
        assertTrue(SharedPreferencesUtils.getGuideStatus());
        assertEquals(EnterADActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void backDuringTheAdCountdownOpensNothingLater() {
        ActivityController<EnterADActivity> controller = Robolectric.buildActivity(EnterADActivity.class).setup();
        // Each call pops one started intent, so the empty loop drains everything the screen
        // started during setup and leaves the queue empty for the final assertNull.
        while (shadowOf(controller.get()).getNextStartedActivity() != null) {
            // what the screen opened on its start (the permission request) is not the jump
        }
        controller.get().onBackPressed();
        // The screen is destroyed right after back, so anything started later would have to come
        // from a callback outliving it.
        controller.pause().stop().destroy();
        // Five seconds of looper time are run so that any delayed jump still posted would have run
        // before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
