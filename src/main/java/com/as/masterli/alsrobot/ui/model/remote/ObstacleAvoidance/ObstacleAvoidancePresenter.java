/*
 * Connects the obstacle-avoidance screen to its model by forwarding reset, mode, scope and
 * ultrasonic on/off requests to the model. While ultrasonic is on, the presenter is registered as
 * the model's distance listener, so each reading comes back through onUltrasonicDistance and is
 * passed to the view.
 */
package com.as.masterli.alsrobot.ui.model.remote.ObstacleAvoidance;

import android.content.Context;

import com.as.masterli.alsrobot.base.presenter.BasePresenter;
import com.as.masterli.alsrobot.engin.bluetooth.result.UltrasonicResultManage;

/**
 * ObstacleAvoidancePresenter
 */

public class ObstacleAvoidancePresenter extends BasePresenter<ObstacleAvoidanceView> implements UltrasonicResultManage.OnUltrasonicListener {

    /**
     * One model per presenter, created with the presenter, so the screen and the model share its
     * lifetime.
     */
    private ObstacleAvoidanceModel obstacleAvoidanceModel = new ObstacleAvoidanceModel();

    public ObstacleAvoidancePresenter(Context context) {
        super(context);
    }

    public void sendResetCmd() {
        obstacleAvoidanceModel.reset();
    }

    public void onDestroy() {
        // Stops ultrasonic without checking whether it was started.
        obstacleAvoidanceModel.stopUltrasonic();
    }

    @Override
    public void onUltrasonicDistance(int distance) {
        getView().notifyUltrasonic(distance);
    }

    public void turnUltrasonic() {
        // The on/off decision reads a static flag on the model class, not this model instance, so
        // that class-wide state chooses the branch; the model is switched before the view is told.
        if (ObstacleAvoidanceModel.isIsOpenUltrasonic()) {
            obstacleAvoidanceModel.stopUltrasonic();
            getView().stopUltrasonic();
        } else {
            // Passes this presenter as the listener, which routes later distance readings to the
            // view via onUltrasonicDistance.
            obstacleAvoidanceModel.startUltrasonic(ObstacleAvoidancePresenter.this);
            getView().startUltrasonic();
        }
    }

    public void changeMode(boolean direction) {
        obstacleAvoidanceModel.writeObstacleAvoidance(direction);
    }

    public void changeScope(int progress, boolean seek) {
        obstacleAvoidanceModel.writeObstacleScope(progress, seek);
    }
}
