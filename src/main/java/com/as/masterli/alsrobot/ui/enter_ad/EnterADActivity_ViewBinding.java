/*
 * Butter Knife binding for EnterADActivity. The constructor looks up the three fields and routes
 * taps on tv_skip to skip() through a debouncing listener. unbind() clears the fields, detaches
 * the listener, and throws if called a second time.
 */
package com.as.masterli.alsrobot.ui.enter_ad;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.as.masterli.alsrobot.R;

public class EnterADActivity_ViewBinding implements Unbinder {
  private EnterADActivity target;

  /**
   * Keeps the skip view so unbind can remove its click listener.
   */
  private View view2131296950;

  @UiThread
  public EnterADActivity_ViewBinding(EnterADActivity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterADActivity_ViewBinding(final EnterADActivity target, View source) {
    this.target = target;

    View view;
    target.count_number = Utils.findRequiredViewAsType(source, R.id.tv_count_number, "field 'count_number'", TextView.class);
    target.iv_ad_image = Utils.findRequiredViewAsType(source, R.id.iv_ad_image, "field 'iv_ad_image'", ImageView.class);
    target.buy = Utils.findRequiredView(source, R.id.v_buy, "field 'buy'");
    view = Utils.findRequiredView(source, R.id.tv_skip, "method 'skip'");
    view2131296950 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterADActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.count_number = null;
    target.iv_ad_image = null;
    target.buy = null;

    view2131296950.setOnClickListener(null);
    view2131296950 = null;
  }
}
