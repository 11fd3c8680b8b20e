/*
 * Connects the fragment to LightSoundModel: switchSound and switchLight start or stop polling with
 * this presenter as the listener, and the listener callbacks forward each reading to the view.
 */
package com.as.masterli.alsrobot.ui.model.remote.light_sound;

import android.content.Context;

import com.as.masterli.alsrobot.base.presenter.BasePresenter;
import com.as.masterli.alsrobot.engin.bluetooth.result.LightResultManage;
import com.as.masterli.alsrobot.engin.bluetooth.result.SoundResultManage;

public class LightSoundPresenter extends BasePresenter<LightSoundView>
        implements SoundResultManage.OnSoundListener, LightResultManage.OnUlLightListener{
    private final LightSoundModel lightSoundModel;

    public LightSoundPresenter(Context context) {
        super(context);
        lightSoundModel = new LightSoundModel(context);
    }
    @Override
    public void onSoundValue(int value) {
        // Readings go straight to the view with no change or thread switch; the fragment posts to
        // its UI thread itself.
        getView().getSoundValue(value);
    }
    public void switchSound(boolean key) {
        if (key) {
            lightSoundModel.startSound(this);
        } else {
            lightSoundModel.stopSound();
        }
    }
    public void switchLight(boolean key) {
        if (key) {
            lightSoundModel.startLight(this);
        } else {
            lightSoundModel.stopLight();
        }
    }
    @Override
    public void onUlLightDistance(int abcd, String distance) {
        // Only the string reading is used; it must be a decimal integer, otherwise
        // Integer.parseInt throws NumberFormatException.
        getView().getLightValue(Integer.parseInt(distance));
    }

    public void sendResetCmd() {
    }
}
