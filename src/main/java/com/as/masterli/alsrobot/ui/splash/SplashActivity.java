/*
 * Shows the splash screen while startup loading runs, then moves on to the next screen. initView
 * applies the saved music and notification volumes. initPresenter asks the presenter to start
 * loading. When the presenter calls loadCompleted, the activity opens the ad screen or the guide
 * screen, depending on the stored guide flag, and closes itself. onDestroy cancels the model's
 * pending delayed check.
 */
package com.as.masterli.alsrobot.ui.splash;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.base.view.BaseMvpActivity;
import com.as.masterli.alsrobot.ui.enter_ad.EnterADActivity;
import com.as.masterli.alsrobot.ui.guide.GuideActivity;
import com.as.masterli.alsrobot.utils.MyPreference;
import com.as.masterli.alsrobot.utils.SharedPreferencesUtils;

public class SplashActivity extends BaseMvpActivity<SplashView,SplashPresenter> implements SplashView{

    private String mLink;

    @Override
    public int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    public void initPresenter() {
        getPresenter().loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getPresenter().removeLoadDate();
    }

    @Override
    public void initView() {
        int music_volume = MyPreference.getInstace(this).getSound("bg_music");
        int sound_volume =  MyPreference.getInstace(this).getSound("bg_sound");
        AudioManager am =(AudioManager) getSystemService(Context.AUDIO_SERVICE);
        Log.e("bg_music",""+music_volume);
        am.setStreamVolume(AudioManager.STREAM_MUSIC,music_volume,0);
        int softSound = am.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
        // The notification volume is restored only when both the saved value and the current
        // stream volume are nonzero, so a stream the user muted stays muted and a saved 0 is never
        // applied.
        if(sound_volume != 0 && softSound != 0){
            am.setStreamVolume(AudioManager.STREAM_NOTIFICATION,sound_volume,0);
        }
    }

    @Override
    public SplashPresenter createPresenter() {
        return new SplashPresenter(this);
    }

    @Override
    public void loadCompleted() {
        // The delayed callback can arrive after the activity has begun finishing, so this return
        // avoids starting a second screen.
        if(isFinishing()){
            return;
        }
        if(SharedPreferencesUtils.getGuideStatus()){
            //已经引导页
            startActivity(EnterADActivity.class);
        }else{
            //进入引导页
            startActivity(GuideActivity.class);
        }
        // Finishing removes the splash screen from the back stack, so Back from the next screen
        // does not return here.
        finish();
    }
}
