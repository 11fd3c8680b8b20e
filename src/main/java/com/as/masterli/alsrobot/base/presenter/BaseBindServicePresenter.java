/*
 * Presenter base that creates its model through the subclass's getBaseModel during construction
 * and forwards bind and unbind requests to it, skipping them while the model is null.
 */
package com.as.masterli.alsrobot.base.presenter;

import android.content.Context;

import com.as.masterli.alsrobot.base.model.BaseModel;
import com.as.masterli.framework.base.view.MvpView;

public abstract class BaseBindServicePresenter<M extends BaseModel, V extends MvpView> extends BasePresenter<V> {
    private M baseModel;

    public BaseBindServicePresenter(Context context) {
        super(context);
        // getBaseModel runs inside this constructor, before the subclass's field initialisers and
        // constructor body, so it must not rely on subclass fields.
        if (baseModel == null) {
            baseModel = getBaseModel(context);
        }
    }

    public abstract M getBaseModel(Context context);

    public M getModel() {
        return baseModel;
    }

    public void bindService() {
        if (baseModel != null) {
            baseModel.bindService();
        }
    }

    public void unBindService() {
        if (baseModel != null) {
            baseModel.unbindService();
        }
    }
}
