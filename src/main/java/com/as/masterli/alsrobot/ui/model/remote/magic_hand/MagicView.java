/*
 * Callbacks the presenter uses to report polling state and each measured distance.
 */
package com.as.masterli.alsrobot.ui.model.remote.magic_hand;

import com.as.masterli.framework.base.view.MvpView;

public interface MagicView extends MvpView {

    void startUltrasonic();

    void notifyUltrasonic(int distance);

    void stopUltrasonic();

}
