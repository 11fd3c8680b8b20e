/*
 * Lets the presenter pass a reported line-follower port and state to the screen.
 */
package com.as.masterli.alsrobot.ui.model.remote.trailing;

import com.as.masterli.framework.base.view.MvpView;

public interface TrailingView extends MvpView {


    void notifyTrailing(int id, int state);
}
