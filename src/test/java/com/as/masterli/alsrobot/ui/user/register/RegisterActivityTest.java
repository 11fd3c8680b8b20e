/*
 * Robolectric tests of the registration screen. Each test builds RegisterActivity with setup(),
 * types into its fields through the shared type and click helpers, and checks toasts, finishing
 * and the result handed back. Verification codes are read back from StandInServer.lastCode after
 * the request button is tapped, so a test can enter the code that was actually issued. The failure
 * cases check that the activity stays open. The last test lays out the agreement row with native
 * graphics and asks ScreenFit for layout problems.
 */
package com.as.masterli.alsrobot.ui.user.register;

import android.Manifest;
import android.widget.Button;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.ScreenFit;
import com.as.masterli.alsrobot.ui.user.UserTests;
import com.as.masterli.alsrobot.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import static com.as.masterli.alsrobot.ui.user.UserTests.await;
import static com.as.masterli.alsrobot.ui.user.UserTests.click;
import static com.as.masterli.alsrobot.ui.user.UserTests.type;
import static org.junit.Assert.assertEquals;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registration by phone code and by email code, and a missing confirmation. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Before
    public void setUp() {
        UserTests.setUp();
        // Robolectric treats runtime permissions as denied until they are granted through the
        // shadow application, so phone-state access is granted before any activity is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Fills the code, types the same password into both fields and ticks the agreement box; the
     * caller must already have typed the phone number or email.
     */
    private static void fillPasswordsAndAgree(RegisterActivity activity, String code) {
        type(activity, R.id.login_input_code_et, code);
        type(activity, R.id.login_password, "abc123");
        type(activity, R.id.login_password_sure, "abc123");
        ((CheckBox) activity.findViewById(R.id.cb_deal)).setChecked(true);
    }

    @Test
    public void phoneCodeRegistersTheAccount() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(activity, R.id.login_input_phone_et, "13900000001");
        click(activity, R.id.login_request_code_btn);
        // Waits until a code for this number exists, then until the request button shows the
        // resend text, before any code is typed.
        await(() -> StandInServer.lastCode("13900000001") != null);
        await(() -> ((Button) activity.findViewById(R.id.login_request_code_btn)).getText().toString().startsWith(activity.getString(R.string.resend)));
        fillPasswordsAndAgree(activity, StandInServer.lastCode("13900000001"));
        UserTests.pastTapGuard();
        click(activity, R.id.login_commit_btn);
        await(activity::isFinishing);
        // A successful phone registration finishes with result code 1 and returns the number under
        // "phone". The toast "registered" is compared as a literal, not against a string resource.
        assertEquals(1, shadowOf(activity).getResultCode());
        assertEquals("13900000001", shadowOf(activity).getResultIntent().getStringExtra("phone"));
        assertEquals("registered", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emailCodeRegistersTheAccount() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Switches the form to email sign-up, which has its own email field and a separate
        // code-request button id.
        click(activity, R.id.tv_select_email);
        type(activity, R.id.login_input_email_et, "new@example.org");
        UserTests.pastTapGuard();
        click(activity, R.id.login_request_code_btn_email);
        await(() -> StandInServer.lastCode("new@example.org") != null);
        fillPasswordsAndAgree(activity, StandInServer.lastCode("new@example.org"));
        UserTests.pastTapGuard();
        click(activity, R.id.login_commit_btn);
        await(activity::isFinishing);
        assertEquals("registered", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongCodeIsRefusedByTheServer() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(activity, R.id.login_input_phone_et, "13900000002");
        // No code was ever requested, so "000000x" cannot match. The refusal arrives as a toast,
        // so the test waits for its text before checking that the screen is still open.
        fillPasswordsAndAgree(activity, "000000x");
        click(activity, R.id.login_commit_btn);
        await(() -> "wrong code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void unconfirmedPasswordIsRefused() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(activity, R.id.login_input_phone_et, "13900000003");
        fillPasswordsAndAgree(activity, "123456");
        // Clearing only the confirmation after a full fill isolates the empty-confirmation check;
        // its toast is read immediately, without waiting.
        type(activity, R.id.login_password_sure, "");
        click(activity, R.id.login_commit_btn);
        assertEquals(activity.getString(R.string.hint_confirm_pwd_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
    }

    /** In English on the default portrait screen the agreement row's checkbox text wraps so both links show. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void agreementRowShowsBothLinksInEnglish() {
        // The language is set before the activity is built so its text inflates in English, and
        // native graphics mode gives real text measurement for the wrapping check.
        SharedPreferencesUtils.setCurrentLanguage("en");
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        assertEquals("Privacy policy", ((TextView) activity.findViewById(R.id.tv_ys)).getText().toString());
        // ScreenFit.problems must report nothing for the view that holds the agreement checkbox.
        assertEquals(emptyList(), ScreenFit.problems((View) activity.findViewById(R.id.cb_deal).getParent()));
    }
}
