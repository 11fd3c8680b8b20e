/*
 * Binds ConstructActivity's fields to views found by id under a root view and attaches debounced
 * click listeners that call onClickReturn, onClickUp and onClickDown. The clicked views are kept
 * so unbind can detach their listeners and clear both the activity's fields and its own
 * references.
 */
package com.as.masterli.alsrobot.ui.model.construct;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.as.masterli.alsrobot.R;

public class ConstructActivity_ViewBinding implements Unbinder {
    private ConstructActivity target;

    private View returnView;
    private View upView;
    private View downView;

    @UiThread
    public ConstructActivity_ViewBinding(ConstructActivity target) {
        // With no root given, the activity window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConstructActivity_ViewBinding(final ConstructActivity target, View source) {
        this.target = target;

        View view;
        // The quoted strings name the field or method in the error raised when a required view is
        // missing.
        target.vp_guide = Utils.findRequiredViewAsType(source, R.id.vp_guide, "field 'vp_guide'",
                ViewPager.class);
        target.tv_mode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'tv_mode'",
                TextView.class);
        // ib_return is both a field and a click target, so it is looked up once, then cast for the
        // field and kept for its listener.
        view = Utils.findRequiredView(source, R.id.ib_return, "field 'ib_return' and method 'onClickReturn'");
        target.ib_return = Utils.castView(view, R.id.ib_return, "field 'ib_return'", ImageButton.class);
        returnView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before they reach the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickReturn();
            }
        });
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'",
                TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'",
                TextView.class);


        // The up and down buttons have no field; only their views are kept, so unbind can remove
        // their listeners.
        view = Utils.findRequiredView(source, R.id.btn_up, "method 'onClickUp'");
        upView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickUp();
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_down, "method 'onClickDown'");
        downView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDown();
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        ConstructActivity target = this.target;
        // target is cleared first, so a second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.vp_guide = null;
        target.tv_mode = null;
        target.ib_return = null;
        target.tv_title = null;
        target.tv_content = null;

        // Detaching the listeners leaves the views without references to the activity.
        returnView.setOnClickListener(null);
        returnView = null;

        upView.setOnClickListener(null);
        upView = null;

        downView.setOnClickListener(null);
        downView = null;
    }
}
