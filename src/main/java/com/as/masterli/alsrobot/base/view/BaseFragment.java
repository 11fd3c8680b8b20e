/*
 * Fragment base that inflates its layout once, binds ButterKnife views to it, and returns that
 * same view on every later onCreateView; initData runs only on the first onViewCreated. Subclasses
 * supply the layout id and set up the inflated view.
 */
package com.as.masterli.alsrobot.base.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment {
    private boolean isInit;
    private View viewContent;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates only on the first call and returns the cached view after that, so
        // initContentView runs once per fragment instance.
        if (viewContent == null) {
            viewContent = inflater.inflate(getContentView(), container, false);
            ButterKnife.bind(this, viewContent);
            initContentView(viewContent);
        }
        // The cached view may still be attached to the container from an earlier call, and a View
        // can have only one parent, so it is detached first.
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
}
