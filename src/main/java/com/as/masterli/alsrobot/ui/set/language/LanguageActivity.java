/*
 * Shows the language settings screen, ticks the row matching the stored language code, and
 * switches the app between "en", "zh" and "tw". Picking a new code updates BlocklyManager's page
 * path and then stores the code through LocaleManager. It then has AppManager finish its
 * activities and opens HomePageActivity, so the next screens are attached with the new locale.
 * While resumed, a receiver listens for the BLUETOOTHSTATUS action and answers each broadcast with
 * a disconnect notice and a reconnect popup.
 */
package com.as.masterli.alsrobot.ui.set.language;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.base.view.AppManager;
import com.as.masterli.alsrobot.ui.bluetooth_connect.BluetoothConnectActivity;
import com.as.masterli.alsrobot.ui.homepage.HomePageActivity;
import com.as.masterli.alsrobot.ui.menu.manager.BackgroundMusic;
import com.as.masterli.alsrobot.utils.IsPadUtil;
import com.as.masterli.alsrobot.utils.LocaleManager;
import com.as.masterli.alsrobot.utils.PopUtils;
import com.as.masterli.alsrobot.utils.SoundPoolUtil;
import com.as.masterli.alsrobot.web.BlocklyManager;

/**
 * 语言设置界面：
 */
