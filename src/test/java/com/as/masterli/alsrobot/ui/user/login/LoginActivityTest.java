package com.as.masterli.alsrobot.ui.user.login;

import android.os.Looper;
import android.widget.EditText;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.engin.ControllerManager;
import com.as.masterli.alsrobot.ui.homepage.HomePageActivity;
import com.as.masterli.alsrobot.utils.SharedPreferencesUtils;

import com.facebook.internal.FacebookInitProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Phone login (issue 4) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        StandInServer.start();
        Robolectric.setupContentProvider(FacebookInitProvider.class);
    }

    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void phoneLoginStoresTokenAndOpensHome() {
        StandInServer.addAccount("13800000001", "secret1");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_input_phone_et)).setText("13800000001");
        ((EditText) activity.findViewById(R.id.et_login_pwd)).setText("secret1");
        activity.findViewById(R.id.login_commit_btn).performClick();
        await(activity::isFinishing);
        assertEquals(HomePageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", SharedPreferencesUtils.getLoginStatus());
        assertEquals("13800000001", ControllerManager.getCurrentUserLogin());
        assertTrue(ControllerManager.getAppToken().length() > 0);
    }
}
