/*
 * Connects an RGBSELECTLEDPopWindows to its layout. The constructor looks up five views by id and
 * assigns them to the target's fields, casting each to the field's type. It also attaches
 * debounced click listeners to four buttons: close, light off, breathe and flash. Only the close
 * button is also stored in a field on the target. The other three buttons are reached only through
 * this binding, which keeps all four clicked views so that unbind can remove their listeners. Any
 * required id missing from the inflated phone or pad layout makes construction throw. A second
 * unbind also throws.
 */
package com.as.masterli.alsrobot.ui.model.remote.manual.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.as.masterli.alsrobot.R;

public class RGBSELECTLEDPopWindows_ViewBinding implements Unbinder {
  private RGBSELECTLEDPopWindows target;

  private View ibCloseView;
  private View ibCloseLedView;
  private View ibBreathLedView;
  private View ibFlashLedView;

  @UiThread
  public RGBSELECTLEDPopWindows_ViewBinding(final RGBSELECTLEDPopWindows target, View source) {
    this.target = target;

    View view;
    target.rv_color = Utils.findRequiredViewAsType(source, R.id.rv_color, "field 'rv_color'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ib_close, "field 'ib_close' and method 'onclickClose'");
    target.ib_close = Utils.castView(view, R.id.ib_close, "field 'ib_close'", ImageButton.class);
    ibCloseView = view;
    // ButterKnife's debouncing listener ignores clicks until the main thread's next message, so a
    // quick double tap closes the window once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickClose();
      }
    });
    // These three views are only assigned to fields; no listener is attached here. The picker's
    // color listener is set by the target's init.
    target.tv_color = Utils.findRequiredViewAsType(source, R.id.tv_color, "field 'tv_color'", TextView.class);
    target.color_picker = Utils.findRequiredViewAsType(source, R.id.color_picker, "field 'color_picker'", ColorPicker.class);
    target.ll_coocoo = Utils.findRequiredViewAsType(source, R.id.ll_coocoo, "field 'll_coocoo'", LinearLayout.class);
    // The light-off, breathe and flash buttons have handlers but no target field, so each is held
    // only by the matching view field in this binding.
    view = Utils.findRequiredView(source, R.id.ib_close_led, "method 'closeLed'");
    ibCloseLedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeLed();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_breath_led, "method 'breathLed'");
    ibBreathLedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.breathLed();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_flash_led, "method 'flashLed'");
    ibFlashLedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.flashLed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RGBSELECTLEDPopWindows target = this.target;
    // A null target marks an earlier unbind, so repeated calls fail fast instead of hitting views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_color = null;
    target.ib_close = null;
    target.tv_color = null;
    target.color_picker = null;
    target.ll_coocoo = null;

    // Each stored clicked view has its listener removed, so the views no longer call back into the
    // target.
    ibCloseView.setOnClickListener(null);
    ibCloseView = null;
    ibCloseLedView.setOnClickListener(null);
    ibCloseLedView = null;
    ibBreathLedView.setOnClickListener(null);
    ibBreathLedView = null;
    ibFlashLedView.setOnClickListener(null);
    ibFlashLedView = null;
  }
}
