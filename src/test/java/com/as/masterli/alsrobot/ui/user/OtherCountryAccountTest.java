/*
 * One scenario taking a +852 number through the register, reset, bind and login screens in that
 * order, each step needing the one before it. withHongKong picks the country and types the local
 * number, and requestCodeAndType fetches each code from StandInServer. Every server check uses
 * IDENTITY, the country digits followed by the local number. Clicks go through tap, which clears
 * the app's double-tap timestamp instead of sleeping.
 */
package com.as.masterli.alsrobot.ui.user;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.TestStatics;
import com.as.masterli.alsrobot.engin.ControllerManager;
import com.as.masterli.alsrobot.ui.user.bind.BindAccountActivity;
import com.as.masterli.alsrobot.ui.user.forget.ForgetActivity;
import com.as.masterli.alsrobot.ui.user.login.LoginActivity;
import com.as.masterli.alsrobot.ui.user.register.RegisterActivity;
import com.as.masterli.alsrobot.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

import static com.as.masterli.alsrobot.ui.user.UserTests.await;
import static com.as.masterli.alsrobot.ui.user.UserTests.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A +852 number: registered, reset and bound under country digits + number, then logged in with. */
@RunWith(RobolectricTestRunner.class)
public class OtherCountryAccountTest {
    /**
     * "852" followed by "61234567": the key the server stores the account under, while the screens
     * are only ever given the local part.
     */
    private static final String IDENTITY = "85261234567";

    /** Clicks past the app's 800 ms double-tap guard. */
    private static void tap(Activity activity, int id) {
        // Setting the static last-click time to 0 makes the guard treat the previous click as long
        // past, with no real wait like the 850 ms sleep in UserTests.pastTapGuard.
        TestStatics.set(Utils.class, "lastClickTime2", 0L);
        UserTests.click(activity, id);
    }

    /** Picks 中国香港 (+852) as the country list hands it back. */
    private static <T extends Activity> T withHongKong(T activity) {
        tap(activity, R.id.rl_goSelect);
        // The picker that the click started is never run; its result is handed straight back with
        // the same extras the country list returns.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("countryName", "中国香港").putExtra("countryNumber", "+852"));
        type(activity, R.id.login_input_phone_et, "61234567");
        return activity;
    }

    /**
     * previous is the code that was current before this request, null on the first screen. Waiting
     * for a different value keeps a code left over from an earlier screen from being typed.
     */
    private static void requestCodeAndType(Activity activity, String previous) {
        tap(activity, R.id.login_request_code_btn);
        // await also runs the main looper, so the screen can handle the reply while the test
        // waits.
        await(() -> StandInServer.lastCode(IDENTITY) != null && !StandInServer.lastCode(IDENTITY).equals(previous));
        type(activity, R.id.login_input_code_et, StandInServer.lastCode(IDENTITY));
    }

    @Test
    public void registerResetAndBindUseTheNumberThatLogsIn() {
        UserTests.setUp();
        // The grant is made on the application, so it covers all four screens opened below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);

        RegisterActivity register = withHongKong(Robolectric.buildActivity(RegisterActivity.class).setup().get());
        requestCodeAndType(register, null);
        type(register, R.id.login_password, "abc123");
        type(register, R.id.login_password_sure, "abc123");
        ((CheckBox) register.findViewById(R.id.cb_deal)).setChecked(true);
        tap(register, R.id.login_commit_btn);
        await(register::isFinishing);
        // The register screen hands back only the local number; the country digits are not part of
        // the result.
        assertEquals("61234567", shadowOf(register).getResultIntent().getStringExtra("phone"));

        ForgetActivity forget = withHongKong(Robolectric.buildActivity(ForgetActivity.class).setup().get());
        // Register's code is passed as previous, so the test waits for the reset's own code.
        requestCodeAndType(forget, StandInServer.lastCode(IDENTITY));
        type(forget, R.id.login_password, "newpass1");
        type(forget, R.id.login_password_sure, "newpass1");
        tap(forget, R.id.login_commit_btn);
        await(forget::isFinishing);
        // The server keeps an MD5 of the password, so the check compares against StandInServer.md5
        // of the plain text.
        assertEquals(StandInServer.md5("newpass1"), StandInServer.password(IDENTITY));

        // BindAccountActivity reads these two extras as the sign-in type and the openid to link.
        Intent openid = new Intent().putExtra("type", "qq_openid").putExtra("openid", "qq-open-852");
        BindAccountActivity bind = withHongKong(Robolectric.buildActivity(BindAccountActivity.class, openid).setup().get());
        requestCodeAndType(bind, StandInServer.lastCode(IDENTITY));
        tap(bind, R.id.finish_commit_btn);
        await(bind::isFinishing);
        // The openid ends up linked to the full identity, country digits included.
        assertEquals(IDENTITY, StandInServer.linkedIdentity("qq_openid", "qq-open-852"));

        // The current login is cleared first, so the final assertion passes only if the login
        // screen sets it.
        ControllerManager.setCurrentUserLogin("");
        LoginActivity login = withHongKong(Robolectric.buildActivity(LoginActivity.class).setup().get());
        // The password set during the reset step is used, so logging in also shows that the reset
        // took effect.
        type(login, R.id.et_login_pwd, "newpass1");
        tap(login, R.id.login_commit_btn);
        await(login::isFinishing);
        assertEquals(IDENTITY, ControllerManager.getCurrentUserLogin());
    }
}
