/*
 * Lets the presenter report that song playback reached its end.
 */
package com.as.masterli.alsrobot.ui.model.remote.musician;

import com.as.masterli.framework.base.view.MvpView;

public interface MusicianView extends MvpView {
    void playFinish();
}
