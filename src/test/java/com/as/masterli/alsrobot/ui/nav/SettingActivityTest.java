/*
 * Covers the settings screen in English. It checks that the two volume bars write to the audio
 * streams and save their values in preferences when dragging stops, and that the auto-connect
 * switch flips the stored setting. It also checks the language label, the rows that open three
 * screens, the update check with and without a newer server version, and logout with its
 * confirmation dialog. setUp starts StandInServer with latest version "1.0" and builds a new
 * SettingActivity for every test. Tests that change the server's version do so before clicking,
 * because the version is read at each update check.
 */
package com.as.masterli.alsrobot.ui.nav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.engin.ControllerManager;
import com.as.masterli.alsrobot.engin.SettingsManager;
import com.as.masterli.alsrobot.ui.about.AboutActivity;
import com.as.masterli.alsrobot.ui.set.SettingActivity;
import com.as.masterli.alsrobot.ui.set.language.LanguageActivity;
import com.as.masterli.alsrobot.ui.setting.FirmwareActivity;
import com.as.masterli.alsrobot.ui.user.login.LoginWithEmailActivity;
import com.as.masterli.alsrobot.utils.LocaleManager;
import com.as.masterli.alsrobot.utils.MyPreference;
import com.as.masterli.alsrobot.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private Application app;
    private SettingActivity activity;

    @Before
    public void setUp() {
        NavSupport.reset();
        app = RuntimeEnvironment.getApplication();
        StandInServer.start();
        StandInServer.latestVersion = "1.0";
        LocaleManager.setNewLocale(app, "en");
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void volumesAutoConnectAndLanguageLabel() {
        AudioManager am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        SeekBar music = activity.findViewById(R.id.sb_music);
        // Moving the music bar sets the music stream at once. The "bg_music" preference is written
        // only when onStopTrackingTouch is called, here directly through the shadow's listener.
        music.setProgress(3);
        assertEquals(3, am.getStreamVolume(AudioManager.STREAM_MUSIC));
        shadowOf(music).getOnSeekBarChangeListener().onStopTrackingTouch(music);
        assertEquals(3, MyPreference.getInstace(app).getInt("bg_music"));

        SeekBar buttons = activity.findViewById(R.id.sb_btn);
        // With the notification stream at 0, moving the bar to 2 leaves it at 0. After the stream
        // is raised to 1, moving the bar to 4 sets it to 4.
        am.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 0, 0);
        buttons.setProgress(2);
        assertEquals(0, am.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
        am.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 1, 0);
        buttons.setProgress(4);
        assertEquals(4, am.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
        shadowOf(buttons).getOnSeekBarChangeListener().onStopTrackingTouch(buttons);
        // Stopping the drag saves the bar's 4 as "bg_sound".
        assertEquals(4, MyPreference.getInstace(app).getInt("bg_sound"));

        Switch auto = activity.findViewById(R.id.sw_autoConnect);
        // The check compares with the value read before the click, so it passes whatever the
        // default of auto-connect is.
        boolean before = SettingsManager.isAutoConnect();
        NavSupport.click(auto);
        assertEquals(!before, SettingsManager.isAutoConnect());

        // The label names the current language, "English" under the "en" locale set in setUp.
        assertEquals("English", ((TextView) activity.findViewById(R.id.tv_language)).getText().toString());
    }

    @Test
    public void rowsOpenFirmwareAboutAndLanguage() {
        // Each row pairs a view id with the activity class it should open.
        Object[][] hops = {{R.id.rl_firmware, FirmwareActivity.class}, {R.id.rl_about, AboutActivity.class},
                {R.id.rl_choose_language, LanguageActivity.class}};
        for (Object[] hop : hops) {
            NavSupport.allowNavigation();
            NavSupport.click(activity.findViewById((Integer) hop[0]));
            assertEquals(((Class<?>) hop[1]).getName(), NavSupport.next(activity).getComponent().getClassName());
        }
    }

    @Test
    public void updateCheckSaysLatestOrOffersTheNewVersion() {
        // With the server at "1.0" the check shows a dialog fragment tagged "circleDialog". The
        // fragment appears only after the request returns, so the test polls for it.
        NavSupport.click(activity.findViewById(R.id.rl_update));
        NavSupport.await(() -> activity.getSupportFragmentManager().findFragmentByTag("circleDialog") != null);

        // Raising the server's version makes the second check show the update popup with "version
        // 3.1" instead.
        StandInServer.latestVersion = "3.1";
        NavSupport.allowNavigation();
        NavSupport.click(activity.findViewById(R.id.rl_update));
        NavSupport.await(() -> NavSupport.popupView(activity, R.id.tv_note) != null);
        assertEquals("version 3.1", ((TextView) NavSupport.popupView(activity, R.id.tv_note)).getText().toString());
    }

    @Test
    public void logoutAsksThenSignsOutAtTheServer() {
        // A server-issued token plus status "1" put the screen in the logged-in state before
        // logout is pressed.
        ControllerManager.setAppToken(StandInServer.addAccount("user@example.com", "secret1"));
        SharedPreferencesUtils.setLoginStatus("1");
        NavSupport.click(activity.findViewById(R.id.btn_logout));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        // Confirming sends the sign-out to the server off the main thread, so the test waits for
        // the next screen to start.
        NavSupport.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        NavSupport.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = NavSupport.next(activity);
        assertEquals(LoginWithEmailActivity.class.getName(), next.getComponent().getClassName());
        // After sign-out the status and token are both "", "setlogout" is "1", the screen is
        // finishing and the dialog is gone.
        assertEquals("", SharedPreferencesUtils.getLoginStatus());
        assertEquals("", ControllerManager.getAppToken());
        assertEquals("1", MyPreference.getInstace(app).getString("setlogout"));
        assertTrue(activity.isFinishing());
        assertFalse(dialog.isShowing());
    }
}
