/*
 * Contract by which a screen hands itself to its presenter and later releases it.
 */
package com.as.masterli.framework.base.presenter;

import com.as.masterli.framework.base.view.MvpView;

public interface MvpPresenter<V extends MvpView> {
    void attachView(V view);

    void detachView();
}