public class LanguageActivity extends Activity {
    /**
     * Tick images for the "en", "zh" and "tw" rows; at most one is made visible at a time by the
     * code below.
     */
    private ImageView iv_us;
    private ImageView iv_cn;
    private ImageView iv_traditional;
    /**
     * Receiver created in onResume and unregistered in onPause; the field keeps that same instance
     * so the unregister call refers to the registered object.
     */
    private BluetoothBroadcast bluetoothBroadcast;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        // Registers this screen with AppManager, so the finishAllActivity call in a language
        // handler below is asked to close this screen too.
        AppManager.getAppManager().addActivity(this);
        // setNavigationBarColor exists only from API 21, so older devices keep their default bar
        // color.
        if (Build.VERSION.SDK_INT >= 21) {
            this.getWindow().setNavigationBarColor(Color.parseColor("#212532"));
        }
        init();
    }

    private void init() {
        iv_us = findViewById(R.id.iv_us);
        iv_cn=findViewById(R.id.iv_cn);
        iv_traditional=findViewById(R.id.iv_traditional);
        // Read once when the screen is built and captured by the three click handlers. They
        // compare against this value, not against the tick currently shown, so tapping the stored
        // language only plays the sound.
        final String language = LocaleManager.getLanguage(this);
        // Example: a stored "zh" shows only iv_cn. A code other than the three leaves every tick
        // at its layout visibility, and then any row tap counts as a change.
        if (language.equals("en")) {
            iv_cn.setVisibility(View.INVISIBLE);
            iv_us.setVisibility(View.VISIBLE);
            iv_traditional.setVisibility(View.INVISIBLE);
        } else if (language.equals("zh")) {
            iv_cn.setVisibility(View.VISIBLE);
            iv_us.setVisibility(View.INVISIBLE);
            iv_traditional.setVisibility(View.INVISIBLE);
        } else if (language.equals("tw")) {
            iv_cn.setVisibility(View.INVISIBLE);
            iv_us.setVisibility(View.INVISIBLE);
            iv_traditional.setVisibility(View.VISIBLE);
        }
        ImageButton ibReturn = findViewById(R.id.ib_return);
        ibReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button changes no setting; it plays the close sound and leaves.
                SoundPoolUtil.getInstance(LanguageActivity.this).play(SoundPoolUtil.SOUND_CLOSE);
                finish();
            }
        });
        // Tablets get a separate return image; phones keep the one from the layout.
        if (IsPadUtil.isPad(LanguageActivity.this)) {
            ibReturn.setImageResource(R.mipmap.btn_return_pad);
        }
        findViewById(R.id.ll_english).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPoolUtil.getInstance(LanguageActivity.this).play(SoundPoolUtil.SOUND_PIU);
                // Already the stored language, so nothing is restarted.
                if (language.equals("en")) {
                    return;
                }
                iv_cn.setVisibility(View.INVISIBLE);
                iv_us.setVisibility(View.VISIBLE);
                iv_traditional.setVisibility(View.INVISIBLE);
                // The page path in BlocklyManager is switched before the locale is stored, in the
                // same order as in the "zh" and "tw" handlers.
                BlocklyManager.getInstance().setHtmlEnPath();
                LocaleManager.setNewLocale(LanguageActivity.this, "en");
                // Screens that are already open keep the locale they were attached with in
                // attachBaseContext, so AppManager closes them and a new HomePageActivity starts
                // with "en".
                AppManager.getAppManager().finishAllActivity();
                Intent intent2 = new Intent(LanguageActivity.this, HomePageActivity.class);
                startActivity(intent2);



            }
        });
        findViewById(R.id.ll_chinese).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPoolUtil.getInstance(LanguageActivity.this).play(SoundPoolUtil.SOUND_PIU);
                if (language.equals("zh")) {
                    return;
                }
                iv_cn.setVisibility(View.VISIBLE);
                iv_us.setVisibility(View.INVISIBLE);
                iv_traditional.setVisibility(View.INVISIBLE);
                // Same steps as the "en" handler, with the "zh" path and code.
                BlocklyManager.getInstance().setHtmlPath();
                LocaleManager.setNewLocale(LanguageActivity.this, "zh");
                AppManager.getAppManager().finishAllActivity();
                Intent intent2 = new Intent(LanguageActivity.this, HomePageActivity.class);
                startActivity(intent2);
            }
        });
        findViewById(R.id.ll_traditional).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPoolUtil.getInstance(LanguageActivity.this).play(SoundPoolUtil.SOUND_PIU);
                if (language.equals("tw")) {
                    return;
                }
                iv_cn.setVisibility(View.INVISIBLE);
                iv_us.setVisibility(View.INVISIBLE);
                iv_traditional.setVisibility(View.VISIBLE);
                // Same steps as the "en" handler, with the "tw" path and code.
                BlocklyManager.getInstance().setHtmlTwPath();
                LocaleManager.setNewLocale(LanguageActivity.this, "tw");
                AppManager.getAppManager().finishAllActivity();
                Intent intent2 = new Intent(LanguageActivity.this, HomePageActivity.class);
                startActivity(intent2);
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context passes through LocaleManager.setLocale before the activity attaches it,
        // so every resource lookup here uses the returned context.
        super.attachBaseContext(LocaleManager.setLocale(newBase));

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with registration in onResume, so the receiver does not listen while this screen
        // is paused.
        unregisterReceiver(bluetoothBroadcast);
        // Background music runs only while this screen is in the foreground; onResume resumes it.
        BackgroundMusic.getInstance(LanguageActivity.this).pauseBackgroundMusic();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new receiver is created on each resume. Its filter matches only the BLUETOOTHSTATUS
        // action, and each matching broadcast is treated as a disconnect, whatever its extras
        // hold.
        bluetoothBroadcast = new BluetoothBroadcast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.BLUETOOTHSTATUS");
        registerReceiver(bluetoothBroadcast, filter);
        BackgroundMusic.getInstance(LanguageActivity.this).resumeBackgroundMusic();
    }

    /**
     * Reports "bledisconnect" to BlocklyManager and then offers the user a way back to the
     * connection screen.
     */
    public class BluetoothBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            BlocklyManager.getInstance().deviceNotify("bledisconnect");
            // PopUtils builds the connection-fail popup at wrap-content size, centered on the
            // decor view with zero offsets; the listener wires both buttons of the inflated view.
            new PopUtils(LanguageActivity.this,
                    R.layout.popwindow_bluetooth_connection_fail,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    getWindow().getDecorView(),
                    Gravity.CENTER,
                    0,
                    0,
                    new PopUtils.ClickListener() {
                        @Override
                        public void setUplistener(final PopUtils.PopBuilder builder) {
                            builder.getView(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Cancel only closes the popup; the disconnect has already
                                    // been reported above.
                                    builder.dismiss();
                                }
                            });
                            builder.getView(R.id.tv_OK).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // OK opens BluetoothConnectActivity first and then closes the
                                    // popup.
                                    Intent intent = new Intent(LanguageActivity.this, BluetoothConnectActivity.class);
                                    startActivity(intent);
                                    builder.dismiss();
                                }
                            });
                        }
                    }).getBuilder();
        }
    }

}
