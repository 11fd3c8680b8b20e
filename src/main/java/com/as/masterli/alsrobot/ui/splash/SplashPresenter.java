/*
 * Connects the splash view to its model. loadData starts background loading and registers a
 * callback that forwards completion to the view. removeLoadDate cancels the model's pending check.
 */
package com.as.masterli.alsrobot.ui.splash;

import android.content.Context;

import com.as.masterli.alsrobot.base.presenter.BasePresenter;

public class SplashPresenter extends BasePresenter<SplashView> {

    private SplashModel splashModel;

    public SplashPresenter(Context context) {
        super(context);
        splashModel = new SplashModel(context);
    }

    public void loadData(){
        // Loading starts first, so the worker thread gets the whole two-second delay before the
        // first check.
        splashModel.loadOnBackground();
        splashModel.registerJumpToNext(new SplashModel.CallBack() {
            @Override
            public void loadCompleted() {
                getView().loadCompleted();
            }
        });
    }

    public void removeLoadDate(){
        splashModel.unRegisterJumpToNext();
    }
}
