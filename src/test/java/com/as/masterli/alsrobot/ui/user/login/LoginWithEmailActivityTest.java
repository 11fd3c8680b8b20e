/*
 * Robolectric tests of the email login screen. Each test builds LoginWithEmailActivity through its
 * full lifecycle with setup(), then either fills the email and password fields or taps a social
 * sign-in button. It checks the outcome through the latest toast, the next started intent and the
 * stored login state. A successful login needs an account registered first with
 * StandInServer.addAccount. The social sign-in cases first install the LINE or Facebook package
 * through the shadow PackageManager, before the activity is built.
 */
package com.as.masterli.alsrobot.ui.user.login;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.engin.ControllerManager;
import com.as.masterli.alsrobot.ui.homepage.HomePageActivity;
import com.as.masterli.alsrobot.ui.user.UserTests;
import com.as.masterli.alsrobot.ui.user.bind.BindAccountActivity;
import com.as.masterli.alsrobot.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import static com.as.masterli.alsrobot.ui.user.UserTests.await;
import static com.as.masterli.alsrobot.ui.user.UserTests.awaitStarted;
import static com.as.masterli.alsrobot.ui.user.UserTests.className;
import static com.as.masterli.alsrobot.ui.user.UserTests.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Email login screen: email login, a malformed address, no network, LINE and Facebook sign-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginWithEmailActivityTest {

    /**
     * Shared preparation from UserTests runs before every test in this class.
     */
    @Before
    public void setUp() {
        UserTests.setUp();
    }

    @Test
    public void emailLoginStoresTokenAndOpensHome() {
        // Registers the account whose email and password are typed below; the assertions after the
        // click expect a login with exactly this pair to succeed.
        StandInServer.addAccount("kid@example.org", "secret1");
        LoginWithEmailActivity activity = Robolectric.buildActivity(LoginWithEmailActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_input_email_et)).setText("kid@example.org");
        ((EditText) activity.findViewById(R.id.et_login_pwd)).setText("secret1");
        click(activity, R.id.login_commit_btn);
        // The screen finishing marks the end of the login, so the intent and stored-state checks
        // below only hold after this wait.
        await(activity::isFinishing);
        assertEquals(HomePageActivity.class.getName(), className(shadowOf(activity).getNextStartedActivity()));
        // After success the login status is stored as the string "1", and the current user login
        // is the email exactly as typed.
        assertEquals("1", SharedPreferencesUtils.getLoginStatus());
        assertEquals("kid@example.org", ControllerManager.getCurrentUserLogin());
    }

    /**
     * The address has no '@', so the format check refuses it. The toast is read straight after the
     * click with no waiting, and the screen must stay open.
     */
    @Test
    public void malformedAddressIsRefused() {
        LoginWithEmailActivity activity = Robolectric.buildActivity(LoginWithEmailActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_input_email_et)).setText("kid.example.org");
        ((EditText) activity.findViewById(R.id.et_login_pwd)).setText("secret1");
        click(activity, R.id.login_commit_btn);
        assertEquals(activity.getString(R.string.format_error), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void loginWithoutNetworkLeavesTheButtonTappable() {
        // Setting the active network info to null makes the connectivity check see no network, and
        // it is done before the activity is built.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        LoginWithEmailActivity activity = Robolectric.buildActivity(LoginWithEmailActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_input_email_et)).setText("kid@example.org");
        ((EditText) activity.findViewById(R.id.et_login_pwd)).setText("secret1");
        click(activity, R.id.login_commit_btn);
        assertEquals(activity.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        // A refused attempt must leave the commit button clickable, so the user can tap again once
        // the network is back.
        assertTrue(activity.findViewById(R.id.login_commit_btn).isClickable());
    }

    @Test
    public void lineSignInWithoutLinkedAccountOpensBindScreen() {
        PackageInfo line = new PackageInfo();
        line.packageName = "jp.naver.line.android";
        // Installing a package with the LINE app's package name makes the package manager list it,
        // so the screen sees LINE as installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(line);
        LoginWithEmailActivity activity = Robolectric.buildActivity(LoginWithEmailActivity.class).setup().get();
        click(activity, R.id.ib_line);
        Intent request = shadowOf(activity).getNextStartedActivity();
        // The request the button started is answered with RESULT_OK plus a user id, display name
        // and picture URL, as if sign-in had completed.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("user_id", "line-user-2")
                .putExtra("display_name", "Lu").putExtra("picture_url", "http://127.0.0.1/l.png"));
        // No account was linked to "line-user-2", so the app opens the bind screen with type
        // "tw_openid" and the LINE user id as openid.
        Intent bind = awaitStarted(activity);
        assertEquals(BindAccountActivity.class.getName(), className(bind));
        assertEquals("tw_openid", bind.getStringExtra("type"));
        assertEquals("line-user-2", bind.getStringExtra("openid"));
    }

    @Test
    public void facebookButtonOpensFacebookSignIn() {
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(facebook);
        LoginWithEmailActivity activity = Robolectric.buildActivity(LoginWithEmailActivity.class).setup().get();
        click(activity, R.id.login_fb);
        // Only the class name of the next started activity is checked; the sign-in result itself
        // is not simulated here.
        assertEquals("com.facebook.FacebookActivity", className(shadowOf(activity).getNextStartedActivity()));
    }
}
