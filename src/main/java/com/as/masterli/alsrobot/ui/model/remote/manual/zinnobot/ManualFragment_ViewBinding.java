/*
 * Binds the fragment's annotated fields to views found by id in a source view, casting each one to
 * its declared type. For the border layout and the select-LED button, it also installs debounced
 * click listeners that call changeUltrasonic and onClickSelectLed. unbind nulls every bound field
 * and detaches both listeners; it can succeed only once per binding.
 */
package com.as.masterli.alsrobot.ui.model.remote.manual.zinnobot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.views.Joystick;
import com.as.masterli.alsrobot.views.WaveView;

public class ManualFragment_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound/unbound flag: unbind sets it to null.
   */
  private ManualFragment target;

  /**
   * Kept so unbind can detach the click listeners from these exact views.
   */
  private View rlBorderView;
  private View ibSelectLedView;

  @UiThread
  public ManualFragment_ViewBinding(final ManualFragment target, View source) {
    this.target = target;

    // A required lookup fails immediately if the id is missing from the inflated layout, instead
    // of leaving a null field.
    target.joystick = Utils.findRequiredViewAsType(source, R.id.joystick_zinnbot, "field 'joystick'", Joystick.class);
    target.iv_left_speed = Utils.findRequiredViewAsType(source, R.id.iv_left_speed, "field 'iv_left_speed'", ImageView.class);
    target.iv_right_speed = Utils.findRequiredViewAsType(source, R.id.iv_right_speed, "field 'iv_right_speed'", ImageView.class);
    target.iv_left_feed = Utils.findRequiredViewAsType(source, R.id.iv_left_feed, "field 'iv_left_feed'", ImageView.class);
    target.my_seekbar = Utils.findRequiredViewAsType(source, R.id.my_seekbar_zinnbot, "field 'my_seekbar'", SeekBar.class);
    target.rl_ultrasonic = Utils.findRequiredViewAsType(source, R.id.rl_ultrasonic, "field 'rl_ultrasonic'", RelativeLayout.class);
    target.tv_ultrasonic = Utils.findRequiredViewAsType(source, R.id.tv_ultrasonic, "field 'tv_ultrasonic'", TextView.class);
    target.ib_buzzer = Utils.findRequiredViewAsType(source, R.id.ib_buzzer, "field 'ib_buzzer'", ImageButton.class);
    target.waveView = Utils.findRequiredViewAsType(source, R.id.wv, "field 'waveView'", WaveView.class);

    View view;
    // These two views are looked up once but used twice: cast into the field, then given a click
    // listener.
    view = Utils.findRequiredView(source, R.id.rl_border, "field 'rl_border' and method 'changeUltrasonic'");
    target.rl_border = Utils.castView(view, R.id.rl_border, "field 'rl_border'", RelativeLayout.class);
    rlBorderView = view;
    // The debouncing listener ignores rapid repeat taps, so one burst of taps triggers
    // changeUltrasonic once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeUltrasonic();
      }
    });

    view = Utils.findRequiredView(source, R.id.ib_select_led, "field 'ib_select_led' and method 'onClickSelectLed'");
    target.ib_select_led = Utils.castView(view, R.id.ib_select_led, "field 'ib_select_led'", ImageButton.class);
    ibSelectLedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectLed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ManualFragment target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.joystick = null;
    target.iv_left_speed = null;
    target.iv_right_speed = null;
    target.iv_left_feed = null;
    target.my_seekbar = null;
    target.rl_ultrasonic = null;
    target.tv_ultrasonic = null;
    target.ib_buzzer = null;
    target.waveView = null;
    target.rl_border = null;
    target.ib_select_led = null;

    // Listeners are cleared so the views no longer hold a reference back to the fragment through
    // the anonymous classes.
    rlBorderView.setOnClickListener(null);
    rlBorderView = null;
    ibSelectLedView.setOnClickListener(null);
    ibSelectLedView = null;
  }
}
