/*
 * Tests the daily sign-in screen against StandInServer through the shared helpers in UserTests:
 * setUp, await and click. Each test registers its own account before opening the screen, then
 * checks one path: a first sign-in that counts one day, a run that offers the reward popup, or a
 * refused repeat. Day counts and dialogs appear only after server replies, so each check polls
 * with await instead of reading once.
 */
package com.as.masterli.alsrobot.ui.sign;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.engin.ControllerManager;
import com.as.masterli.alsrobot.ui.user.UserTests;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;
import standin.StandInServer;

import static com.as.masterli.alsrobot.ui.user.UserTests.await;
import static com.as.masterli.alsrobot.ui.user.UserTests.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Daily sign-in: the week list, signing today, the seventh-day reward. */
@RunWith(RobolectricTestRunner.class)
public class SignActivityTest {

    @Before
    public void setUp() {
        UserTests.setUp();
    }

    /**
     * Registers a new account, installs its token, then builds and sets up the screen, in that
     * order, so the screen's first requests carry the token.
     */
    private static SignActivity open(String identity) {
        ControllerManager.setAppToken(StandInServer.addAccount(identity, "secret1"));
        return Robolectric.buildActivity(SignActivity.class).setup().get();
    }

    /**
     * Reads the day counter shown on the screen.
     */
    private static String dayCount(SignActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_day)).getText().toString();
    }

    @Test
    public void signingTodayCountsTheDayAndConfirms() {
        SignActivity activity = open("13500000001");
        RecyclerView week = activity.findViewById(R.id.rv_sign);
        assertEquals(7, week.getAdapter().getItemCount());
        // Waiting for "0" makes sure the initial load has finished before the sign-in click.
        await(() -> "0".equals(dayCount(activity)));
        click(activity, R.id.btn_sign);
        // The counter reaching "1" and the success dialog both come after the sign-in reply, so
        // the test waits for both.
        await(() -> "1".equals(dayCount(activity)) && ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("signed in, 1 day(s) in a row",
                ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString());
        assertEquals(7, ((RecyclerView) activity.findViewById(R.id.rv_sign)).getAdapter().getItemCount());
    }

    @Test
    public void seventhDayInARowOffersTheReward() {
        SignActivity activity = open("13500000002");
        // Six earlier sign-ins are seeded for this account; with today's sign-in the test expects
        // the reward popup.
        StandInServer.addSignIns("13500000002", 1, 2, 3, 4, 5, 6);
        click(activity, R.id.btn_sign);
        // A one-element array lets the lambda keep the popup it found, since captured locals must
        // be effectively final.
        PopupWindow[] popup = new PopupWindow[1];
        await(() -> (popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null);
        // The reward button opens a view intent on the coupon image, ending in
        // "/files/coupon.png".
        popup[0].getContentView().findViewById(R.id.tv_lingqu).performClick();
        Intent reward = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, reward.getAction());
        assertTrue(reward.getDataString().endsWith("/files/coupon.png"));
    }

    @Test
    public void secondSignInTheSameDayIsRefused() {
        SignActivity activity = open("13500000003");
        // One seeded sign-in makes the new request fail, shown by the error dialog with "already
        // signed in today".
        StandInServer.addSignIns("13500000003", 0);
        Button button = activity.findViewById(R.id.btn_sign);
        String label = button.getText().toString();
        click(activity, R.id.btn_sign);
        await(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(SweetAlertDialog.ERROR_TYPE, dialog.getAlerType());
        assertEquals("already signed in today",
                ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString());
        // After the refusal the button stays enabled and keeps its label.
        assertTrue(button.isEnabled());
        assertEquals(label, button.getText().toString());
    }
}
