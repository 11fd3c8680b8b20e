/*
 * Wires `SharkFragment`'s views to its fields and click handlers in ButterKnife style. The
 * constructor looks up each required view by id in the inflated layout and assigns it to the
 * fragment. It also gives both buttons debounced listeners that call `onClickForward` and
 * `onClickBack`. `unbind` nulls the fields and detaches those listeners.
 */
package com.as.masterli.alsrobot.ui.model.remote.shark;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.as.masterli.alsrobot.R;

public class SharkFragment_ViewBinding implements Unbinder {
  private SharkFragment target;

  /**
   * Kept so `unbind` can remove the forward button's click listener; `view2131296844` does the
   * same for the back button.
   */
  private View view2131296845;

  private View view2131296844;

  @UiThread
  public SharkFragment_ViewBinding(final SharkFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the layout; the description string only names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tb_forward, "field 'tb_forward' and method 'onClickForward'");
    target.tb_forward = Utils.castView(view, R.id.tb_forward, "field 'tb_forward'", Button.class);
    view2131296845 = view;
    // The debouncing listener ignores further clicks that arrive in quick succession after the
    // first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickForward();
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_back, "field 'tb_back' and method 'onClickBack'");
    target.tb_back = Utils.castView(view, R.id.tb_back, "field 'tb_back'", Button.class);
    view2131296844 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    target.iv_shake = Utils.findRequiredViewAsType(source, R.id.iv_shake, "field 'iv_shake'", ImageView.class);
    target.tv_speed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tv_speed'", TextView.class);
    target.my_seekbar = Utils.findRequiredViewAsType(source, R.id.my_seekbar, "field 'my_seekbar'", SeekBar.class);
    target.rl_lm = Utils.findRequiredViewAsType(source, R.id.rl_lm, "field 'rl_lm'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SharkFragment target = this.target;
    // A second `unbind` throws, because the first call cleared `target`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_forward = null;
    target.tb_back = null;
    target.iv_shake = null;
    target.tv_speed = null;
    target.my_seekbar = null;
    target.rl_lm = null;

    // Detaching listeners drops their reference to the fragment held by each button.
    view2131296845.setOnClickListener(null);
    view2131296845 = null;
    view2131296844.setOnClickListener(null);
    view2131296844 = null;
  }
}
