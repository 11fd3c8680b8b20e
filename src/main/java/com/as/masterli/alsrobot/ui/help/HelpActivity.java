/*
 * Shows one of several help pages, chosen by the "help" string extra of the launching intent. A
 * page is either a single image with a title or a long asset image picked by the current language.
 * attachBaseContext applies the stored locale, so the strings and the language checks agree. While
 * in the foreground it listens for a Bluetooth status broadcast, tells BlocklyManager the device
 * disconnected, and offers a popup that opens BluetoothConnectActivity. The receiver is registered
 * in onResume and unregistered in onPause.
 */
package com.as.masterli.alsrobot.ui.help;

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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.ui.bluetooth_connect.BluetoothConnectActivity;
import com.as.masterli.alsrobot.ui.menu.view.Imageviews.LongImageView;
import com.as.masterli.alsrobot.utils.IsPadUtil;
import com.as.masterli.alsrobot.utils.LocaleManager;
import com.as.masterli.alsrobot.utils.PopUtils;
import com.as.masterli.alsrobot.utils.SoundPoolUtil;
import com.as.masterli.alsrobot.web.BlocklyManager;

import java.io.IOException;

public class HelpActivity extends AppCompatActivity {
    public static final String TAG = "HelpActivity";
    private BluetoothBroadcast bluetoothBroadcast;
    @BindView(R.id.iv_help)
    ImageView iv_help;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_help);
        // setNavigationBarColor exists only from API 21 onward, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 设置底部功能键颜色
            getWindow().setNavigationBarColor(Color.parseColor("#212532"));
        }

        // Must follow setContentView, since the bound iv_help is looked up in the inflated layout.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        ImageButton ib_return = (ImageButton) findViewById(R.id.ib_return);
        TextView tv_help = (TextView) findViewById(R.id.tv_help);

        // On pads only the return button image changes; phones keep the layout's default.
        if (IsPadUtil.isPad(this)) {
            ib_return.setImageResource(R.mipmap.btn_return_pad);
        }


        ib_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 关闭页面
                SoundPoolUtil.getInstance(HelpActivity.this).play(SoundPoolUtil.SOUND_CLOSE);
                finish();
            }
        });
        LongImageView longImageView = (LongImageView) findViewById(R.id.liv_content);
        // The extra picks the page. A value that matches no case leaves the title and both image
        // views as the layout defines them.
        String info = intent.getStringExtra("help");
        switch (info) {
            case "electronic":
                tv_help.setText(getString(R.string.electric_introduce));
                // "electronic" is the only page that uses the plain ImageView; the other four
                // cases use LongImageView.
                iv_help.setVisibility(View.VISIBLE);
                iv_help.setImageDrawable(getResources().getDrawable(R.mipmap.elect_introducte));
                break;
            case "Tutorial":
                tv_help.setText(getString(R.string.problems_center));
                longImageView.setVisibility(View.VISIBLE);
                // Only the "en", "zh" and "tw" language codes have assets. For any other code no
                // image is set and the long view stays empty.
                try {
                    if (LocaleManager.getLanguage(this).equals("en")) {
                        longImageView.setImage(this.getAssets().open("settings/help/TheTutorial_en.png"));
                    } else if(LocaleManager.getLanguage(this).equals("zh")) {
                        longImageView.setImage(this.getAssets().open("settings/help/TheTutorial.png"));
                    }else if(LocaleManager.getLanguage(this).equals("tw")) {
                        longImageView.setImage(this.getAssets().open("settings/help/TheTutorial_tw.png"));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case "create":
                tv_help.setText(getString(R.string.problems_center));
                longImageView.setVisibility(View.VISIBLE);
                try {
                    if (LocaleManager.getLanguage(this).equals("zh")) {
                        longImageView.setImage(this.getAssets().open("settings/help/create.jpg"));
                    } else  if(LocaleManager.getLanguage(this).equals("en")){
                        longImageView.setImage(this.getAssets().open("settings/help/create_en.png"));
                    }else  if(LocaleManager.getLanguage(this).equals("tw")){
                        longImageView.setImage(this.getAssets().open("settings/help/create_tw.jpg"));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case "Center":
                tv_help.setText(getString(R.string.problems_center));
                longImageView.setVisibility(View.VISIBLE);
                try {

                    // "en" and "zh" open the same file here; only "tw" gets its own image.
                    if (LocaleManager.getLanguage(this).equals("en")) {
                        longImageView.setImage(this.getAssets().open("settings/help/TheCenter.jpg"));
                    } else if(LocaleManager.getLanguage(this).equals("zh")) {
                        longImageView.setImage(this.getAssets().open("settings/help/TheCenter.jpg"));
                    } else if(LocaleManager.getLanguage(this).equals("tw")) {
                        longImageView.setImage(this.getAssets().open("settings/help/TheCenter_tw.jpg"));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case "helpPage":
                tv_help.setText(getString(R.string.problems_center));
                longImageView.setVisibility(View.VISIBLE);
                try {
                    // The Chinese and English variants differ in file type, jpg versus png, so the
                    // names must match the assets exactly.
                    if (LocaleManager.getLanguage(this).equals("zh")) {
                        longImageView.setImage(this.getAssets().open("settings/help/programe_help.jpg"));
                    }else if (LocaleManager.getLanguage(this).equals("en")) {
                        longImageView.setImage(this.getAssets().open("settings/help/programe_help.png"));
                    }else if(LocaleManager.getLanguage(this).equals("tw")) {
                        longImageView.setImage(this.getAssets().open("settings/help/programe_tw_help.jpg"));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the chosen locale before the activity uses it, so getString
        // and resources resolve in that language.
        super.attachBaseContext(LocaleManager.setLocale(newBase));
    }
    @Override
    protected void onResume() {
        super.onResume();

        // A new receiver is made on each resume, and onPause unregisters this same instance, so
        // every registration has a matching removal.
        bluetoothBroadcast = new BluetoothBroadcast();
        IntentFilter intentFilter = new IntentFilter();
        // Only broadcasts sent with exactly this custom action string reach the receiver.
        intentFilter.addAction("android.intent.action.BLUETOOTHSTATUS");
        registerReceiver(bluetoothBroadcast, intentFilter);
    }

    public class BluetoothBroadcast extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            BlocklyManager.getInstance().deviceNotify("bledisconnect");
            // The popup is centered on the decor view with no offset. Cancel only dismisses it,
            // while OK opens the Bluetooth connect screen and then dismisses it.
            new PopUtils(HelpActivity.this, R.layout.popwindow_bluetooth_connection_fail,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    HelpActivity.this.getWindow().getDecorView(), Gravity.CENTER, 0, 0, new PopUtils.ClickListener() {
                @Override
                public void setUplistener(PopUtils.PopBuilder popBuilder) {
                    popBuilder.getView(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popBuilder.dismiss();
                        }
                    });
                    popBuilder.getView(R.id.tv_OK).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent bluetooth = new Intent(HelpActivity.this, BluetoothConnectActivity.class);
                            startActivity(bluetooth);
                            popBuilder.dismiss();
                        }
                    });
                }
            }).getBuilder();
        }
    }

    @Override
    protected void onPause() {
        // Paired with the registration in onResume; the receiver is inactive whenever the screen
        // is not in the foreground.
        super.onPause();

        unregisterReceiver(bluetoothBroadcast);
    }
}
