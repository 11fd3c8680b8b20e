/*
 * Screen that switches between a light-sensor display and a sound-sensor display, and starts or
 * stops polling of the active sensor through its presenter. The play/pause button flips isOpen and
 * turns the current function on or off. The right icon stops both sensors and swaps the active
 * function and the visible chart. Readings arrive through getLightValue and getSoundValue, which
 * show the number and feed the matching chart on the UI thread. Destroying the fragment switches
 * both sensors off.
 */
package com.as.masterli.alsrobot.ui.model.remote.light_sound;

import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.as.masterli.alsrobot.App;
import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.ui.model.remote.base.ManageModelCommunicationStructFragment;
import com.as.masterli.alsrobot.utils.IsPadUtil;
import com.as.masterli.alsrobot.views.SpectrumView;
import com.as.masterli.alsrobot.views.VoiceLineView;

public class LightSoundFragment extends ManageModelCommunicationStructFragment<LightSoundView, LightSoundPresenter>
        implements LightSoundView {
    public static final String TAG = "ColorFragment";
    @BindView(R.id.voicLine)
    VoiceLineView voicLine;
    @BindView(R.id.tv_text)
    TextView tv_text;
    @BindView(R.id.tv_value)
    TextView tv_value;
    @BindView(R.id.ib_sl_write)
    ImageButton ib_write;
    @BindView(R.id.sv)
    SpectrumView sv;
    @BindView(R.id.iv_right_icon)
    ImageView iv_right_icon;
    /**
     * Whether the active sensor is being polled; start and rightIcon share it, and it starts
     * false, so the first press turns polling on.
     */
    boolean isOpen=false;
    /**
     * Which sensor the buttons act on; only "light" and "sound" are handled, and rightIcon
     * alternates between them.
     */
    String currentFunction="light";

    @Override
    public void initContentView(View rootView) {

    }

    @Override
    public void onHelp() {

    }

    @Override
    public LightSoundPresenter createPresenter() {
        return new LightSoundPresenter(getActivity());
    }

    @Override
    public int getContentView() {
        // Both layouts must hold every id the binding looks up, because a missing view makes
        // binding fail.
        if (IsPadUtil.isPad(App.getContext())){
            return R.layout.fragment_lightsound_pad;
        }else{
            return R.layout.fragment_lightsound;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both sensors are switched off whichever one was running, so neither polling loop
        // outlives the screen.
        getPresenter().switchLight(false);
        getPresenter().switchSound(false);
        getPresenter().sendResetCmd();
    }

    @OnClick(R.id.ib_sl_write)
    public void start(){
        if (isOpen){
            isOpen=false;
            ib_write.setBackgroundResource(R.mipmap.locus_btn_play);
        }else {
            isOpen=true;
            ib_write.setBackgroundResource(R.mipmap.locus_btn_pause);
        }
        // Only the current function is toggled; for example, with "sound" active, a first press
        // sets isOpen to true and starts the sound poll, and a second press stops it.
        if ("light".equals(currentFunction)){
            getPresenter().switchLight(isOpen);
        }else if ("sound".equals(currentFunction)){
            getPresenter().switchSound(isOpen);
        }
    }

    @Override
    public void getSoundValue(final int value) {
        Log.e("收到声音","value="+value);
        // Posting through the view runs the update on the UI thread, whichever thread delivered
        // the reading.
        sv.post(new Runnable() {
            @Override
            public void run() {
                tv_value.setText(String.valueOf(value));
                sv.addSpectrum(value);
            }
        });

    }

    @Override
    public void getLightValue(final int value) {
        Log.e("getLightValue","="+value);
        voicLine.post(new Runnable() {
            @Override
            public void run() {
                tv_value.setText(String.valueOf(value));
                // Readings map to volume in steps of 100: for example, 350 falls in 300..400 and
                // gives 210, and anything above 900 gives 390. Values of 50 or below and exact
                // boundaries such as 100 or 900 match no branch, so the line keeps its previous
                // volume.
                if (50 < value && value < 100) {
                    voicLine.setVolume(130);
                } else if (100 < value && value < 200) {
                    voicLine.setVolume(160);
                } else if (200 < value && value < 300) {
                    voicLine.setVolume(190);
                } else if (300 < value && value < 400) {
                    voicLine.setVolume(210);
                } else if (400 < value && value < 500) {
                    voicLine.setVolume(240);
                } else if (500 < value && value < 600) {
                    voicLine.setVolume(270);
                } else if (600 < value && value < 700) {
                    voicLine.setVolume(300);
                } else if (700 < value && value < 800) {
                    voicLine.setVolume(330);
                } else if (800 < value && value < 900) {
                    voicLine.setVolume(360);
                } else if (value > 900) {
                    voicLine.setVolume(390);
                }
            }
        });
    }
    @OnClick(R.id.iv_right_icon)
    public void rightIcon(){
        // Both sensors stop and the button returns to play before the switch, so the newly shown
        // function always starts paused.
        isOpen=false;
        ib_write.setBackgroundResource(R.mipmap.locus_btn_play);
        getPresenter().switchSound(isOpen);
        getPresenter().switchLight(isOpen);

        if ("light".equals(currentFunction)){
            voicLine.setVisibility(View.INVISIBLE);
            sv.setVisibility(View.VISIBLE);
            currentFunction="sound";
            tv_text.setText(getResources().getString(R.string.sound_sensor));
            iv_right_icon.setBackgroundResource(R.mipmap.talk_left_yellow);
        }else if ("sound".equals(currentFunction)){
            voicLine.setVisibility(View.VISIBLE);
            sv.setVisibility(View.INVISIBLE);
            currentFunction="light";
            tv_text.setText(getResources().getString(R.string.light_sensor));
            iv_right_icon.setBackgroundResource(R.mipmap.talk_right_yellow);
        }
    }
}
