/*
 * Runs once at process start to set up app-wide services: it stores itself for getContext,
 * registers with WeChat, sets the media stream to half its maximum volume, and starts the sound
 * pool, Bugly crash reporting, the camera agent and iFlytek speech. It also keeps a list of live
 * activities, which BaseActivity adds to and removes from, and re-applies the saved locale when
 * the configuration changes.
 */
package com.as.masterli.alsrobot;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;

import com.as.masterli.alsrobot.utils.LocaleManager;
import com.as.masterli.alsrobot.utils.SoundPoolUtil;
import com.as.masterli.alsrobot.wxapi.WXEntryActivity;
import com.iflytek.cloud.SpeechUtility;
import com.jianjin.camera.CustomCameraAgent;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class App extends Application {
    /**
     * Assigned at the start of onCreate; getContext returns null before that.
     */
    private static App mContext;
    /**
     * Changed only through onCreateActivity and onDestroyActivity; remove drops one matching entry
     * per call.
     */
    private List<Activity> activities = new ArrayList<>();
    /**
     * Created in registerToWX during onCreate and shared statically with the rest of the app.
     */
    public static IWXAPI mWxApi;
    private String BMOB_APP_ID = "YOUR_BMOB_APP_ID";

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that anything started below that calls App.getContext() gets this
        // instance.
        mContext = this;
        //注册到微信
        registerToWX();
        //设置默认媒体音量为最大值的一半
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Integer division rounds down, so a maximum of 15 gives 7; flags of 0 change the volume
        // without showing UI or playing a sound.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, 0);
        //语音反馈
        SoundPoolUtil.getInstance(this);

        /**
         * 异常统计，如果第三个参数为 true，表示开启调试模式：会有很多详细的调试日志输出
         * 第三个参数为 false 时，会默认关闭调试模式
         */
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        //摄像头
        CustomCameraAgent.init(this);
        SpeechUtility.createUtility(mContext, "appid=" + "YOUR_IFLYTEK_APP_ID");
    }

    public static App getContext() {
        return mContext;
    }

    public void onCreateActivity(Activity mActivity) {
        this.activities.add(mActivity);
    }

    public void onDestroyActivity(Activity mActivity) {
        this.activities.remove(mActivity);
        int size = activities.size();
    }

    /**
     * 向微信注册App
     */
    private void registerToWX() {
        // Created with signature checking off (false) and registered under the same app id on the
        // next line.
        mWxApi = WXAPIFactory.createWXAPI(this, WXEntryActivity.APP_ID, false);
        mWxApi.registerApp(WXEntryActivity.APP_ID);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Sets the chosen language again through LocaleManager after the system configuration
        // changes.
        LocaleManager.setLocale(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

}
