/*
 * Wires ObstacleAvoidanceFragment to its layout. The constructor looks up each annotated view by
 * id and stores it in the fragment's fields. It also hooks a debounced click on rl_border to
 * changeUltrasonic. unbind undoes this once, clearing the fields and the click listener, and must
 * not be called twice.
 */
package com.as.masterli.alsrobot.ui.model.remote.ObstacleAvoidance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.views.WaveView;

public class ObstacleAvoidanceFragment_ViewBinding implements Unbinder {
  private ObstacleAvoidanceFragment target;

  /**
   * Kept so that unbind can remove the click listener from rl_border even after the fragment's
   * field is cleared.
   */
  private View view2131296720;

  @UiThread
  public ObstacleAvoidanceFragment_ViewBinding(final ObstacleAvoidanceFragment target,
      View source) {
    this.target = target;

    View view;
    // Required lookups: a missing view or a view of the wrong type fails here instead of leaving a
    // null field.
    target.rl_avoid_obstacle = Utils.findRequiredViewAsType(source, R.id.rl_avoid_obstacle, "field 'rl_avoid_obstacle'", RelativeLayout.class);
    target.tv_avoid_obstacle = Utils.findRequiredViewAsType(source, R.id.tv_avoid_obstacle, "field 'tv_avoid_obstacle'", TextView.class);
    target.tb_trailing = Utils.findRequiredViewAsType(source, R.id.tb_trailing_obstacle, "field 'tb_trailing'", ToggleButton.class);
    target.iv_robot = Utils.findRequiredViewAsType(source, R.id.iv_robot, "field 'iv_robot'", ImageView.class);
    target.waveView = Utils.findRequiredViewAsType(source, R.id.wv, "field 'waveView'", WaveView.class);
    view = Utils.findRequiredView(source, R.id.rl_border, "field 'rl_border' and method 'changeUltrasonic'");
    target.rl_border = Utils.castView(view, R.id.rl_border, "field 'rl_border'", RelativeLayout.class);
    view2131296720 = view;
    // A debounced listener, so rapid repeated taps call changeUltrasonic once instead of several
    // times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeUltrasonic();
      }
    });
    target.my_seekbar = Utils.findRequiredViewAsType(source, R.id.my_seekbar, "field 'my_seekbar'", SeekBar.class);
    target.tv_scope_value = Utils.findRequiredViewAsType(source, R.id.tv_scope_value, "field 'tv_scope_value'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ObstacleAvoidanceFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_avoid_obstacle = null;
    target.tv_avoid_obstacle = null;
    target.tb_trailing = null;
    target.iv_robot = null;
    target.waveView = null;
    target.rl_border = null;
    target.my_seekbar = null;
    target.tv_scope_value = null;

    view2131296720.setOnClickListener(null);
    view2131296720 = null;
  }
}
