/*
 * View interface for the control screen that adds no methods to MvpView.
 */
package com.as.masterli.alsrobot.ui.control;

import com.as.masterli.framework.base.view.MvpView;

public interface ControlView extends MvpView {

}
