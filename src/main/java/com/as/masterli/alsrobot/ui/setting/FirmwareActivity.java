/*
 * Shows the firmware settings screen. Its only action shows a fixed "last version" string as a
 * toast. It shares the language screen's pattern: it registers with AppManager, applies the stored
 * locale in attachBaseContext, and plays sounds on taps. A BLUETOOTHSTATUS receiver lives between
 * onResume and onPause and shows a reconnect popup, while background music follows the same pause
 * and resume cycle.
 */
package com.as.masterli.alsrobot.ui.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.base.view.AppManager;
import com.as.masterli.alsrobot.ui.bluetooth_connect.BluetoothConnectActivity;
import com.as.masterli.alsrobot.ui.menu.manager.BackgroundMusic;
import com.as.masterli.alsrobot.utils.IsPadUtil;
import com.as.masterli.alsrobot.utils.LocaleManager;
import com.as.masterli.alsrobot.utils.PopUtils;
import com.as.masterli.alsrobot.utils.SoundPoolUtil;
import com.as.masterli.alsrobot.utils.ToastUtil;
import com.as.masterli.alsrobot.web.BlocklyManager;

public class FirmwareActivity extends AppCompatActivity {

    /**
     * Holds the receiver registered in onResume so onPause can unregister that same instance.
     */
    private BluetoothBroadcast bluetoothBroadcast;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firmware);
        // Adds this screen to AppManager's set, so a language change elsewhere can close it.
        AppManager.getAppManager().addActivity(this);
        // The bar color call needs API 21 or later; older devices skip it.
        if (Build.VERSION.SDK_INT >= 21) {
            this.getWindow().setNavigationBarColor(Color.parseColor("#212532"));
        }
        // The pad check only swaps the return image; the click handler is the same on every
        // device.
        ImageButton imageButton = (ImageButton) findViewById(R.id.ib_return);
        if (IsPadUtil.isPad(FirmwareActivity.this)) {
            imageButton.setImageResource(R.mipmap.btn_return_pad);
        }
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundPoolUtil.getInstance(FirmwareActivity.this).play(SoundPoolUtil.SOUND_CLOSE);
                finish();
            }
        });
        Button btnFirmware = (Button) findViewById(R.id.btn_firmware);
        btnFirmware.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPoolUtil.getInstance(FirmwareActivity.this).play(SoundPoolUtil.SOUND_PIU);
                // No version is read or compared; each tap shows the same string resource, using
                // the application context so the toast does not depend on this activity.
                ToastUtil.showToast(getApplicationContext(),getString(R.string.the_last_version));
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The locale from LocaleManager is applied to the base context before attachment, so the
        // string shown in the toast follows the chosen language.
        super.attachBaseContext(LocaleManager.setLocale(newBase));

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters the instance registered in onResume; music pauses with the screen.
        unregisterReceiver(bluetoothBroadcast);
        BackgroundMusic.getInstance(FirmwareActivity.this).pauseBackgroundMusic();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh receiver for each resume, matching only the BLUETOOTHSTATUS action.
        bluetoothBroadcast = new BluetoothBroadcast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.BLUETOOTHSTATUS");
        registerReceiver(bluetoothBroadcast, filter);
        BackgroundMusic.getInstance(FirmwareActivity.this).resumeBackgroundMusic();
    }

    /**
     * Any matching broadcast counts as a disconnect: BlocklyManager is notified and a centered
     * popup asks whether to reconnect.
     */
    public class BluetoothBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            BlocklyManager.getInstance().deviceNotify("bledisconnect");
            new PopUtils(FirmwareActivity.this,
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
                                    // Cancel just closes the popup.
                                    builder.dismiss();
                                }
                            });
                            builder.getView(R.id.tv_OK).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // OK opens BluetoothConnectActivity, then closes the popup.
                                    Intent intent = new Intent(FirmwareActivity.this, BluetoothConnectActivity.class);
                                    startActivity(intent);
                                    builder.dismiss();
                                }
                            });
                        }
                    }).getBuilder();
        }
    }
}
