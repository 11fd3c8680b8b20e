/*
 * Exercises the home hub. It checks the buttons that open six screens, the profile refresh saved
 * to preferences, the logout on an unknown token, and the rating dialog and update popup shown
 * when the server reports a newer version. setUp starts StandInServer with its latest version at
 * "1.0", stores "1.0" as the score version, and installs a token from a newly added account. Each
 * test then calls open(), which builds the activity and keeps its controller. Tests that need
 * another server state change it before open(), because the screen reads it while it is being set
 * up.
 */
package com.as.masterli.alsrobot.ui.nav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.engin.ControllerManager;
import com.as.masterli.alsrobot.ui.homepage.HomePageActivity;
import com.as.masterli.alsrobot.ui.menu.activity.info.UserInfoActivity;
import com.as.masterli.alsrobot.ui.mode_manage.CooCooModeManageActivity;
import com.as.masterli.alsrobot.ui.set.SettingActivity;
import com.as.masterli.alsrobot.ui.shop.ShopTempActivity;
import com.as.masterli.alsrobot.ui.sign.SignActivity;
import com.as.masterli.alsrobot.ui.teach.TeachActivity;
import com.as.masterli.alsrobot.ui.user.login.LoginActivity;
import com.as.masterli.alsrobot.utils.LocaleManager;
import com.as.masterli.alsrobot.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest {
    private Application app;
    /**
     * Set by open(); it holds the lifecycle controller of the screen under test.
     */
    private ActivityController<HomePageActivity> controller;

    @Before
    public void setUp() {
        NavSupport.reset();
        app = RuntimeEnvironment.getApplication();
        StandInServer.start();
        StandInServer.latestVersion = "1.0";
        LocaleManager.setNewLocale(app, "en");
        SharedPreferencesUtils.setScoreVersion("1.0");
        // addAccount returns the token for this account, and the refresh test waits for the same
        // number to reach preferences.
        ControllerManager.setAppToken(StandInServer.addAccount("13800000001", "secret1"));
    }

    private HomePageActivity open() {
        controller = Robolectric.buildActivity(HomePageActivity.class).setup();
        return controller.get();
    }

    @Test
    public void hubButtonsOpenTheirScreens() {
        HomePageActivity home = open();
        // Each row pairs a view id with the activity class it should open; both are cast back from
        // Object when used.
        Object[][] hops = {{R.id.ib_coocoo, CooCooModeManageActivity.class}, {R.id.rl_user, UserInfoActivity.class},
                {R.id.ll_teach, TeachActivity.class}, {R.id.ll_setting, SettingActivity.class},
                {R.id.ll_shop, ShopTempActivity.class}, {R.id.ll_sign, SignActivity.class}};
        for (Object[] hop : hops) {
            NavSupport.allowNavigation();
            NavSupport.click(home.findViewById((Integer) hop[0]));
            Intent next = NavSupport.next(home);
            assertEquals(((Class<?>) hop[1]).getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void userRefreshStoresProfileAndShowsUser() {
        HomePageActivity home = open();
        // The profile request completes off the main thread, so the test polls until the mobile
        // number has been stored.
        NavSupport.await(() -> "13800000001".equals(SharedPreferencesUtils.getUserinfoMobile()));
        assertEquals("1", SharedPreferencesUtils.getUserInfoAlready());
        TextView tvUser = home.findViewById(R.id.tv_user);
        assertEquals("User", tvUser.getText().toString());
    }

    @Test
    public void expiredSessionLogsOut() {
        // A token the server never issued; the screen must log out.
        ControllerManager.setAppToken("expired-token");
        HomePageActivity home = open();
        // peek leaves the intent in place, so NavSupport.next below still returns it.
        NavSupport.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent next = NavSupport.next(home);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The login screen is told through the "logout" extra to show its dialog, and the stored
        // token is cleared to "".
        assertEquals("dialog", next.getStringExtra("logout"));
        assertEquals("", ControllerManager.getAppToken());
        assertTrue(home.isFinishing());
    }

    @Test
    public void newerVersionShowsUpdateNoticeAndRatingDialog() {
        StandInServer.latestVersion = "2.0";
        // A newer server version, together with an empty score version, makes the rating dialog
        // appear at launch.
        SharedPreferencesUtils.setScoreVersion("");
        HomePageActivity home = open();

        AlertDialog rating = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rating.isShowing());
        // The score version is set to "1.0", the version shown on the about screen, as soon as the
        // dialog is up.
        assertEquals("1.0", SharedPreferencesUtils.getScoreVersion());
        NavSupport.click(rating.findViewById(R.id.tv_confirm));
        Intent market = NavSupport.next(home);
        assertEquals("market://details?id=com.as.masterli.alsrobot", market.getDataString());

        // The update notice is a popup window rather than part of the activity's window, so it is
        // found through NavSupport.popupView.
        NavSupport.await(() -> NavSupport.popupView(home, R.id.tv_note) != null);
        assertEquals("version 2.0", ((TextView) NavSupport.popupView(home, R.id.tv_note)).getText().toString());
        NavSupport.click(NavSupport.popupView(home, R.id.tv_update));
        Intent update = NavSupport.next(home);
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        // The update button opens a view intent on the APK for the reported version, ending in
        // "app-2.0.apk".
        assertTrue(update.getDataString().endsWith("app-2.0.apk"));
    }
}
