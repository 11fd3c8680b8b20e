/*
 * Settings screen where the user adjusts media and notification volume, toggles Bluetooth
 * auto-connect, views and changes the language, opens the firmware, about and store-rating pages,
 * checks for an app update and logs out. initView wires the sliders and the switch to
 * AudioManager, MyPreference and SettingsManager, and annotated click handlers react to the other
 * rows. The update check goes through SettingPresenter and SettingModel, which reply through the
 * SettingView methods findNewVersion and doNotNeedUpdate. Each branch of a confirmed logout calls
 * logoutApp, which wipes the stored session and reopens a login screen. While the screen is
 * resumed, a receiver listens for a Bluetooth status broadcast and offers to reconnect.
 */
package com.as.masterli.alsrobot.ui.set;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.adorkable.iosdialog.AlertDialog;
import com.as.masterli.alsrobot.App;
import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.base.view.AppManager;
import com.as.masterli.alsrobot.base.view.BaseMvpActivity;
import com.as.masterli.alsrobot.engin.ControllerManager;
import com.as.masterli.alsrobot.engin.SettingsManager;
import com.as.masterli.alsrobot.http.bean.HttpResult;
import com.as.masterli.alsrobot.http.network.NetWorks;
import com.as.masterli.alsrobot.ui.about.AboutActivity;
import com.as.masterli.alsrobot.ui.bluetooth_connect.BluetoothConnectActivity;
import com.as.masterli.alsrobot.ui.menu.manager.UserInfoManager;
import com.as.masterli.alsrobot.ui.set.language.LanguageActivity;
import com.as.masterli.alsrobot.ui.setting.FirmwareActivity;
import com.as.masterli.alsrobot.ui.user.login.LoginActivity;
import com.as.masterli.alsrobot.ui.user.login.LoginWithEmailActivity;
import com.as.masterli.alsrobot.utils.IsPadUtil;
import com.as.masterli.alsrobot.utils.LocaleManager;
import com.as.masterli.alsrobot.utils.LoginMatchUtils;
import com.as.masterli.alsrobot.utils.MD5Tools;
import com.as.masterli.alsrobot.utils.MyPreference;
import com.as.masterli.alsrobot.utils.PopUtils;
import com.as.masterli.alsrobot.utils.SoundPoolUtil;
import com.as.masterli.alsrobot.utils.ToastUtil;
import com.as.masterli.alsrobot.utils.Utils;
import com.as.masterli.alsrobot.web.BlocklyManager;
import com.facebook.login.LoginManager;
import com.mylhyl.circledialog.CircleDialog;
import com.tencent.tauth.Tencent;

import rx.Observer;

public class SettingActivity extends BaseMvpActivity<SettingView, SettingPresenter> implements SettingView {

    @BindView(R.id.sw_autoConnect)
    Switch sw_autoConnect;
    @BindView(R.id.sw_music)
    Switch sw_music;
    @BindView(R.id.tv_language)
    TextView tv_language;
    @BindView(R.id.sw_btn)
    Switch sw_btn;
    @BindView(R.id.sb_btn)
    SeekBar sb_btn;
    @BindView(R.id.sb_music)
    SeekBar sb_music;
    @BindView(R.id.ib_back)
    ImageButton ib_back;

    /**
     * Replaced by a new builder on every doNotNeedUpdate call, so it only ever holds the latest
     * "already up to date" dialog.
     */
    private CircleDialog.Builder builder;

    /**
     * A fresh receiver is created and registered in each onResume and unregistered in onPause, so
     * the instance that is unregistered is always the one that was last registered.
     */
    private BluetoothBroadcast bluetoothBroadcast;
    @Override
    public void initPresenter() {

    }

