package com.as.masterli.framework.base.presenter.impl;

import android.content.Context;

import com.as.masterli.framework.base.presenter.MvpPresenter;
import com.as.masterli.framework.base.view.MvpView;

/**
 * Keeps its view after detachView: presenters still reach it from late BLE and handler callbacks.
 */
public class MvpBasePresenter<V extends MvpView> implements MvpPresenter<V> {
    private final Context context;
    private V view;

    public MvpBasePresenter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
    }

    public V getView() {
        return view;
    }
}
