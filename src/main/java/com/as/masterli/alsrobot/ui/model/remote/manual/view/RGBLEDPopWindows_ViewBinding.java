/*
 * Connects an RGBLEDPopWindows to its title, color grid, OK and Cancel views. The constructor
 * looks up each required view by id, casts it to the field's declared type and assigns it to the
 * target. The OK and Cancel views also get debounced click listeners that call onclickOK and
 * onclickCancel. unbind reverses this: it nulls the target's fields and removes both listeners,
 * and it may run only once.
 */
package com.as.masterli.alsrobot.ui.model.remote.manual.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.as.masterli.alsrobot.R;

public class RGBLEDPopWindows_ViewBinding implements Unbinder {
  private RGBLEDPopWindows target;

  private View rlOkView;
  private View rlCancelView;

  @UiThread
  public RGBLEDPopWindows_ViewBinding(final RGBLEDPopWindows target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rv_color = Utils.findRequiredViewAsType(source, R.id.rv_color, "field 'rv_color'", RecyclerView.class);
    // A single lookup serves both the field and the click handler, so the description names both
    // for the error message if the id is missing.
    view = Utils.findRequiredView(source, R.id.rl_ok, "field 'rl_ok' and method 'onclickOK'");
    target.rl_ok = Utils.castView(view, R.id.rl_ok, "field 'rl_ok'", RelativeLayout.class);
    rlOkView = view;
    // The debouncing listener drops repeat clicks until the main thread's next message, so one
    // quick double tap cannot report the color twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickOK();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cancel, "field 'rl_cancel' and method 'onclickCancel'");
    target.rl_cancel = Utils.castView(view, R.id.rl_cancel, "field 'rl_cancel'", RelativeLayout.class);
    rlCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RGBLEDPopWindows target = this.target;
    // A null target means unbind already ran, and calling it again is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.rv_color = null;
    target.rl_ok = null;
    target.rl_cancel = null;

    // The listeners are removed through the views this binding kept, because the target's own
    // references were nulled just above.
    rlOkView.setOnClickListener(null);
    rlOkView = null;
    rlCancelView.setOnClickListener(null);
    rlCancelView = null;
  }
}
