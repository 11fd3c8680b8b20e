/*
 * Connects FingerFragment's drawing and button fields to views in the given layout, and clears
 * them again on unbind.
 */
package com.as.masterli.alsrobot.ui.model.remote.finger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.views.finger.DrawGroup;

public class FingerFragment_ViewBinding implements Unbinder {
  private FingerFragment target;

  @UiThread
  public FingerFragment_ViewBinding(FingerFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, and the message
    // names the field.
    target.dg_finger = Utils.findRequiredViewAsType(source, R.id.dg_finger, "field 'dg_finger'", DrawGroup.class);
    target.ib_write = Utils.findRequiredViewAsType(source, R.id.ib_finger_write, "field 'ib_write'", ImageButton.class);
    target.ib_reset = Utils.findRequiredViewAsType(source, R.id.ib_finher_reset, "field 'ib_reset'", ImageButton.class);
    target.ib_speed = Utils.findRequiredViewAsType(source, R.id.ib_finher_speed, "field 'ib_speed'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FingerFragment target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dg_finger = null;
    target.ib_write = null;
    target.ib_reset = null;
    target.ib_speed = null;
  }
}
