/*
 * Binds the grid's RecyclerView into WebFragment, throwing if the layout lacks it or if it is
 * another type. unbind clears the field and throws on a second call.
 */
package com.as.masterli.alsrobot.ui.menu.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.as.masterli.alsrobot.R;

public class WebFragment_ViewBinding implements Unbinder {
  private WebFragment target;

  @UiThread
  public WebFragment_ViewBinding(WebFragment target, View source) {
    this.target = target;

    target.rv_market = Utils.findRequiredViewAsType(source, R.id.rv_market, "field 'rv_market'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_market = null;
  }
}
