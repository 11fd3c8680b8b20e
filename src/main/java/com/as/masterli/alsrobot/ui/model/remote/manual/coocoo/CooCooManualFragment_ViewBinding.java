/*
 * Connects a CooCooManualFragment to the views of its layout and later undoes that connection. The
 * constructor looks up each view by id under source, checks its type, and stores it in the
 * fragment's field. For clickable views it also installs a debouncing listener that calls the
 * matching fragment method. References to every clickable view are kept here so that unbind can
 * detach those listeners. unbind must run exactly once, after the constructor, and it also clears
 * the fragment's view fields.
 */
package com.as.masterli.alsrobot.ui.model.remote.manual.coocoo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.ui.model.remote.manual.view.TimerCountdownView;
import com.as.masterli.alsrobot.views.Joystick;
import com.as.masterli.alsrobot.views.WaveView;

/**
 * Implements Unbinder, so a caller holding only that interface can release every binding made
 * below with one unbind call.
 */
public class CooCooManualFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the views; it is set to null by the first unbind, which is how a second
   * call is detected.
   */
  private CooCooManualFragment target;

  /**
   * Each ...ClickView field keeps a view whose listener was set in the constructor, so unbind can
   * reach that view even when the fragment has no field for it.
   */
  private View skill1ClickView;

  private View skill2ClickView;

  private View skill3ClickView;

  private View skill4ClickView;

  private View skill5ClickView;

  private View buzzerClickView;

  private View rlBorderClickView;

  private View lowClickView;

  private View middleClickView;

  private View highClickView;

  /**
   * The left LED button is bound to a method only, so this is its sole stored reference.
   */
  private View leftLedClickView;

  /**
   * Every lookup is required. If an id is missing under source, or a view is not of the expected
   * class, the library throws an IllegalStateException whose message includes the quoted
   * description. The fragment's layout must therefore contain all of these ids with matching
   * types.
   */
  @UiThread
  public CooCooManualFragment_ViewBinding(final CooCooManualFragment target, View source) {
    this.target = target;

    // Reused for each clickable view, because the raw view is needed both for the typed field and
    // for attaching its listener.
    View view;
    target.joystick = Utils.findRequiredViewAsType(source, R.id.joystick, "field 'joystick'", Joystick.class);
    target.iv_left_speed = Utils.findRequiredViewAsType(source, R.id.iv_left_speed, "field 'iv_left_speed'", ImageView.class);
    target.iv_right_speed = Utils.findRequiredViewAsType(source, R.id.iv_right_speed, "field 'iv_right_speed'", ImageView.class);
    // Fetched untyped first because the same view also gets a listener; castView then checks that
    // it is a FrameLayout before assigning it.
    view = Utils.findRequiredView(source, R.id.fl_skill1, "field 'fl_skill1' and method 'onClickFl_skill1'");
    target.fl_skill1 = Utils.castView(view, R.id.fl_skill1, "field 'fl_skill1'", FrameLayout.class);
    skill1ClickView = view;
    // The debouncing listener drops clicks that arrive in rapid succession, so a fast double tap
    // calls the fragment method only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFl_skill1();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_skill2, "field 'fl_skill2' and method 'onClickFl_skill2'");
    target.fl_skill2 = Utils.castView(view, R.id.fl_skill2, "field 'fl_skill2'", FrameLayout.class);
    skill2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFl_skill2();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_skill3, "field 'fl_skill3' and method 'onClickFl_skill3'");
    target.fl_skill3 = Utils.castView(view, R.id.fl_skill3, "field 'fl_skill3'", FrameLayout.class);
    skill3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFl_skill3();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_skill4, "field 'fl_skill4' and method 'onClikcFl_skill4'");
    target.fl_skill4 = Utils.castView(view, R.id.fl_skill4, "field 'fl_skill4'", FrameLayout.class);
    skill4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClikcFl_skill4();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_skill5, "field 'fl_skill5' and method 'onClikcFl_skill5'");
    target.fl_skill5 = Utils.castView(view, R.id.fl_skill5, "field 'fl_skill5'", FrameLayout.class);
    skill5ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClikcFl_skill5();
      }
    });
    // The countdown and label views for the five skills are only stored, never given listeners, so
    // unbind just nulls their fields.
    target.tcv_skill1 = Utils.findRequiredViewAsType(source, R.id.tcv_skill1, "field 'tcv_skill1'", TimerCountdownView.class);
    target.tcv_skill2 = Utils.findRequiredViewAsType(source, R.id.tcv_skill2, "field 'tcv_skill2'", TimerCountdownView.class);
    target.tcv_skill3 = Utils.findRequiredViewAsType(source, R.id.tcv_skill3, "field 'tcv_skill3'", TimerCountdownView.class);
    target.tcv_skill4 = Utils.findRequiredViewAsType(source, R.id.tcv_skill4, "field 'tcv_skill4'", TimerCountdownView.class);
    target.tcv_skill5 = Utils.findRequiredViewAsType(source, R.id.tcv_skill5, "field 'tcv_skill5'", TimerCountdownView.class);
    target.tv_skill1 = Utils.findRequiredViewAsType(source, R.id.tv_skill1, "field 'tv_skill1'", TextView.class);
    target.tv_skill2 = Utils.findRequiredViewAsType(source, R.id.tv_skill2, "field 'tv_skill2'", TextView.class);
    target.tv_skill3 = Utils.findRequiredViewAsType(source, R.id.tv_skill3, "field 'tv_skill3'", TextView.class);
    target.tv_skill4 = Utils.findRequiredViewAsType(source, R.id.tv_skill4, "field 'tv_skill4'", TextView.class);
    target.tv_skill5 = Utils.findRequiredViewAsType(source, R.id.tv_skill5, "field 'tv_skill5'", TextView.class);
    target.iv_left_feed = Utils.findRequiredViewAsType(source, R.id.iv_left_feed, "field 'iv_left_feed'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ib_buzzer, "field 'ib_buzzer' and method 'onClickBuzzer'");
    target.ib_buzzer = Utils.castView(view, R.id.ib_buzzer, "field 'ib_buzzer'", ImageButton.class);
    buzzerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBuzzer();
      }
    });
    target.rl_ultrasonic = Utils.findRequiredViewAsType(source, R.id.rl_ultrasonic, "field 'rl_ultrasonic'", RelativeLayout.class);
    target.tv_ultrasonic = Utils.findRequiredViewAsType(source, R.id.tv_ultrasonic, "field 'tv_ultrasonic'", TextView.class);
    target.waveView = Utils.findRequiredViewAsType(source, R.id.wv, "field 'waveView'", WaveView.class);
    // Taps on the border layout, not on rl_ultrasonic, are what call changeUltrasonic.
    view = Utils.findRequiredView(source, R.id.rl_border, "field 'rl_border' and method 'changeUltrasonic'");
    target.rl_border = Utils.castView(view, R.id.rl_border, "field 'rl_border'", RelativeLayout.class);
    rlBorderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeUltrasonic();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_low, "field 'ib_low' and method 'low'");
    // Checked as TextView; a layout view of any other class fails the cast with an exception.
    target.ib_low = Utils.castView(view, R.id.ib_low, "field 'ib_low'", TextView.class);
    lowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.low();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_middle, "field 'ib_middle' and method 'middle'");
    target.ib_middle = Utils.castView(view, R.id.ib_middle, "field 'ib_middle'", TextView.class);
    middleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.middle();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_high, "field 'ib_high' and method 'hign'");
    target.ib_high = Utils.castView(view, R.id.ib_high, "field 'ib_high'", TextView.class);
    highClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hign();
      }
    });
    // Bound by method only: nothing is assigned on the fragment, which is why unbind clears no
    // field for this view.
    view = Utils.findRequiredView(source, R.id.ib_left_led, "method 'onClickLeftLed'");
    leftLedClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLeftLed();
      }
    });
  }

  /**
   * A second call throws because target is already null. Overrides must call super, as CallSuper
   * flags.
   */
  @Override
  @CallSuper
  public void unbind() {
    CooCooManualFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the remaining steps, so a repeat call is still rejected even if a later step
    // throws.
    this.target = null;

    // Drops the fragment's references to the layout views, in the same set that the constructor
    // assigned.
    target.joystick = null;
    target.iv_left_speed = null;
    target.iv_right_speed = null;
    target.fl_skill1 = null;
    target.fl_skill2 = null;
    target.fl_skill3 = null;
    target.fl_skill4 = null;
    target.fl_skill5 = null;
    target.tcv_skill1 = null;
    target.tcv_skill2 = null;
    target.tcv_skill3 = null;
    target.tcv_skill4 = null;
    target.tcv_skill5 = null;
    target.tv_skill1 = null;
    target.tv_skill2 = null;
    target.tv_skill3 = null;
    target.tv_skill4 = null;
    target.tv_skill5 = null;
    target.iv_left_feed = null;
    target.ib_buzzer = null;
    target.rl_ultrasonic = null;
    target.tv_ultrasonic = null;
    target.waveView = null;
    target.rl_border = null;
    target.ib_low = null;
    target.ib_middle = null;
    target.ib_high = null;

    // Removing each listener breaks the link from the view through the anonymous listener back to
    // the fragment. The reference held here is then dropped.
    skill1ClickView.setOnClickListener(null);
    skill1ClickView = null;
    skill2ClickView.setOnClickListener(null);
    skill2ClickView = null;
    skill3ClickView.setOnClickListener(null);
    skill3ClickView = null;
    skill4ClickView.setOnClickListener(null);
    skill4ClickView = null;
    skill5ClickView.setOnClickListener(null);
    skill5ClickView = null;
    buzzerClickView.setOnClickListener(null);
    buzzerClickView = null;
    rlBorderClickView.setOnClickListener(null);
    rlBorderClickView = null;
    lowClickView.setOnClickListener(null);
    lowClickView = null;
    middleClickView.setOnClickListener(null);
    middleClickView = null;
    highClickView.setOnClickListener(null);
    highClickView = null;
    leftLedClickView.setOnClickListener(null);
    leftLedClickView = null;
  }
}
