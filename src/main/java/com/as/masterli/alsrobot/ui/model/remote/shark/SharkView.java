/*
 * Presenter callbacks fired when the drive direction switches.
 */
package com.as.masterli.alsrobot.ui.model.remote.shark;

import com.as.masterli.framework.base.view.MvpView;

public interface SharkView extends MvpView {

    void forward();

    void back();
}
