/*
 * Base fragment that owns one presenter from onCreate to onDestroy, so the presenter outlives each
 * view the fragment creates and destroys in between.
 */
package com.as.masterli.framework.support.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.as.masterli.framework.base.presenter.MvpPresenter;
import com.as.masterli.framework.base.view.MvpView;

/**
 * Creates the presenter and attaches this fragment in onCreate, before its view is made.
 */
public abstract class MvpFragment<V extends MvpView, P extends MvpPresenter<V>> extends Fragment {
    private P presenter;

    public abstract P createPresenter();

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        // A null presenter from createPresenter is allowed; getPresenter then returns null and
        // attach and detach are skipped.
        if (presenter != null) {
            // The fragment itself is the view, so the subclass has to implement V.
            presenter.attachView((V) this);
        }
    }

    public P getPresenter() {
        return presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
