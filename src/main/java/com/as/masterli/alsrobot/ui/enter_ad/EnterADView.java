/*
 * Marker view type for the ad screen that adds no methods to MvpView.
 */
package com.as.masterli.alsrobot.ui.enter_ad;

import com.as.masterli.framework.base.view.MvpView;

public interface EnterADView extends MvpView {
}
