/*
 * Lets the presenter pass each ultrasonic distance reading to the screen.
 */
package com.as.masterli.alsrobot.ui.model.remote.finger;

import com.as.masterli.framework.base.view.MvpView;

public interface FingerView extends MvpView {
    void getUltrasonicDistance(int distance);
}
