/*
 * Home screen that shows the user's avatar and name, opens the feature screens from its buttons,
 * and keeps checking the login session in the background. Each resume registers a Bluetooth status
 * receiver and calls getUserInfo and doPolling. doPolling posts message 0 after 8000 ms, and the
 * Handler calls it again, so the check repeats. A "not logged in" reply sends message 1, and
 * logoutApp then clears the stored login data and opens LoginActivity, unless the "setlogout"
 * preference is "1". Through the presenter, version and rating checks call back into
 * findNewVersion and showScoreDialog.
 */
package com.as.masterli.alsrobot.ui.homepage;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.hubert.guide.util.ScreenUtils;
import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.base.view.AppManager;
import com.as.masterli.alsrobot.base.view.BaseBindServeMvpActivity;
import com.as.masterli.alsrobot.engin.ControllerManager;
import com.as.masterli.alsrobot.engin.PublicKey;
import com.as.masterli.alsrobot.http.bean.UserInfo;
import com.as.masterli.alsrobot.http.network.NetWorks;
import com.as.masterli.alsrobot.ui.bluetooth_connect.BluetoothConnectActivity;
import com.as.masterli.alsrobot.ui.menu.activity.info.UserInfoActivity;
import com.as.masterli.alsrobot.ui.menu.activity.info.view.CircleImageView;
import com.as.masterli.alsrobot.ui.menu.manager.UserInfoManager;
import com.as.masterli.alsrobot.ui.mode_manage.CooCooModeManageActivity;
import com.as.masterli.alsrobot.ui.set.SettingActivity;
import com.as.masterli.alsrobot.ui.shop.ShopTempActivity;
import com.as.masterli.alsrobot.ui.sign.SignActivity;
import com.as.masterli.alsrobot.ui.teach.TeachActivity;
import com.as.masterli.alsrobot.ui.user.login.LoginActivity;
import com.as.masterli.alsrobot.utils.IsPadUtil;
import com.as.masterli.alsrobot.utils.LocaleManager;
import com.as.masterli.alsrobot.utils.MD5Tools;
import com.as.masterli.alsrobot.utils.MyPreference;
import com.as.masterli.alsrobot.utils.PopUtils;
import com.as.masterli.alsrobot.utils.SharedPreferencesUtils;
import com.as.masterli.alsrobot.utils.SoundPoolUtil;
import com.as.masterli.alsrobot.utils.Utils;
import com.as.masterli.alsrobot.web.BlocklyManager;
import com.bumptech.glide.Glide;

import rx.Observer;

