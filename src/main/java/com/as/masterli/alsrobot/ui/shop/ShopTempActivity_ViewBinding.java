/*
 * Binds ShopTempActivity's views by id and links the back button to goBack through a listener that
 * ignores rapid repeat taps. The one-argument constructor searches the window's decor view. unbind
 * reverses each step and may run only once.
 */
package com.as.masterli.alsrobot.ui.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.as.masterli.alsrobot.R;

public class ShopTempActivity_ViewBinding implements Unbinder {
  private ShopTempActivity target;

  /**
   * Kept so unbind can remove the click listener it attached.
   */
  private View ibBackView;

  @UiThread
  public ShopTempActivity_ViewBinding(ShopTempActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopTempActivity_ViewBinding(final ShopTempActivity target, View source) {
    this.target = target;

    View view;
    target.rv_market = Utils.findRequiredViewAsType(source, R.id.rv_market, "field 'rv_market'", RecyclerView.class);
    // The same view fills the ib_back field and receives the click listener, so the lookup happens
    // once.
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'ib_back' and method 'goBack'");
    target.ib_back = Utils.castView(view, R.id.ib_back, "field 'ib_back'", ImageButton.class);
    ibBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopTempActivity target = this.target;
    // A second unbind throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_market = null;
    target.ib_back = null;

    ibBackView.setOnClickListener(null);
    ibBackView = null;
  }
}
