/*
 * Butter Knife binder that fills TrailingFragment's three view fields from the inflated layout and
 * clears them again on unbind.
 */
package com.as.masterli.alsrobot.ui.model.remote.trailing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.as.masterli.alsrobot.R;

public class TrailingFragment_ViewBinding implements Unbinder {
  private TrailingFragment target;

  @UiThread
  public TrailingFragment_ViewBinding(TrailingFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and puts
    // the field name in the message.
    target.tb_trailing = Utils.findRequiredViewAsType(source, R.id.tb_trailing, "field 'tb_trailing'", ToggleButton.class);
    target.iv_trailing = Utils.findRequiredViewAsType(source, R.id.iv_trailing, "field 'iv_trailing'", ImageView.class);
    target.iv_light = Utils.findRequiredViewAsType(source, R.id.iv_light, "field 'iv_light'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrailingFragment target = this.target;
    // A second unbind fails loudly instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_trailing = null;
    target.iv_trailing = null;
    target.iv_light = null;
  }
}
