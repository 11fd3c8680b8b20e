/*
 * MVP fragment base with the same view caching as BaseFragment: the layout is inflated and
 * ButterKnife-bound once, reused on later onCreateView calls after being detached from any old
 * parent, and initData runs only on the first onViewCreated. It adds startActivity helpers that
 * build an explicit Intent from the host activity to a class and attach a Bundle when one is
 * given.
 */
package com.as.masterli.alsrobot.base.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.as.masterli.framework.base.presenter.MvpPresenter;
import com.as.masterli.framework.base.view.MvpView;
import com.as.masterli.framework.support.view.MvpFragment;

public abstract class BaseMvpFragment<V extends MvpView, P extends MvpPresenter<V>> extends MvpFragment<V, P> {
    /**
     * Stays true for the fragment's whole lifetime, so initData does not run again when the view
     * is recreated.
     */
    private boolean isInit;
    /**
     * Kept after the view is destroyed, so fields bound by ButterKnife keep pointing at the same
     * views.
     */
    private View viewContent;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (viewContent == null) {
            viewContent = inflater.inflate(getContentView(), container, false);
            ButterKnife.bind(this, viewContent);
            initContentView(viewContent);
        }
        // Detached because a View can have only one parent; a view still attached to an old
        // container cannot be added to a new one.
        ViewGroup parent = (ViewGroup) viewContent.getParent();
        if (parent != null) {
            parent.removeView(viewContent);
        }
        return viewContent;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!isInit) {
            isInit = true;
            initData();
        }
    }

    public abstract int getContentView();

    public abstract void initContentView(View view);

    public void initData() {
    }

    public void startActivity(Class<?> clz) {
        startActivity(clz, null);
    }

    public void startActivityForResult(Class<?> clz, int reqCode) {
        startActivityForResult(clz, null, reqCode);
    }

    public void startActivityForResult(Class<?> clz, Bundle mBundle, int reqCode) {
        Intent in = new Intent();
        // getActivity() is null while the fragment is detached, so these helpers need an attached
        // fragment.
        in.setClass(getActivity(), clz);
        if (mBundle != null) {
            in.putExtras(mBundle);
        }
        // Uses the fragment's own startActivityForResult, so the result comes back to this
        // fragment's onActivityResult.
        startActivityForResult(in, reqCode);
    }

    public void startActivity(Class<?> clz, Bundle mBundle) {
        Intent in = new Intent();
        in.setClass(getActivity(), clz);
        if (mBundle != null) {
            in.putExtras(mBundle);
        }
        startActivity(in);
    }
}
