/*
 * Connects ElectromagnetismFragment's annotated fields and click methods to the views in its
 * inflated layout, and undoes that link on unbind. The constructor looks up each id in the source
 * view, casts it to the field's type and wires the start and stop buttons to the fragment's start
 * and stop methods through debouncing listeners. unbind clears the fields and listeners and may
 * run only once.
 */
package com.as.masterli.alsrobot.ui.model.remote.electromagnetism;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.views.Joystick;

public class ElectromagnetismFragment_ViewBinding implements Unbinder {
  private ElectromagnetismFragment target;

  /**
   * Kept so unbind can remove the click listener from the start button.
   */
  private View tbStartView;

  private View tbStopView;

  @UiThread
  public ElectromagnetismFragment_ViewBinding(final ElectromagnetismFragment target, View source) {
    this.target = target;

    // The required lookups throw when the layout lacks the id or the view has another type, so a
    // layout missing any of these views fails here rather than later.
    target.joystick = Utils.findRequiredViewAsType(source, R.id.ele_joystick, "field 'joystick'", Joystick.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tb_start, "field 'tb_start' and method 'start'");
    target.tb_start = Utils.castView(view, R.id.tb_start, "field 'tb_start'", Button.class);
    tbStartView = view;
    // The debouncing listener ignores a second click that arrives before the first is handled, so
    // a quick double tap calls start once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.start();
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_stop, "field 'tb_stop' and method 'stop'");
    target.tb_stop = Utils.castView(view, R.id.tb_stop, "field 'tb_stop'", Button.class);
    tbStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stop();
      }
    });
    target.ib_citie = Utils.findRequiredViewAsType(source, R.id.ib_citie, "field 'ib_citie'", ImageButton.class);
    target.iv_left_speed = Utils.findRequiredViewAsType(source, R.id.iv_left_speed, "field 'iv_left_speed'", ImageView.class);
    target.iv_right_speed = Utils.findRequiredViewAsType(source, R.id.iv_right_speed, "field 'iv_right_speed'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ElectromagnetismFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.joystick = null;
    target.tb_start = null;
    target.tb_stop = null;
    target.ib_citie = null;
    target.iv_left_speed = null;
    target.iv_right_speed = null;

    tbStartView.setOnClickListener(null);
    tbStartView = null;
    tbStopView.setOnClickListener(null);
    tbStopView = null;
  }
}
