/*
 * Butter Knife binding for FootballFragment: the constructor looks up the joystick, the two speed
 * images and the kick button in the inflated view, and wires the button's click to kickLeft.
 * unbind reverses all of this and may be called only once per binding.
 */
package com.as.masterli.alsrobot.ui.model.remote.football;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.views.Joystick;

public class FootballFragment_ViewBinding implements Unbinder {
  private FootballFragment target;

  /**
   * Kept so unbind can detach the click listener from the kick button.
   */
  private View view2131296495;

  @UiThread
  public FootballFragment_ViewBinding(final FootballFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // without these views fails at bind time rather than later.
    target.joystick = Utils.findRequiredViewAsType(source, R.id.joystick_f, "field 'joystick'", Joystick.class);
    target.iv_left_speed = Utils.findRequiredViewAsType(source, R.id.iv_left_speed, "field 'iv_left_speed'", ImageView.class);
    target.iv_right_speed = Utils.findRequiredViewAsType(source, R.id.iv_right_speed, "field 'iv_right_speed'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ib_kick_left, "field 'ib_kick_left' and method 'kickLeft'");
    target.ib_kick_left = Utils.castView(view, R.id.ib_kick_left, "field 'ib_kick_left'", ImageButton.class);
    view2131296495 = view;
    // DebouncingOnClickListener drops further clicks until its re-enable post runs, on top of the
    // fragment's own 800 ms lock.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.kickLeft();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FootballFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.joystick = null;
    target.iv_left_speed = null;
    target.iv_right_speed = null;
    target.ib_kick_left = null;

    view2131296495.setOnClickListener(null);
    view2131296495 = null;
  }
}
