/*
 * Marker MvpView type for BeatPresenter, declaring no methods.
 */
package com.as.masterli.alsrobot.ui.model.remote.beat;

import com.as.masterli.framework.base.view.MvpView;

public interface BeatView extends MvpView {
}
