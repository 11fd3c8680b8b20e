/*
 * Passes each view action to a TalkingModel that it builds in its constructor. It also relays the
 * model's music-finished callback to the attached view's playFinish.
 */
package com.as.masterli.alsrobot.ui.model.remote.talking;

import android.content.Context;

import com.as.masterli.alsrobot.base.presenter.BasePresenter;

public class TalkingPresenter extends BasePresenter<TalkingView> {
    private TalkingModel talkingModel;

    public TalkingPresenter(Context context) {
        super(context);
        // Built here, so the model's Handler is bound to the looper of the thread that constructs
        // this presenter.
        talkingModel = new TalkingModel(context, new TalkingModel.CallBack() {
            @Override
            public void musicFinish() {
                getView().playFinish();
            }
        });
    }


    public void sendResetCmd() {
        talkingModel.reset();
    }

    public void sendMusic(String fileName) {
        talkingModel.sendMusic(fileName);
    }

    public void stop() {
        talkingModel.stopPlay();
    }

    public void changePlaying() {
        talkingModel.changePlaying();
    }

    public void horseLight() {
        talkingModel.startHorseRaceLamp();
    }

    public void waterLight() {
        talkingModel.startWaterLight();
    }

    public void stopAllLight() {
        talkingModel.stopAllLight();
    }

    public void changeLed() {

    }

}
