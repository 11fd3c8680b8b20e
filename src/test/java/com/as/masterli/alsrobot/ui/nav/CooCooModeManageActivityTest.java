/*
 * Checks CooCooModeManageActivity, the wheeled robot's screen of cards. Cards 0 to 2 open control,
 * block programming and the panel. Card 3 asks for confirmation and then opens the store page for
 * OpenAppUtil.cctPackage. Card 5 shows a popup whose copy button puts the editor link on the
 * clipboard. The Bluetooth button opens BluetoothConnectActivity for a result, and that result
 * sets the title from the chosen device. The last test binds a Link to show that the not-connected
 * popup appears only when no robot is connected.
 */
package com.as.masterli.alsrobot.ui.nav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.engin.ControllerManager;
import com.as.masterli.alsrobot.engin.bluetooth.BluetoothService;
import com.as.masterli.alsrobot.ui.bluetooth_connect.BluetoothConnectActivity;
import com.as.masterli.alsrobot.ui.control.ControlActivity;
import com.as.masterli.alsrobot.ui.mode_manage.CooCooModeManageActivity;
import com.as.masterli.alsrobot.ui.model.create.view.PanelActivity;
import com.as.masterli.alsrobot.ui.model.programme.BlocklyActivity;
import com.as.masterli.alsrobot.utils.LocaleManager;
import com.as.masterli.alsrobot.utils.OpenAppUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CooCooModeManageActivityTest {
    private Application app;

    /** A robot link that reports a fixed connection state. */
    public static class Link extends BluetoothService {
        /**
         * Set by the test before each activity is built, and returned as is by isConnected.
         */
        boolean connected;

        @Override
        public boolean isConnected() {
            return connected;
        }
    }

    @Before
    public void setUp() {
        NavSupport.reset();
        app = RuntimeEnvironment.getApplication();
        LocaleManager.setNewLocale(app, "en");
        // isFirstOpenBluetooth starts false in every test, and the last test clears it again
        // before its second activity.
        ControllerManager.isFirstOpenBluetooth = false;
    }

    private CooCooModeManageActivity open() {
        return Robolectric.buildActivity(CooCooModeManageActivity.class).setup().get();
    }

    /**
     * Instantiates the pager's page at the given position and clicks its root view, after allowing
     * navigation so the click can start the next activity.
     */
    private static void tapCard(Activity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.b_viewpager);
        NavSupport.allowNavigation();
        NavSupport.click(((View) pager.getAdapter().instantiateItem(pager, position)));
    }

    @Test
    public void cardsOpenControlProgrammingAndPanel() {
        CooCooModeManageActivity activity = open();
        assertEquals("Wheeled robot", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        Class<?>[] targets = {ControlActivity.class, BlocklyActivity.class, PanelActivity.class};
        for (int i = 0; i < targets.length; i++) {
            tapCard(activity, i);
            // The intent started by each card is read back with NavSupport.next and compared with
            // the target at the same index.
            assertEquals(targets[i].getName(), NavSupport.next(activity).getComponent().getClassName());
        }
    }

    @Test
    public void otherAppCardsConfirmThenOpenTheStoreWhenNotInstalled() {
        CooCooModeManageActivity activity = open();
        tapCard(activity, 3);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming with the positive button, while the app is not installed, leads to an intent
        // whose data is the store address for cctPackage.
        NavSupport.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent store = NavSupport.next(activity);
        assertEquals("market://details?id=" + OpenAppUtil.cctPackage, store.getDataString());
    }

    @Test
    public void editorCardCopiesTheEditorLink() {
        CooCooModeManageActivity activity = open();
        tapCard(activity, 5);
        // The copy button sits in a popup, so it is found through NavSupport.popupView rather than
        // among the activity's views.
        NavSupport.click(NavSupport.popupView(activity, R.id.ib_copy));
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://www.block-editor.example", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied：http://www.block-editor.example", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bluetoothButtonConnectsAndTheResultSetsTheTitle() {
        CooCooModeManageActivity activity = open();
        NavSupport.click(activity.findViewById(R.id.ib_bluetooth));
        org.robolectric.shadows.ShadowActivity.IntentForResult req = NavSupport.nextForResult(activity);
        assertEquals(BluetoothConnectActivity.class.getName(), req.intent.getComponent().getClassName());
        // The request code is 1. The result code 2 fed back below, with device index 0 chosen, is
        // expected to set the title to "Balance robot".
        assertEquals(1, req.requestCode);
        ControllerManager.setCurrentChooseDeviceIndex(0);
        shadowOf(activity).receiveResult(req.intent, 2, null);
        assertEquals("Balance robot", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
    }

    /** The not-connected prompt appears on first focus only while no robot is connected. */
    @Test
    public void disconnectPromptOnlyWhenNotConnected() {
        BluetoothAdapter.getDefaultAdapter().setName("phone");
        // A named adapter and granted fine location are set up first. Binding BluetoothService
        // returns link's binder, so each activity sees whatever link.connected holds.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Link link = new Link();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothService.class), link.onBind(null));

        link.connected = true;
        ActivityController<CooCooModeManageActivity> c = Robolectric.buildActivity(CooCooModeManageActivity.class).setup();
        c.windowFocusChanged(true);
        assertNull(NavSupport.popupView(c.get(), R.id.tv_OK));
        // The first activity is fully taken down before the second is built.
        c.pause().stop().destroy();

        // The flag is set back to false so the second activity starts from the same state as the
        // first.
        ControllerManager.isFirstOpenBluetooth = false;
        link.connected = false;
        c = Robolectric.buildActivity(CooCooModeManageActivity.class).setup();
        c.windowFocusChanged(true);
        // With link.connected false, the popup's rl_OK is present, and clicking it opens
        // BluetoothConnectActivity for a result.
        View ok = NavSupport.popupView(c.get(), R.id.rl_OK);
        assertNotNull(ok);
        NavSupport.click(ok);
        assertEquals(BluetoothConnectActivity.class.getName(),
                NavSupport.nextForResult(c.get()).intent.getComponent().getClassName());
    }
}
