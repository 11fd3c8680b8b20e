/*
 * Connects the finger screen to FingerModel. It starts and stops ultrasonic polling with itself as
 * listener, forwards each distance to the view and sends the reset command.
 */
package com.as.masterli.alsrobot.ui.model.remote.finger;

import android.content.Context;

import com.as.masterli.alsrobot.base.presenter.BasePresenter;
import com.as.masterli.alsrobot.engin.bluetooth.result.UltrasonicResultManage;

public class FingerPresenter extends BasePresenter<FingerView> implements UltrasonicResultManage.OnUltrasonicListener {

    private FingerModel fingerModel;

    public FingerPresenter(Context context) {
        super(context);
        fingerModel = new FingerModel(context);
    }

    public void sendResetCmd(){
        //发送指令复位
        fingerModel.reset();
    }

    @Override
    public void onUltrasonicDistance(int distance) {
        // Called for each reading while polling is registered, and the fragment decides whether to
        // stop.
        getView().getUltrasonicDistance(distance);
    }

    public void starttrasonic(){
        fingerModel.startUltrasonic(this);
    }

    public void stoptrasonic(){
        fingerModel.stopUltrasonic();
    }
}
