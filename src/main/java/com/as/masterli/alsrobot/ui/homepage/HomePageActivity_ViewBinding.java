/*
 * Connects a HomePageActivity to its layout. It looks up the head image and user name views into
 * the activity's fields, and it hooks six clickable views so that each click calls one activity
 * method. The constructor does all the lookups at once. unbind later clears the fields and
 * detaches every listener, and it may run only once per binding.
 */
package com.as.masterli.alsrobot.ui.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.ui.menu.activity.info.view.CircleImageView;

public class HomePageActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared in unbind; a null here marks the binding as already
     * released.
     */
    private HomePageActivity target;

    /**
     * Each click view is kept so unbind can detach its listener.
     */
    private   View ibCoocoo;
    private   View rlUser;
    private   View llTeach;
    private   View llSetting;
    private   View llShop;
    private   View llSign;

    @UiThread
    public HomePageActivity_ViewBinding(HomePageActivity target) {
        // Uses the window's decor view as the search root, so every id is looked up across the
        // whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomePageActivity_ViewBinding(final HomePageActivity target, View source) {
        this.target = target;

        // A required lookup throws if the id is missing or the view has the wrong type, such as
        // not being a CircleImageView, and its message names the field or method given in the
        // quoted text.
        target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", CircleImageView.class);
        target.tv_user = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tv_user'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ib_coocoo, "method 'chooseCooCoo'");
        ibCoocoo = view;
        // DebouncingOnClickListener drops clicks that arrive before its reset runs, so a fast
        // double tap calls chooseCooCoo only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseCooCoo();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_user, "method 'chooseUser'");
        rlUser = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseUser();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_teach, "method 'teach'");
        llTeach = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.teach();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_setting, "method 'setting'");
        llSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setting();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_shop, "method 'shop'");
        llShop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shop();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_sign, "method 'sign'");
        llSign = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sign();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomePageActivity target = this.target;
        // Target is read and cleared before anything else, so a second call fails at this check
        // instead of touching fields that are already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_head = null;
        target.tv_user = null;

        // Each listener reaches the activity through target, so removing it stops the view from
        // holding the activity.
        ibCoocoo.setOnClickListener(null);
        ibCoocoo = null;
        rlUser.setOnClickListener(null);
        rlUser = null;
        llTeach.setOnClickListener(null);
        llTeach = null;
        llSetting.setOnClickListener(null);
        llSetting = null;
        llShop.setOnClickListener(null);
        llShop = null;
        llSign.setOnClickListener(null);
        llSign = null;
    }
}
