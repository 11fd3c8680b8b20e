/*
 * Receives left and right speed image resource ids from the presenter.
 */
package com.as.masterli.alsrobot.ui.model.remote.electromagnetism;

import com.as.masterli.framework.base.view.MvpView;

public interface ElectromagnetismView extends MvpView {
    void speedFeeds(int leftSpeed, int rightSpeed);
}
