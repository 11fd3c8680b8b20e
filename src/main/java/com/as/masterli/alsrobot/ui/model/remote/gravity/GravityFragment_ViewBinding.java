/*
 * Butter Knife binding for GravityFragment: it looks up two image views and three grade buttons,
 * and wires ib_low, ib_middle and ib_high to low, middle and hign. Each button is kept so unbind
 * can detach its listener. The constructor runs once per inflated view; unbind clears everything
 * and throws on a second call.
 */
package com.as.masterli.alsrobot.ui.model.remote.gravity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.as.masterli.alsrobot.R;

public class GravityFragment_ViewBinding implements Unbinder {
  private GravityFragment target;

  /**
   * The three view fields hold the grade buttons in binding order (low, middle, high) and are used
   * only for unbinding.
   */
  private View view2131296501;

  private View view2131296503;

  private View view2131296492;

  @UiThread
  public GravityFragment_ViewBinding(final GravityFragment target, View source) {
    this.target = target;

    View view;
    target.iv_gravity = Utils.findRequiredViewAsType(source, R.id.iv_gravity, "field 'iv_gravity'", ImageView.class);
    target.iv_robot = Utils.findRequiredViewAsType(source, R.id.iv_robot, "field 'iv_robot'", ImageView.class);
    // findRequiredView throws if the id is missing, and castView then checks that the view is a
    // TextView before assigning it.
    view = Utils.findRequiredView(source, R.id.ib_low, "field 'ib_low' and method 'low'");
    target.ib_low = Utils.castView(view, R.id.ib_low, "field 'ib_low'", TextView.class);
    view2131296501 = view;
    // Debounced, so a double tap on a grade button calls low only once until the listener's
    // re-enable post runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.low();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_middle, "field 'ib_middle' and method 'middle'");
    target.ib_middle = Utils.castView(view, R.id.ib_middle, "field 'ib_middle'", TextView.class);
    view2131296503 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.middle();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_high, "field 'ib_high' and method 'hign'");
    target.ib_high = Utils.castView(view, R.id.ib_high, "field 'ib_high'", TextView.class);
    view2131296492 = view;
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
    GravityFragment target = this.target;
    // target is cleared before the fields, so a repeated unbind fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_gravity = null;
    target.iv_robot = null;
    target.ib_low = null;
    target.ib_middle = null;
    target.ib_high = null;

    // Listeners are removed after the fragment's fields are nulled; the views kept in this class
    // stay reachable for that step.
    view2131296501.setOnClickListener(null);
    view2131296501 = null;
    view2131296503.setOnClickListener(null);
    view2131296503 = null;
    view2131296492.setOnClickListener(null);
    view2131296492 = null;
  }
}