    @Override
    public int getContentView() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        // Tablets get a larger back-button image; phones keep the layout's default.
        if (IsPadUtil.isPad(this)) {
            ib_back.setImageResource(R.mipmap.btn_return_pad);
        }
        // Declared final because both slider listeners below capture it.
        final AudioManager am = (AudioManager) getSystemService(
                Context.AUDIO_SERVICE);
        // The live media volume is logged beside the saved "bg_music" value because they can
        // differ: the slider below starts from the live volume, not from the saved one.
        Log.e("bg_music","="+am.getStreamVolume(AudioManager.STREAM_MUSIC));
        Log.e("bg_music","="+MyPreference.getInstace(this).getInt("bg_music"));
        sb_music.getThumb().setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP);

        // The range mirrors the device's media stream, so one slider step is one system volume
        // step; a device whose maximum is 15 gives positions 0 to 15.
        sb_music.setMax(am.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        sb_music.setProgress(am.getStreamVolume(
                AudioManager.STREAM_MUSIC));

        sb_music.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onStopTrackingTouch(SeekBar arg0) {
                        // The position is saved only when the finger lifts, not on every step of
                        // the drag.
                        MyPreference.getInstace(SettingActivity.this).putInt("bg_music",arg0.getProgress());
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar arg0) {

                    }

                    @Override
                    public void onProgressChanged(SeekBar arg0, int arg1,
                                                  boolean arg2) {
                        // Each step, including 0, is applied to the media stream at once; the
                        // flags value 0 keeps the system volume panel from appearing.
                        am.setStreamVolume(AudioManager.STREAM_MUSIC, arg1,
                                0);
                    }
                });


        // The switch shows the stored flag, and the listener is attached only after setChecked, so
        // setting the initial state triggers neither the listener nor its sound.
        sw_autoConnect.setChecked(SettingsManager.isAutoConnect());
        sw_autoConnect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isCheck) {
                SoundPoolUtil.getInstance(SettingActivity.this).play(SoundPoolUtil.SOUND_PIU);
                // The new state is written straight through, so the stored flag follows every
                // toggle.
                if(isCheck){
                    SettingsManager.setAutoConnect(true);
                }else{
                    SettingsManager.setAutoConnect(false);
                }
            }
        });

        sb_btn.getThumb().setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP);
        // The range mirrors the notification stream, but the start position comes from the saved
        // "bg_sound" value rather than the live volume, so the two can disagree until the user
        // drags.
        sb_btn.setMax(am.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION));
        sb_btn.setProgress(MyPreference.getInstace(App.getContext()).getInt("bg_sound"));
        sb_btn.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar arg0) {

            }
            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
                MyPreference.getInstace(SettingActivity.this).putInt("bg_sound",arg0.getProgress());
            }
            @Override
            public void onProgressChanged(SeekBar arg0, int arg1,
                                          boolean arg2) {
                // If the notification stream is already at 0, the change is refused with a toast
                // saying the system is muted and the sound-effect volume cannot be changed. The
                // thumb still moves, and its position is still saved on release.
                if(am.getStreamVolume(AudioManager.STREAM_NOTIFICATION) ==0){
                    ToastUtil.showToast(App.getContext(),"系统当前处于静音模式，无法修改音效大小");
                }else {
                    // Progress 0 is never written, so this slider cannot bring the stream to 0; if
                    // it did, the muted check above would refuse every later change.
                    if (arg1 != 0)
                        am.setStreamVolume(AudioManager.STREAM_NOTIFICATION, arg1,
                                0);
                }

            }
        });


        // Only the codes "zh", "en" and "tw" have labels; any other code leaves the layout's
        // default text. LocaleManager.getLanguage is called again for each comparison.
        if (LocaleManager.getLanguage(this).equals("zh")) {
            tv_language.setText(getString(R.string.chinese));
        } else if (LocaleManager.getLanguage(this).equals("en")) {
            tv_language.setText(getString(R.string.english));
        } else if(LocaleManager.getLanguage(this).equals("tw")){
            tv_language.setText(getString(R.string.traditional));
        }
    }

    @Override
    public SettingPresenter createPresenter() {
        // The presenter gets this activity as its Context, which it uses for the network check,
        // for toasts and to build the model.
        return new SettingPresenter(this);
    }

    @OnClick(R.id.ib_back)
    public void goBack() {
        SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_CLOSE);
        finish();
    }

    @OnClick(R.id.rl_camera)
    public void openLiteCamera() {  }

    @OnClick(R.id.rl_firmware)
    public void onClickFirmware() {
        // The click is dropped before any sound or navigation whenever Utils.isFastActivity()
        // reports true; the about, update and language handlers use the same guard.
        if (Utils.isFastActivity()) {
            return;
        }
        SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_CLOSE);
        startActivity(FirmwareActivity.class);
    }

    @OnClick(R.id.rl_about)
    public void onClickAbout() {
        if (Utils.isFastActivity()) {
            return;
        }
        SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_CLOSE);
        startActivity(AboutActivity.class);
    }

    @OnClick(R.id.rl_update)
    public void onClickUpdate() {
        if (Utils.isFastActivity()) {
            return;
        }
        SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_CLOSE);
        // The result arrives later through findNewVersion or doNotNeedUpdate; when offline, the
        // presenter shows a toast and sends no request.
        getPresenter().checkVersion();
    }

    @OnClick(R.id.btn_logout)
    public void logout(){
        // Nothing is done until the user confirms; the cancel button's listener does no work of
        // its own.
        new AlertDialog(this).init().setTitle(getResources().getString(R.string.logout_sure))
                .setPositiveButton(getResources().getString(R.string.sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The branches are tried in order. qqLogout handles a "qq" login with a
                        // valid session, and wechatLogout handles a "wechat" login. Any other
                        // login, including a "qq" login whose session is no longer valid, is
                        // logged out on the server. Each of the first two helpers calls logoutApp
                        // itself before it returns true, so their branches need no body.
                        if(qqLogout()){
                        }else if(wechatLogout()){
                        }
                        else{
                            String userToken = ControllerManager.getAppToken();
                            String actid = null;
                            // The same seconds value is hashed into actid and also sent in plain
                            // form alongside it.
                            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                            // request signature derived from the current timestamp in seconds
                            try {
                                // actid is the MD5 of the fixed prefix followed by the MD5 of the
                                // timestamp string; if hashing throws, actid stays null and is
                                // sent as null.
                                actid = MD5Tools.getMD5("ALSROBOT" + MD5Tools.getMD5(timestamp));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            NetWorks.appLogout(userToken, actid, timestamp, "1",
                                    new Observer<HttpResult>() {
                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            e.printStackTrace();
                                            // A failed request still ends the session locally.
                                            logoutApp();
                                        }

                                        @Override
                                        public void onNext(HttpResult httpResult) {
                                            // Status 1 and any other status both end the local
                                            // session; only a status other than 1 also shows the
                                            // server's message.
                                            if(httpResult.getStatus() == 1){
                                                logoutApp();
                                            }else {
                                                logoutApp();
                                                ToastUtil.showToast(SettingActivity.this,httpResult.getMsg());
                                            }
                                        }
                                    });
                        }
                    }
                }).setNegativeButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }


    /**
     * Returns true only when the stored mode is "qq" and a newly created Tencent instance reports
     * a valid session; in that case it ends the QQ session and then the local one. In every other
     * case it does nothing and returns false.
     */
    private boolean qqLogout(){
        String loginMode = ControllerManager.getLoginMode();
        if(loginMode.equals("qq")){
            Tencent   mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
            if (mTencent.isSessionValid()) {
                mTencent.logout(this);
                logoutApp();
                return true;
            }
        }
        return false;
    }

    private boolean wechatLogout(){
        String loginMode = ControllerManager.getLoginMode();
        // A "wechat" login makes no third-party call; only the local session is cleared.
        if(loginMode.equals("wechat")){
            logoutApp();
            return true;
        }
        return false;
    }

    private boolean facebookLogout(){
        String loginMode = ControllerManager.getLoginMode();
        if(loginMode.equals("facebook")){
            LoginManager.getInstance().logOut();
            logoutApp();
            return true;
        }
        return false;
    }


    /**
     * Sets "setlogout" to "1" and clears the login status, the current user, the login mode, the
     * token and the cached profile in ControllerManager and UserInfoManager. It then requests the
     * region-chosen login screen before AppManager finishes the activities it tracks.
     */
    private void logoutApp(){
        MyPreference.getInstace(SettingActivity.this).putString("setlogout","1");
        UserInfoManager.setLoginStatus("");
        ControllerManager.setCurrentUserLogin("");
        ControllerManager.setLoginMode("");
        ControllerManager.removeAppToken();
        ControllerManager.removeCurrentUserLogin();
        UserInfoManager.setUserInfo("","");
        UserInfoManager.setUserHead("");
        UserInfoManager.setAlreadyOrNot("");
        UserInfoManager.removeUserInfo();
        String code = LoginMatchUtils.isCN(SettingActivity.this);
        // When isCN returns "1", the user goes to LoginActivity; any other code goes to the e-mail
        // login screen.
        if(code.equals("1")){
            startActivity(LoginActivity.class);
        }else {
            startActivity(LoginWithEmailActivity.class);
        }
        AppManager.getAppManager().finishAllActivity();
    }

    @OnClick(R.id.rl_choose_language)
    public void goChooseLanguage() {
        if (Utils.isFastActivity()) {
            return;
        }
        SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_CLOSE);
        startActivity(LanguageActivity.class);
    }

    @Override
    public void findNewVersion(String url, String note) {
        showUpdatePop(url, note);
    }

    @Override
    public void doNotNeedUpdate() {
        // Shows a plain black-text notice that the installed version is the latest; the radius,
        // width and max-height values are passed to CircleDialog as given.
        builder = new CircleDialog.Builder();
        builder.setTextColor(Color.BLACK);
        builder.setRadius(5);
        builder.setWidth(0.7f);
        builder.setMaxHeight(0.5f);
        builder.setText(getString(R.string.hint_least_version)).show(getSupportFragmentManager());
    }

    public void showUpdatePop(final String url, String note) {
        // PopUtils is anchored on the window's decor view with Gravity.CENTER and zero offsets.
        // The builder passed to setUplistener is used to wire the update button, and the note text
        // is filled in only after getBuilder returns.
        PopUtils.PopBuilder popBuilder = new PopUtils(this, R.layout.popwindow_find_new_version
                , ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                , getWindow().getDecorView()
                , Gravity.CENTER, 0, 0, new PopUtils.ClickListener() {
            @Override
            public void setUplistener(final PopUtils.PopBuilder popBuilder) {
                popBuilder.getView(R.id.tv_update).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping update sends the download URL as a VIEW intent and then closes
                        // the popup.
                        SoundPoolUtil.getInstance(SettingActivity.this).play(SoundPoolUtil.SOUND_NORMAL);
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        popBuilder.dismiss();
                    }
                });
            }
        }).getBuilder();

        TextView tv_note = (TextView) popBuilder.getView(R.id.tv_note);
        tv_note.setText(note);
    }

    @OnClick(R.id.rl_evalute)
    public void evalute() {
        // Asks the store to open this app's own listing, which is identified by its package name.
        goToMarket(this, "com.as.masterli.alsrobot");
    }

    /**
     * 跳转到谷歌商店
     * @param context 上下文
     * @param packageName 评分的应用程序包名
     */
    public static void goToMarket(Context context, String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration is paired with onPause, so the receiver runs only while this screen is in
        // the foreground.
        bluetoothBroadcast = new BluetoothBroadcast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.BLUETOOTHSTATUS");
        registerReceiver(bluetoothBroadcast,intentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This must match the registration in onResume, because unregistering a receiver that was
        // never registered throws IllegalArgumentException.
        unregisterReceiver(bluetoothBroadcast);
    }

    /**
     * Treats any broadcast that matches the filter as a disconnect and never reads the intent's
     * contents.
     */
    public class BluetoothBroadcast extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // Tells the Blockly layer that the device dropped, then shows a centred popup where
            // cancel only dismisses it and OK opens BluetoothConnectActivity before dismissing.
            BlocklyManager.getInstance().deviceNotify("bledisconnect");
            new PopUtils(SettingActivity.this, R.layout.popwindow_bluetooth_connection_fail
                    , ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    , getWindow().getDecorView()
                    , Gravity.CENTER, 0, 0, new PopUtils.ClickListener() {
                @Override
                public void setUplistener(final PopUtils.PopBuilder builder) {
                    builder.getView(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            builder.dismiss();
                        }
                    });
                    builder.getView(R.id.tv_OK).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(SettingActivity.this, BluetoothConnectActivity.class);
                            startActivity(intent);
                            builder.dismiss();
                        }
                    });
                }
            }).getBuilder();
        }
    }
}
