/*
 * Callbacks the presenter uses to offer a new version or to show the score dialog.
 */
package com.as.masterli.alsrobot.ui.homepage;

import com.as.masterli.framework.base.view.MvpView;

public interface HomePageView extends MvpView{
    void findNewVersion(String url, String note);

    void showScoreDialog();
}
