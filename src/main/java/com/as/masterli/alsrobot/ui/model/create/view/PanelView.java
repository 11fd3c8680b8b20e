/*
 * Marker view interface for the panel screen, adding nothing to MvpView.
 */
package com.as.masterli.alsrobot.ui.model.create.view;

import com.as.masterli.framework.base.view.MvpView;

public interface PanelView extends MvpView{
}
