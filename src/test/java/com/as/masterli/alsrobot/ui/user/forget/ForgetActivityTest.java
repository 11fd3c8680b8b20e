/*
 * Resets the password of an existing account through ForgetActivity: phone, a code from
 * StandInServer, and the new password typed twice. The screen must finish with result code 1 and
 * the phone in its result, show a toast, and leave the server holding an MD5 of the new password.
 */
package com.as.masterli.alsrobot.ui.user.forget;

import android.Manifest;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.ui.user.UserTests;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import static com.as.masterli.alsrobot.ui.user.UserTests.await;
import static com.as.masterli.alsrobot.ui.user.UserTests.click;
import static com.as.masterli.alsrobot.ui.user.UserTests.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Password reset by phone code. */
@RunWith(RobolectricTestRunner.class)
public class ForgetActivityTest {

    @Before
    public void setUp() {
        UserTests.setUp();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void phoneCodeSetsTheNewPassword() {
        // The account starts with a different password, so the final check shows the stored one
        // was replaced.
        StandInServer.addAccount("13700000001", "oldpass1");
        ForgetActivity activity = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        type(activity, R.id.login_input_phone_et, "13700000001");
        click(activity, R.id.login_request_code_btn);
        await(() -> StandInServer.lastCode("13700000001") != null);
        type(activity, R.id.login_input_code_et, StandInServer.lastCode("13700000001"));
        type(activity, R.id.login_password, "newpass1");
        type(activity, R.id.login_password_sure, "newpass1");
        // The code-request click was only just made, so this 850 ms sleep gets the commit click
        // past the app's 800 ms double-tap guard.
        UserTests.pastTapGuard();
        click(activity, R.id.login_commit_btn);
        await(activity::isFinishing);
        // Result code 1 with a "phone" extra is the same shape LoginActivity takes back from the
        // register screen to fill its phone field.
        assertEquals(1, shadowOf(activity).getResultCode());
        assertEquals("13700000001", shadowOf(activity).getResultIntent().getStringExtra("phone"));
        assertEquals("password changed", ShadowToast.getTextOfLatestToast());
        // The server keeps an MD5 of the password, so the check compares against StandInServer.md5
        // of the new one.
        assertEquals(StandInServer.md5("newpass1"), StandInServer.password("13700000001"));
    }
}
