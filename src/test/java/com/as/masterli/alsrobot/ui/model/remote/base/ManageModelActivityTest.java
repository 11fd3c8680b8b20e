/*
 * Checks the screen that hosts every remote mode: its title, fragment and one-time guide, the
 * build-steps popup, the prompts to connect when the robot is offline or drops, the landscape
 * layout, and that each mode's controls fit. Most tests open the screen through ModeHost. The
 * offline test binds its own Offline service instead, because ModeHost's robot always reports
 * connected. Guide pages are found by their text, searching the view tree under the content root.
 */
package com.as.masterli.alsrobot.ui.model.remote.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.ScreenFit;
import com.as.masterli.alsrobot.engin.ControllerManager;
import com.as.masterli.alsrobot.engin.bluetooth.BluetoothService;
import com.as.masterli.alsrobot.ui.bluetooth_connect.BluetoothConnectActivity;
import com.as.masterli.alsrobot.ui.build.BuildActivity;
import com.as.masterli.alsrobot.ui.model.remote.ModeHost;
import com.as.masterli.alsrobot.ui.model.remote.manual.coocoo.CooCooManualFragment;
import com.as.masterli.alsrobot.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ManageModelActivityTest {

    /** The guide page on screen showing this text, or null. */
    static TextView guide(ManageModelActivity activity, String text) {
        return find((ViewGroup) activity.findViewById(android.R.id.content), text);
    }

    /**
     * Searches the tree depth first. A TextView matches only if its text equals the given text and
     * it is shown, so hidden guide pages don't count. The first match in child order wins, and
     * null means no match.
     */
    private static TextView find(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return (TextView) v;
            if (v instanceof ViewGroup) {
                TextView found = find((ViewGroup) v, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Returns the popup most recently shown anywhere in the application, as recorded by
     * Robolectric. Tests compare popups by identity to tell a new one from an old one.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * The guide is not on screen at open and appears within 800 ms. Eight taps on its overlay step
     * to the page reading "Measure the distance ahead", and a ninth closes it. A second open of
     * the same mode shows no guide after 1500 ms, until ib_guide replays it.
     */
    @Test
    public void modeOpensWithItsTitleAndFragmentAndItsGuideOnceUntilReplayed() {
        ModeHost host = ModeHost.open("playground_car");
        assertEquals("playground_car", ((TextView) host.view(R.id.tv_mode)).getText().toString());
        assertTrue(host.activity.getSupportFragmentManager()
                .findFragmentByTag("manageModelCommunicationStructFragment") instanceof CooCooManualFragment);
        assertEquals(View.GONE, host.view(R.id.ib_build).getVisibility());
        assertNull(guide(host.activity, "Drag the joystick to drive"));
        host.idle(800);
        TextView page = guide(host.activity, "Drag the joystick to drive");
        assertNotNull(page);
        // The overlay is the page's parent view, and taps on it advance the pages.
        View overlay = (View) page.getParent();
        for (int i = 0; i < 8; i++) overlay.performClick();
        assertNotNull(guide(host.activity, "Measure the distance ahead"));
        overlay.performClick();
        assertNull(guide(host.activity, "Measure the distance ahead"));
        host.leave();

        // ModeHost.open clears listeners and click guards but not the record of a seen guide, so
        // this second open finds the state the first one left.
        ModeHost again = ModeHost.open("playground_car");
        again.idle(1500);
        assertNull(guide(again.activity, "Drag the joystick to drive"));
        again.click(R.id.ib_guide);
        assertNotNull(guide(again.activity, "Drag the joystick to drive"));
        again.leave();
    }

    /**
     * The face mode hides the title text, shows its face switcher and shows the build button.
     * Choosing the step in the popup starts BuildActivity with build set to "face" and closes the
     * popup.
     */
    @Test
    public void buildButtonOffersTheBuildStepsOfTheMode() {
        ModeHost host = ModeHost.open("playground_face");
        assertEquals(View.GONE, host.view(R.id.tv_mode).getVisibility());
        assertEquals(View.VISIBLE, host.view(R.id.ll_change_face).getVisibility());
        assertEquals(View.VISIBLE, host.view(R.id.ib_build).getVisibility());
        host.idle(1500);
        host.click(R.id.ib_build);
        PopupWindow pop = popup();
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(R.id.tv_step).performClick();
        Intent next = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(BuildActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("face", next.getStringExtra("build"));
        assertFalse(pop.isShowing());
        host.leave();
    }

    /** A robot that is not connected. */
    public static class Offline extends BluetoothService {
        @Override
        public boolean isConnected() {
            return false;
        }
    }

    /**
     * Repeats ModeHost.open's permission grant and service binding by hand so the Offline service
     * is bound. The connect prompt shows once the window gains focus, and its OK asks
     * BluetoothConnectActivity for a result with request code 1. A status broadcast then brings up
     * a second, different popup whose OK starts the same activity without asking for a result.
     */
    @Test
    public void notConnectedOrDisconnectedAsksToConnect() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothService.class),
                new Offline().onBind(null));
        Intent intent = new Intent(app, ManageModelActivity.class).putExtra("action", "playground_music").putExtra("title", "Music");
        ActivityController<ManageModelActivity> controller = Robolectric.buildActivity(ManageModelActivity.class, intent).setup();
        ManageModelActivity activity = controller.get();
        // A bare ModeHost is used only to idle the main looper; its robot is never bound here.
        ModeHost idler = new ModeHost();
        idler.idle(1500);
        controller.windowFocusChanged(true);
        PopupWindow pop = popup();
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(R.id.rl_OK).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BluetoothConnectActivity.class.getName(), forResult.intent.getComponent().getClassName());
        assertEquals(1, forResult.requestCode);
        assertFalse(pop.isShowing());

        app.sendBroadcast(new Intent(BluetoothService.ACTION_STATUS));
        idler.idle(10);
        PopupWindow lost = popup();
        assertTrue(lost != pop && lost.isShowing());
        lost.getContentView().findViewById(R.id.tv_OK).performClick();
        assertEquals(BluetoothConnectActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The activity is torn down by hand, because this controller was not made by a ModeHost
        // and has no leave.
        controller.pause().stop().destroy();
    }

    /** The mode screens are made for landscape: the manifest declares it, and there a mode's content shows under its header. */
    @Test
    @Config(qualifiers = "land")
    public void modeScreenIsLandscapeWithItsContentShown() throws Exception {
        // ActivityInfo is read from the manifest, so the orientation check holds regardless of the
        // test qualifier. The width and height checks depend on the land layout having been laid
        // out.
        ModeHost host = ModeHost.open("playground_obstacle");
        ActivityInfo info = host.activity.getPackageManager().getActivityInfo(host.activity.getComponentName(), 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, info.screenOrientation);
        assertTrue(host.view(R.id.tv_mode).getWidth() > 0);
        assertTrue(host.view(R.id.fl_content).getHeight() > 0);
        host.leave();
    }

    /** On the default landscape screen every control of every mode has room and shows whole in the window. */
    @Test
    @Config(qualifiers = "land")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void everyModeShowsEachControlWholeInALandscapeWindow() {
        // Fixes the language to English, so the texts measured for fit are the English strings.
        SharedPreferencesUtils.setCurrentLanguage("en");
        // "zinnobot" is not an action. It stands for the car mode opened with device index 0, so
        // the car screens of both devices are checked.
        String[] modes = {"zinnobot", "playground_car", "playground_obstacle", "playground_trailing", "playground_shake",
                "playground_gravity", "playground_path", "playground_voice", "playground_music", "playground_face",
                "playground_magic", "playground_football", "playground_light", "playground_beat",
                "playground_light_voice", "playground_combattler", "playground_camera"};
        // Problems from all modes are gathered before a single assertion. A failing run therefore
        // lists every mode and control at once instead of stopping at the first.
        List<String> problems = new ArrayList<>();
        for (String mode : modes) {
            // The car mode drives the Zinnobot when it is the chosen device, else the CooCoo.
            ControllerManager.setCurrentChooseDeviceIndex(mode.equals("zinnobot") ? 0 : 1);
            ModeHost host = ModeHost.open(mode.equals("zinnobot") ? "playground_car" : mode);
            for (String problem : ScreenFit.problems(host.activity.getWindow().getDecorView())) {
                problems.add(mode + ": " + problem);
            }
            host.leave();
        }
        // Comparing against an empty list prints the whole problem list in the failure message.
        assertEquals(new ArrayList<String>(), problems);
    }
}
