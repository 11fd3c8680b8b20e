/*
 * Holds its own EnterADModel, built in the constructor, and forwards getAdLink to it. getBaseModel
 * returns a separate new model each time it is called.
 */
package com.as.masterli.alsrobot.ui.enter_ad;

import android.content.Context;

import com.as.masterli.alsrobot.base.presenter.BaseBindServicePresenter;

public class EnterADPresenter extends BaseBindServicePresenter<EnterADModel,EnterADView> {
    private EnterADModel enterADModel;
    public EnterADPresenter(Context context) {
        super(context);
        enterADModel = new EnterADModel(context);
    }

    @Override
    public EnterADModel getBaseModel(Context context) {
        return new EnterADModel(context);
    }
    /**
     * Uses the model created in the constructor, not one returned by getBaseModel.
     */
    public void getAdLink() {
        enterADModel.getAdLink();
    }
}
