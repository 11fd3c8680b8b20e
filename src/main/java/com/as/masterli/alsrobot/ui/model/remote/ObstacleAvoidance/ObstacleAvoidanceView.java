/*
 * Callbacks the presenter uses to switch the ultrasonic display and pass each distance reading.
 */
package com.as.masterli.alsrobot.ui.model.remote.ObstacleAvoidance;

import com.as.masterli.framework.base.view.MvpView;

/**
 * ObstacleAvoidanceView
 */
public interface ObstacleAvoidanceView extends MvpView {

    void startUltrasonic();

    void stopUltrasonic();

    void notifyUltrasonic(int UltrasonicDistance);
}