public class HomePageActivity extends BaseBindServeMvpActivity<HomePageModel,HomePageView,HomePagePresenter> implements HomePageView, PublicKey {
    public static final String TAG="HomePageActivity";
    private BluetoothBroadcast bluetoothBroadcast;
    private AlertDialog dialog1;
    @BindView(R.id.iv_head)
    CircleImageView iv_head;
    @BindView(R.id.tv_user)
    TextView tv_user;
    private PopUtils.PopBuilder updatePop;
    /**
     * When false, doPolling skips the network request but still schedules the next message.
     * logoutApp and onDestroy set it to false.
     */
    boolean polling = true;
    /**
     * Created on the main thread, so handleMessage runs there and may touch views. Message 0
     * drives the polling loop, and message 1, posted from the network callback, performs the
     * logout.
     */
    Handler mHandle=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==0){
                doPolling(polling);
            }
            if (msg.what==1){
                logoutApp();
            }
        }
    };

    @Override
    public int getContentView() {
        if (IsPadUtil.isPad(this)){
            return R.layout.activity_homepage_pad;
        }else {
            return R.layout.activity_homepage;
        }
    }

    @Override
    public void initPresenter() {
        // Both checks start as soon as the presenter is set up. Their results come back through
        // findNewVersion and showScoreDialog.
        getPresenter().checkVersion();
        getPresenter().ifShowScore();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleManager.setLocale(newBase));
    }

    @Override
    public void initView() {
        // Resets the flag that logoutApp checks, so a "not logged in" reply leads to a logout
        // again after this screen is built.
        MyPreference.getInstace(HomePageActivity.this).putString("setlogout","0");
    }

    @Override
    public HomePagePresenter createPresenter() {
        return new HomePagePresenter(this);
    }

    @OnClick(R.id.coocoo_mode)
    public void chooseCooCoo() {
        SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_OK);
        // The sound plays on every tap, but the next screen opens only when isFastActivity returns
        // false; the other buttons follow the same pattern.
        if(!Utils.isFastActivity()){
            startActivity(CooCooModeManageActivity.class);
        }
    }

    @OnClick(R.id.head_img)
    public void chooseUser(){
        SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_OK);
        if(!Utils.isFastActivity()){
            startActivity(UserInfoActivity.class);
        }
    }

    @OnClick(R.id.btn_teach)
    public void teach() {
        SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_OK);
        if(!Utils.isFastActivity()){
            startActivity(TeachActivity.class);
        }
    }

    @OnClick(R.id.btn_setting)
    public void setting() {
        SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_OK);
        if(!Utils.isFastActivity()){
            startActivity(SettingActivity.class);
        }
    }

    @OnClick(R.id.btn_shop)
    public void shop() {
        SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_OK);
        if(!Utils.isFastActivity()){
            startActivity(ShopTempActivity.class);
        }
    }

    @OnClick(R.id.btn_sign)
    public void sign() {
        SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_OK);
        if(!Utils.isFastActivity()){
            startActivity(SignActivity.class);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Paired with the registration in onResume, so Bluetooth popups only appear while this
        // screen is in the foreground.
        unregisterReceiver(bluetoothBroadcast);
    }

    @Override
    protected void onResume() {
        super.onResume();
        bluetoothBroadcast = new BluetoothBroadcast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.BLUETOOTHSTATUS");
        registerReceiver(bluetoothBroadcast, intentFilter);
        // With polling true, a request is sent here and another right away inside doPolling, then
        // one every 8000 ms.
        getUserInfo();
        doPolling(polling);
    }

    public void getUserInfo(){
        String apptoken = ControllerManager.getAppToken();
        String sign = null;
        // Seconds since the epoch as text; for example, 1700000000123 ms becomes "1700000000".
        String timestamps = String.valueOf(System.currentTimeMillis()/1000);
        try {
            // The signature is the MD5 of a constant prefix followed by the MD5 of the timestamp
            // string. If hashing fails, sign stays null and is sent as it is.
            sign = MD5Tools.getMD5("YOUR_APP_KEY"+ MD5Tools.getMD5(timestamps));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String kid = "1";
        NetWorks.userAuth(apptoken, sign, timestamps, kid, new Observer<UserInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(UserInfo userInfo) {
                // Matches the server's literal Chinese message text. The logout is posted to
                // mHandle rather than run inside this callback.
                if(userInfo.getMsg().equals("未登录")){
                    mHandle.sendEmptyMessage(1);
                }else {
                    // Only status 1 stores the user and refreshes the header; any other status
                    // leaves the screen unchanged.
                    if(userInfo.getStatus() == 1){
                        UserInfoManager.setAlreadyOrNot("1");
                        UserInfoManager.saveUserInfo(userInfo);
                        // 头像
                        initHeadImage();

                    }
                }

            }
        });
    }

    private void initHeadImage() {
        final UserInfo userInfo = UserInfoManager.getUserInfo();

        // A stored head value from "0" to "6" picks a built-in avatar, with "0" and "1" sharing
        // one. Any other value loads the head URL with Glide when it is non-empty; otherwise the
        // image is left as it was.
        if(UserInfoManager.getCurrentHeadUrl().equals("0") || UserInfoManager.getCurrentHeadUrl().equals("1")){
            iv_head.setImageResource(R.mipmap.user_head1);
        }else if(UserInfoManager.getCurrentHeadUrl().equals("2")){
            iv_head.setImageResource(R.mipmap.user_head2);
        }else if(UserInfoManager.getCurrentHeadUrl().equals("3")){
            iv_head.setImageResource(R.mipmap.user_head3);
        }else if(UserInfoManager.getCurrentHeadUrl().equals("4")){
            iv_head.setImageResource(R.mipmap.user_head4);
        }else if(UserInfoManager.getCurrentHeadUrl().equals("5")){
            iv_head.setImageResource(R.mipmap.user_head5);
        }else if(UserInfoManager.getCurrentHeadUrl().equals("6")){
            iv_head.setImageResource(R.mipmap.user_head6);
        }else if(userInfo.getHead() != null && !userInfo.getHead().equals("")){
            Glide.with(this).asBitmap()
                    .load(userInfo.getHead())
                    .into(iv_head);
        }

        // A null or empty name falls back to the generic user label.
        if(userInfo.getName() != null && !userInfo.getName().equals("")){
            tv_user.setText(userInfo.getName());
        }else{
            tv_user.setText(getResources().getString(R.string.user));
        }
    }

    public class BluetoothBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // As on the help screen, any broadcast with this action counts as a disconnect. The
            // popup offers cancel or a jump to the Bluetooth connect screen.
            BlocklyManager.getInstance().deviceNotify("bledisconnect");

            PopUtils popUtils = new PopUtils(HomePageActivity.this, R.layout.popwindow_bluetooth_connection_fail,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    HomePageActivity.this.getWindow().getDecorView(), Gravity.CENTER, 0, 0, new PopUtils.ClickListener() {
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
                            Intent bluetooth = new Intent(HomePageActivity.this, BluetoothConnectActivity.class);
                            startActivity(bluetooth);
                            popBuilder.dismiss();
                        }
                    });
                }
            });
            popUtils.getBuilder();
        }
    }

    public void showUpdatePop(final String url, String note){

        // The popup's only button opens url with ACTION_VIEW through whichever app handles it,
        // then dismisses.
        updatePop = new PopUtils(this,R.layout.popwindow_find_new_version,ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, getWindow().getDecorView(), Gravity.CENTER,0,0, new PopUtils.ClickListener() {
            @Override
            public void setUplistener(final PopUtils.PopBuilder popBuilder) {
                popBuilder.getView(R.id.tv_update).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SoundPoolUtil.getInstance(HomePageActivity.this).play(SoundPoolUtil.SOUND_NORMAL);

                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        popBuilder.dismiss();
                    }
                });
            }
        }).getBuilder();
        // The release note is filled in after the popup is built, through the stored updatePop.
        TextView tv_note = (TextView) updatePop.getView(R.id.tv_note);
        tv_note.setText(note);
    }

    @Override
    public void findNewVersion(String url, String note) {
        showUpdatePop(url, note);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Polling stops and any pending handler messages are dropped.
        polling = false;
        mHandle.removeCallbacksAndMessages(null);
    }

    @Override
    public void showScoreDialog() {
        // Inflated with no parent because AlertDialog supplies the container through setView.
        View view = LayoutInflater.from(this).inflate(R.layout.popwindow_score, null, false);
        dialog = new AlertDialog.Builder(this)
                .setView(view)
                .create();
        Window window = dialog.getWindow();
        //设置背景为透明
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Both text buttons open the store page and then dismiss; only the close icon dismisses
        // without opening it.
        TextView tvNegative = view.findViewById(R.id.tv_cancel);//取消
        TextView tvPositive = view.findViewById(R.id.tv_confirm);//评价
        ImageView ivClose = view.findViewById(R.id.iv_close);
        tvNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开应用商店
                goToMarket(HomePageActivity.this, "com.as.masterli.alsrobot");
                dialog.dismiss();
            }
        });
        tvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开应用商店
                goToMarket(HomePageActivity.this, "com.as.masterli.alsrobot");
                dialog.dismiss();
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Not cancelable, so the back key and outside taps do nothing; one of the three controls
        // must be used.
        dialog.setCancelable(false);
        dialog.show();
        //设置宽度
        window.setLayout(ScreenUtils.getScreenWidth(this) / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Records the local version name as soon as the prompt is shown, whatever the user then
        // picks.
        SharedPreferencesUtils.setScoreVersion(HomePageModel.getLocalVersionName(this));
    }

    /**
     * 打开应用商店
     */
    public static void goToMarket(Context context, String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);//跳转应用商店对应得APP页面
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private AlertDialog dialog;
    /**
     * The flag only gates the request. Message 0 is always re-posted after 8000 ms, so the loop
     * keeps going until onDestroy removes pending messages.
     */
    private void doPolling( boolean b) {
        if(b){
            getUserInfo();
        }
        mHandle.sendEmptyMessageDelayed(0, 8000);
    }
    // 退出登录
    private void logoutApp() {
        String setlogout = MyPreference.getInstace(HomePageActivity.this).getString("setlogout");
        // A stored "1" skips the whole logout, and polling continues.
        if(!setlogout.equals("1")){

            // Stops further requests first, so repeated "not logged in" replies do not trigger
            // more logouts.
            polling = false;
            // Clears the login state in both ControllerManager and UserInfoManager, including the
            // token that getUserInfo sends.
            UserInfoManager.setLoginStatus("");
            ControllerManager.setCurrentUserLogin("");
            ControllerManager.setLoginMode("");
            ControllerManager.removeAppToken();
            ControllerManager.removeCurrentUserLogin();
            UserInfoManager.setUserInfo("", "");
            UserInfoManager.setUserHead("");
            UserInfoManager.setAlreadyOrNot("");
            UserInfoManager.removeUserInfo();
            Intent intent = new Intent(HomePageActivity.this,LoginActivity.class);
            intent.putExtra("logout","dialog");
            startActivity(intent);
            // The login screen is started before AppManager finishes its tracked activities.
            AppManager.getAppManager().finishAllActivity();
        }
    }

}
