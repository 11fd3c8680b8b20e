/*
 * Binds LightFragment's five view fields to their layout ids and clears them again. The
 * constructor looks up each view in source with its expected type. unbind nulls the target and
 * every field, and a second unbind throws IllegalStateException because target is already null.
 */
package com.as.masterli.alsrobot.ui.model.remote.light_runner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.as.masterli.alsrobot.R;

public class LightFragment_ViewBinding implements Unbinder {
  private LightFragment target;

  @UiThread
  public LightFragment_ViewBinding(LightFragment target, View source) {
    this.target = target;

    // The quoted string names the field in the error raised when the view is missing or of another
    // type.
    target.tb_light = Utils.findRequiredViewAsType(source, R.id.tb_light, "field 'tb_light'", ToggleButton.class);
    target.my_seekbar = Utils.findRequiredViewAsType(source, R.id.my_seekbar_light, "field 'my_seekbar'", SeekBar.class);
    target.tv_light_value = Utils.findRequiredViewAsType(source, R.id.tv_light_value, "field 'tv_light_value'", TextView.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    target.tv_left = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tv_left'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LightFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_light = null;
    target.my_seekbar = null;
    target.tv_light_value = null;
    target.tv_right = null;
    target.tv_left = null;
  }
}
