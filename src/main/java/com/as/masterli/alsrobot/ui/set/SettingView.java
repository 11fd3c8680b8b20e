/*
 * Callbacks through which the presenter shows the update-check result on screen.
 */
package com.as.masterli.alsrobot.ui.set;

import com.as.masterli.framework.base.view.MvpView;

public interface SettingView extends MvpView {
    void findNewVersion(String url, String note);

    void doNotNeedUpdate();
}
