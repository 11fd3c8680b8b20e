/*
 * Screen callbacks from ManualPresenter: left and right speed images, ultrasonic distance and
 * state, and buzzer state.
 */
package com.as.masterli.alsrobot.ui.model.remote.manual.zinnobot;

import com.as.masterli.framework.base.view.MvpView;

public interface ManualView extends MvpView {

    void speedFeeds(int left, int right);

    void notifyUltrasonic(int oneUltrasonicDistance);

    void stopUltrasonic();

    void startUltrasonic();

    void openBuzzer();

    void closeBuzzer();
}
