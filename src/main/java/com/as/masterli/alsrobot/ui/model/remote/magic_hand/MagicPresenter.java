/*
 * Connects the fragment to the model. It starts and stops distance polling, passes each distance
 * reading back to the view, and forwards reset, mode and range commands to the robot.
 */
package com.as.masterli.alsrobot.ui.model.remote.magic_hand;

import android.content.Context;

import com.as.masterli.alsrobot.base.presenter.BasePresenter;
import com.as.masterli.alsrobot.engin.bluetooth.result.UltrasonicResultManage;

public class MagicPresenter extends BasePresenter<MagicView> implements UltrasonicResultManage.OnUltrasonicListener {

    private MagicModel magicModel = new MagicModel();

    public MagicPresenter(Context context) {
        super(context);
    }

    public void sendResetCmd(){
        magicModel.reset();
    }

    public void onDestroy() {
        magicModel.stopUltrasonic();
    }

    //超声波返回
    @Override
    public void onUltrasonicDistance(int distance) {
        getView().notifyUltrasonic(distance);
    }

    /**
     * The model is switched before the view is told, so polling has already started or stopped
     * when the view callback runs.
     */
    public void turnUltrasonic(boolean isOpen) {
        if (!isOpen) {
            magicModel.stopUltrasonic();
            getView().stopUltrasonic();
        } else {
            magicModel.startUltrasonic(this);
            getView().startUltrasonic();
        }
    }

    public void changeMode(boolean on) {
        magicModel.writeObstacleAvoidance(on);
    }

    public void changeScope(int scope, boolean on) {
        magicModel.writeObstacleScope(scope, on);
    }
}
