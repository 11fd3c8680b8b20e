/*
 * Connects LightSoundFragment to its inflated layout. The constructor looks up each required view
 * in source, casts it to the field's type and stores it on the fragment, then wires the two
 * clickable views to start and rightIcon. unbind reverses this, clearing the fields and listeners
 * so the fragment no longer holds the views.
 */
package com.as.masterli.alsrobot.ui.model.remote.light_sound;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.views.SpectrumView;
import com.as.masterli.alsrobot.views.VoiceLineView;

public class LightSoundFragment_ViewBinding implements Unbinder {
  private LightSoundFragment target;

  /**
   * Kept so unbind can detach the click listeners once the fragment's fields are cleared.
   */
  private View startClickView;
  private View rightIconClickView;

  @UiThread
  public LightSoundFragment_ViewBinding(final LightSoundFragment target, View source) {
    this.target = target;

    target.voicLine = Utils.findRequiredViewAsType(source, R.id.voicLine, "field 'voicLine'", VoiceLineView.class);
    target.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
    target.tv_value = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
    View view;
    // The same view serves as both a field and a click target, so it is looked up once and then
    // cast; the lookup fails if the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.ib_sl_write, "field 'ib_write' and method 'start'");
    target.ib_write = Utils.castView(view, R.id.ib_sl_write, "field 'ib_write'", ImageButton.class);
    startClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.start();
      }
    });
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", SpectrumView.class);
    view = Utils.findRequiredView(source, R.id.iv_right_icon, "field 'iv_right_icon' and method 'rightIcon'");
    target.iv_right_icon = Utils.castView(view, R.id.iv_right_icon, "field 'iv_right_icon'", ImageView.class);
    rightIconClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightIcon();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LightSoundFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.voicLine = null;
    target.tv_text = null;
    target.tv_value = null;
    target.ib_write = null;
    target.sv = null;
    target.iv_right_icon = null;

    startClickView.setOnClickListener(null);
    startClickView = null;
    rightIconClickView.setOnClickListener(null);
    rightIconClickView = null;
  }
}
