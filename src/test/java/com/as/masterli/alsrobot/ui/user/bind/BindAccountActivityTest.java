/*
 * Tests of BindAccountActivity, opened with a sign-in type and openid in its intent. One path
 * requests a phone code and links the openid to that phone; the other skips binding and logs in
 * with the openid alone. Both must finish, open HomePageActivity and set the login status to "1".
 * setUp clears that status beforehand, so the value can only come from the screen.
 */
package com.as.masterli.alsrobot.ui.user.bind;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.engin.ControllerManager;
import com.as.masterli.alsrobot.ui.homepage.HomePageActivity;
import com.as.masterli.alsrobot.ui.user.UserTests;
import com.as.masterli.alsrobot.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

import static com.as.masterli.alsrobot.ui.user.UserTests.await;
import static com.as.masterli.alsrobot.ui.user.UserTests.className;
import static com.as.masterli.alsrobot.ui.user.UserTests.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Binding a sign-in service account to a phone, or skipping it. */
@RunWith(RobolectricTestRunner.class)
public class BindAccountActivityTest {

    @Before
    public void setUp() {
        UserTests.setUp();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Cleared so that a status of "1" after the test proves the bind screen set it.
        SharedPreferencesUtils.setLoginStatus("");
    }

    private static BindAccountActivity open(String type, String openid) {
        Intent intent = new Intent().putExtra("type", type).putExtra("openid", openid);
        return Robolectric.buildActivity(BindAccountActivity.class, intent).setup().get();
    }

    @Test
    public void codeBindsTheOpenidToThePhoneAndLogsIn() {
        BindAccountActivity activity = open("qq_openid", "qq-open-9");
        ((EditText) activity.findViewById(R.id.login_input_phone_et)).setText("13600000001");
        click(activity, R.id.login_request_code_btn);
        // await runs the main looper until the server has issued a code for this phone; only then
        // is it read and typed.
        await(() -> StandInServer.lastCode("13600000001") != null);
        ((EditText) activity.findViewById(R.id.login_input_code_et)).setText(StandInServer.lastCode("13600000001"));
        click(activity, R.id.finish_commit_btn);
        await(activity::isFinishing);
        assertEquals(HomePageActivity.class.getName(), className(shadowOf(activity).getNextStartedActivity()));
        assertEquals("1", SharedPreferencesUtils.getLoginStatus());
        // The server records the phone number as the identity the openid now belongs to.
        assertEquals("13600000001", StandInServer.linkedIdentity("qq_openid", "qq-open-9"));
    }

    @Test
    public void skipLogsInWithTheOpenidAlone() {
        BindAccountActivity activity = open("fb_openid", "fb-open-9");
        click(activity, R.id.tv_skip);
        await(activity::isFinishing);
        assertEquals(HomePageActivity.class.getName(), className(shadowOf(activity).getNextStartedActivity()));
        assertEquals("1", SharedPreferencesUtils.getLoginStatus());
        // Even with no phone, the skip path leaves a non-empty app token in ControllerManager.
        assertTrue(ControllerManager.getAppToken().length() > 0);
        // With no phone linked, the identity the server records is the type and openid joined by a
        // colon.
        assertEquals("fb_openid:fb-open-9", StandInServer.linkedIdentity("fb_openid", "fb-open-9"));
    }
}
