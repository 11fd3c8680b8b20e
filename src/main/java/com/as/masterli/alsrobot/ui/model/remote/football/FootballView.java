/*
 * View contract that the presenter uses to show the left and right speed images by resource id.
 */
package com.as.masterli.alsrobot.ui.model.remote.football;

import com.as.masterli.framework.base.view.MvpView;

public interface FootballView extends MvpView {
    void speedFeeds(int resLeft, int resRight);
}
