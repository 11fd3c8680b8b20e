/*
 * Presenter for the build-instructions screen that only passes its context to BasePresenter and
 * adds no behaviour.
 */
package com.as.masterli.alsrobot.ui.model.construct;

import android.content.Context;

import com.as.masterli.alsrobot.base.presenter.BasePresenter;

public class ConstructPresenter extends BasePresenter<ConstructView> {
    public ConstructPresenter(Context context) {
        super(context);
    }

}
