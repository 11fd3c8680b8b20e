/*
 * Base activity that owns one presenter for the activity's lifetime: built and attached during
 * onCreate, then detached during onDestroy, and reachable through getPresenter in between.
 */
package com.as.masterli.framework.support.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.as.masterli.framework.base.presenter.MvpPresenter;
import com.as.masterli.framework.base.view.MvpView;

/**
 * Creates the presenter and attaches this activity before the subclass's onCreate body runs.
 */
public abstract class MvpActivity<V extends MvpView, P extends MvpPresenter<V>> extends AppCompatActivity {
    private P presenter;

    public abstract P createPresenter();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        // createPresenter may return null; getPresenter then returns null and neither attach nor
        // detach is called.
        if (presenter != null) {
            // The activity is passed as its own view, so the subclass has to implement V.
            presenter.attachView((V) this);
        }
    }

    public P getPresenter() {
        return presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
