/*
 * Forwards each beat action to one BeatModel built with the presenter's context. The model refuses
 * a new show while one plays, so calls made during a show do nothing. playLed picks one of three
 * light shows at random.
 */
package com.as.masterli.alsrobot.ui.model.remote.beat;

import android.content.Context;
import android.util.Log;

import com.as.masterli.alsrobot.base.presenter.BasePresenter;

import java.util.Random;

public class BeatPresenter extends BasePresenter<BeatView> {
    private BeatModel beatModel;
    public BeatPresenter(Context context) {
        super(context);
        beatModel = new BeatModel(context);
    }


    public void sendResetCmd() {
        beatModel.reset();
    }

    public void playMusicAndTurn() {
        beatModel.shufflePlay();
    }

    public void ambulance() {
        beatModel.voiceAmbulance();
    }

    public void playSBend() {
        beatModel.sBend();
    }

    public void playLed() {
        Random random = new Random();
        // nextInt(3) gives 0 to 2, each light show with equal odds.
        int anInt = random.nextInt(3);
        Log.e("iii","="+anInt);
        if (anInt == 0) {
            beatModel.flashLed();
        } else if (anInt == 1) {
            beatModel.startHorseRaceLamp();
        } else if (anInt == 2) {
            beatModel.startWaterLight();
        }
    }

    public void stopAll() {
        beatModel.stopAll();
    }
}
