/*
 * Covers menu screens under the Chinese locale. It checks that switching to English saves "en",
 * updates the tick marks and restarts the home page. It also checks the firmware toast, the
 * version label on the about screen, and the three-item shop list whose rows open a web address.
 * The last test sends the Bluetooth status broadcast to three menu screens in turn. It checks the
 * JavaScript sent to the Blockly web view, and that the popup's OK button opens the Bluetooth
 * connect screen.
 */
package com.as.masterli.alsrobot.ui.nav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.ui.about.AboutActivity;
import com.as.masterli.alsrobot.ui.bluetooth_connect.BluetoothConnectActivity;
import com.as.masterli.alsrobot.ui.homepage.HomePageActivity;
import com.as.masterli.alsrobot.ui.set.SettingActivity;
import com.as.masterli.alsrobot.ui.set.language.LanguageActivity;
import com.as.masterli.alsrobot.ui.setting.FirmwareActivity;
import com.as.masterli.alsrobot.ui.shop.ShopTempActivity;
import com.as.masterli.alsrobot.utils.LocaleManager;
import com.as.masterli.alsrobot.web.BlocklyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Language, firmware, about, shop, and the disconnect prompt the menu screens share. */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {
    private Application app;

    @Before
    public void setUp() {
        NavSupport.reset();
        app = RuntimeEnvironment.getApplication();
        // Starting in Chinese is why the Chinese mark is shown, why the US mark is hidden, and why
        // the about screen reads "版本 1.0".
        LocaleManager.setNewLocale(app, "zh");
    }

    @Test
    public void languageSwitchRestartsHomeInTheNewLanguage() {
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        assertEquals(View.VISIBLE, language.findViewById(R.id.iv_cn).getVisibility());
        assertEquals(View.INVISIBLE, language.findViewById(R.id.iv_us).getVisibility());
        // One tap saves "en", shows the US mark, finishes this screen and starts the home page.
        NavSupport.click(language.findViewById(R.id.ll_english));
        assertEquals("en", LocaleManager.getLanguage(app));
        assertEquals(View.VISIBLE, language.findViewById(R.id.iv_us).getVisibility());
        assertTrue(language.isFinishing());
        assertEquals(HomePageActivity.class.getName(),
                NavSupport.next(language).getComponent().getClassName());
    }

    @Test
    public void firmwareCheckSaysUpToDate() {
        FirmwareActivity firmware = Robolectric.buildActivity(FirmwareActivity.class).setup().get();
        NavSupport.click(firmware.findViewById(R.id.btn_firmware));
        // Pressing the check button shows the_last_version as the most recent toast.
        assertEquals(app.getString(R.string.the_last_version), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutShowsTheVersion() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("版本 1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void shopListOpensTheItemPage() {
        ShopTempActivity shop = Robolectric.buildActivity(ShopTempActivity.class).setup().get();
        RecyclerView list = shop.findViewById(R.id.rv_market);
        // Three entries; the 10 ms idle lets the list lay out, so view holders exist before they
        // are looked up.
        assertEquals(3, list.getAdapter().getItemCount());
        NavSupport.idle(10);
        // The holder at adapter position 1 is the "Sensors" row, and its tap opens a view intent
        // on that row's address.
        View first = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Sensors", ((TextView) first.findViewById(R.id.tv_market_title)).getText().toString());
        NavSupport.click(first);
        Intent page = NavSupport.next(shop);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://robot-shop.example/sensors", page.getDataString());
    }

    /** While a menu screen is in front, a link-lost broadcast tells Blockly and offers to reconnect. */
    @Test
    public void disconnectPromptOffersReconnect() {
        // Each of these screens must react to the same broadcast.
        Class<?>[] screens = {FirmwareActivity.class, ShopTempActivity.class, SettingActivity.class};
        for (Class<?> cls : screens) {
            @SuppressWarnings("unchecked")
            ActivityController<Activity> c = Robolectric.buildActivity((Class<Activity>) cls).setup();
            // The status broadcast carries no extras; this alone is expected to produce the
            // Blockly "bledisconnect" call and the reconnect popup.
            app.sendBroadcast(new Intent("android.intent.action.BLUETOOTHSTATUS"));
            NavSupport.idle(10);
            assertEquals("deviceNotify(\"bledisconnect\")",
                    shadowOf(BlocklyManager.getInstance().getWebView()).getLastEvaluatedJavascript());
            // The reconnect popup lives in its own window, found by id outside the activity's
            // decor view.
            NavSupport.click(NavSupport.popupView(c.get(), R.id.tv_OK));
            assertEquals(BluetoothConnectActivity.class.getName(),
                    NavSupport.next(c.get()).getComponent().getClassName());
            // Each screen is paused, stopped and destroyed before the next one is built.
            c.pause().stop().destroy();
        }
    }
}
