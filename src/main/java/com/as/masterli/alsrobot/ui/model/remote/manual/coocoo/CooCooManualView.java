/*
 * Callbacks the presenter uses to update the manual control screen: speed images, buzzer state and
 * ultrasonic readings.
 */
package com.as.masterli.alsrobot.ui.model.remote.manual.coocoo;

import com.as.masterli.framework.base.view.MvpView;

public interface CooCooManualView extends MvpView {
    void speedFeeds(int leftImg, int rightImg);
    void openBuzzer();
    void closeBuzzer();
    void notifyUltrasonic(int distance);
    void startUltrasonic();
    void stopUltrasonic();
}
