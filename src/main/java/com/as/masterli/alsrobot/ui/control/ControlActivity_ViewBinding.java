/*
 * Wires ControlActivity's layout to its fields and click handlers. It looks up the grid, both
 * image buttons and the cursor view, failing if any of them is absent or of the wrong type, and
 * routes button clicks to onClickReturn and onClickBluetooth. unbind undoes all of this and must
 * not be called twice.
 */
package com.as.masterli.alsrobot.ui.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.ui.control.view.IndicatorCursorView;

public class ControlActivity_ViewBinding implements Unbinder {
    private ControlActivity target;

    /**
     * These are kept so unbind can detach the click listeners, because the activity's own fields
     * are nulled and would lose the views.
     */
    private View viewReturn;
    private View viewBluetooth;

    @UiThread
    public ControlActivity_ViewBinding(ControlActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ControlActivity_ViewBinding(final ControlActivity target, View source) {
        this.target = target;

        target.rv_officialDev = Utils.findRequiredViewAsType(source, R.id.rv_officialDev, "field 'rv_officialDev'", RecyclerView.class);
        View view;
        // One lookup serves both the field and the click listener, so the error text names both.
        view = Utils.findRequiredView(source, R.id.ib_return, "field 'ib_return' and method 'onClickReturn'");
        target.ib_return = Utils.castView(view, R.id.ib_return, "field 'ib_return'", ImageButton.class);
        viewReturn = view;
        // ButterKnife's DebouncingOnClickListener drops further clicks until the main thread has
        // run its posted reset, so a quick double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickReturn();
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_bluetooth, "field 'ib_bluetooth' and method 'onClickBluetooth'");
        target.ib_bluetooth = Utils.castView(view, R.id.ib_bluetooth, "field 'ib_bluetooth'", ImageButton.class);
        viewBluetooth = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickBluetooth();
            }
        });
        target.icvCursor = Utils.findRequiredViewAsType(source, R.id.icv_cursor, "field 'icvCursor'", IndicatorCursorView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ControlActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_officialDev = null;
        target.ib_return = null;
        target.ib_bluetooth = null;
        target.icvCursor = null;

        // The listeners are removed before the references are dropped, so the buttons no longer
        // call into the unbound activity.
        viewReturn.setOnClickListener(null);
        viewReturn = null;
        viewBluetooth.setOnClickListener(null);
        viewBluetooth = null;
    }
}
