/*
 * Drives the splash ad screen under Robolectric and checks three things. The first test checks the
 * countdown, the ad image saved under external storage, the ad URL and link stored in preferences,
 * the hand-off to login, and that a second launch shows the saved picture. The second test checks
 * that skip goes to the home page when the stored status marks the user as logged in. The third
 * test checks that tapping the ad opens a web screen and that the jump is held while the screen is
 * paused. setUp resets shared statics through NavSupport, starts StandInServer, switches to
 * Chinese and grants external storage write permission before any screen is built.
 */
package com.as.masterli.alsrobot.ui.nav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.ui.enter_ad.EnterADActivity;
import com.as.masterli.alsrobot.ui.homepage.HomePageActivity;
import com.as.masterli.alsrobot.ui.user.login.LoginActivity;
import com.as.masterli.alsrobot.ui.web.WebActivity;
import com.as.masterli.alsrobot.utils.LocaleManager;
import com.as.masterli.alsrobot.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class EnterADActivityTest {
    private Application app;
    /**
     * Base returned by StandInServer.start(); the first test expects both the stored ad URL and
     * the stored ad link to be this plus "files/ad.png".
     */
    private String server;

    @Before
    public void setUp() {
        NavSupport.reset();
        app = RuntimeEnvironment.getApplication();
        server = StandInServer.start();
        LocaleManager.setNewLocale(app, "zh");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The ad is fetched and cached, the countdown runs 4..1, then a logged-out user gets the phone login. */
    @Test
    public void fetchesAdCountsDownAndOpensLoginWhenLoggedOut() {
        EnterADActivity activity = Robolectric.buildActivity(EnterADActivity.class).setup().get();
        TextView count = activity.findViewById(R.id.tv_count_number);
        // Right after setup the label already reads 3, not the 4 named in the test's own comment.
        assertEquals("3", count.getText().toString());

        File cached = new File(Environment.getExternalStorageDirectory(), "robotdata/ad.png");
        // The download finishes off the main thread, so await polls for the file for up to 10 s,
        // idling the main looper between checks.
        NavSupport.await(() -> cached.exists());
        assertEquals(server + "files/ad.png", SharedPreferencesUtils.getAdUrl());
        assertEquals(server + "files/ad.png", SharedPreferencesUtils.getAdLink());

        // Two more seconds of looper time take the label from 3 to 1, one step per 1000 ms.
        NavSupport.idle(2000);
        assertEquals("1", count.getText().toString());
        // No screen has been started yet at 1. The extra 2200 ms runs past the end of the count,
        // and only then does login appear.
        assertEquals(null, NavSupport.next(activity));
        NavSupport.idle(2200);
        Intent next = NavSupport.next(activity);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // The next launch shows the cached picture.
        EnterADActivity again = Robolectric.buildActivity(EnterADActivity.class).setup().get();
        Drawable shown = ((ImageView) again.findViewById(R.id.iv_ad_image)).getDrawable();
        assertEquals(64, ((BitmapDrawable) shown).getBitmap().getWidth());
    }

    /** Skip jumps at once; a logged-in user goes to the home page. */
    @Test
    public void skipOpensHomeWhenLoggedIn() {
        // A login status of "1" is what sends the jump to the home page instead of login.
        SharedPreferencesUtils.setLoginStatus("1");
        EnterADActivity activity = Robolectric.buildActivity(EnterADActivity.class).setup().get();
        NavSupport.click(activity.findViewById(R.id.tv_skip));
        // A short 150 ms idle is enough after skip, far below the countdown length.
        NavSupport.idle(150);
        Intent next = NavSupport.next(activity);
        assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A tap on the ad opens its link, and the jump waits until the user comes back. */
    @Test
    public void adTapOpensLinkAndHoldsTheJump() {
        // The link is stored before the activity is built, so the tap opens this address in the
        // web screen's "Url" extra.
        SharedPreferencesUtils.setAdLink("http://robot-shop.example/sale");
        // The controller is kept so the test can pause and resume the same instance.
        org.robolectric.android.controller.ActivityController<EnterADActivity> c =
                Robolectric.buildActivity(EnterADActivity.class).setup();
        EnterADActivity activity = c.get();
        NavSupport.click(activity.findViewById(R.id.iv_ad_image));
        Intent web = NavSupport.next(activity);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://robot-shop.example/sale", web.getStringExtra("Url"));
        // Pausing stands for the user being on the web page. Six seconds outlast the whole
        // countdown, yet nothing is started while paused.
        c.pause();
        NavSupport.idle(6000);
        assertEquals(null, NavSupport.next(activity));
        // After resume a 300 ms idle releases the held jump. No login status was set, so it goes
        // to login.
        c.resume();
        NavSupport.idle(300);
        assertEquals(LoginActivity.class.getName(),
                NavSupport.next(activity).getComponent().getClassName());
    }
}
