/*
 * Presenter for the panel view that adds nothing to BasePresenter; its constructor only hands the
 * Context on to the base class.
 */
package com.as.masterli.alsrobot.ui.model.create.presenter;

import android.content.Context;

import com.as.masterli.alsrobot.base.presenter.BasePresenter;
import com.as.masterli.alsrobot.ui.model.create.view.PanelView;

public class PanelPresenter  extends BasePresenter<PanelView> {
    public PanelPresenter(Context context) {
        super(context);
    }
}
