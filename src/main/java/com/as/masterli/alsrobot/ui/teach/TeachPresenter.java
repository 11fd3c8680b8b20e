/*
 * Presenter for the teaching screen; it builds a TeachModel from the context but calls nothing on
 * it.
 */
package com.as.masterli.alsrobot.ui.teach;

import android.content.Context;

import com.as.masterli.alsrobot.base.presenter.BasePresenter;

public class TeachPresenter extends BasePresenter<TeachView>{

    private TeachModel teachModel;
    public TeachPresenter(Context context) {
        super(context);
        teachModel = new TeachModel(context);
    }

}
