package com.as.masterli.alsrobot.ui.model.remote.talking;

import com.as.masterli.framework.base.view.MvpView;

/**
 * MVP view contract with a single callback, run when music playback ends.
 */
public interface TalkingView extends MvpView {
    void playFinish();
}
