/*
 * Binds the fragment's views and click handlers to the inflated layout and releases them again.
 * The constructor looks up each required view by id, stores it in the fragment's fields and
 * attaches debounced click listeners to the three grade buttons. unbind clears those fields and
 * listeners and may run only once.
 */
package com.as.masterli.alsrobot.ui.model.remote.magic_hand;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.as.masterli.alsrobot.R;

public class MagicFragment_ViewBinding implements Unbinder {
    private MagicFragment target;

    /**
     * The clickable views are kept so that unbind can detach their listeners.
     */
    private View lowView;
    private View middleView;
    private View highView;

    @UiThread
    public MagicFragment_ViewBinding(final MagicFragment target, View source) {
        this.target = target;

        // A required lookup throws an exception naming the field if the id is absent or is another
        // view type. Both the phone and tablet layouts therefore need every id.
        target.tb_trailing = Utils.findRequiredViewAsType(source, R.id.tb_trailing_magic, "field 'tb_trailing'", ToggleButton.class);
        target.iv_robot = Utils.findRequiredViewAsType(source, R.id.iv_robot, "field 'iv_robot'", ImageView.class);
        target.my_seekbar = Utils.findRequiredViewAsType(source, R.id.my_seekbar, "field 'my_seekbar'", SeekBar.class);
        target.tv_scope_value = Utils.findRequiredViewAsType(source, R.id.tv_scope_value, "field 'tv_scope_value'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.ib_low, "field 'ib_low' and method 'low'");
        target.ib_low = Utils.castView(view, R.id.ib_low, "field 'ib_low'", TextView.class);
        lowView = view;
        // Butter Knife's debouncing listener ignores further clicks until the main thread has
        // handled the previous one, so fast taps do not run a grade handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.low();
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_middle, "field 'ib_middle' and method 'middle'");
        target.ib_middle = Utils.castView(view, R.id.ib_middle, "field 'ib_middle'", TextView.class);
        middleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.middle();
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_high, "field 'ib_high' and method 'hign'");
        target.ib_high = Utils.castView(view, R.id.ib_high, "field 'ib_high'", TextView.class);
        highView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.hign();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MagicFragment target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tb_trailing = null;
        target.iv_robot = null;
        target.my_seekbar = null;
        target.tv_scope_value = null;
        target.ib_low = null;
        target.ib_middle = null;
        target.ib_high = null;

        // Removing the listeners drops their captured references to the fragment.
        lowView.setOnClickListener(null);
        lowView = null;
        middleView.setOnClickListener(null);
        middleView = null;
        highView.setOnClickListener(null);
        highView = null;
    }
}
