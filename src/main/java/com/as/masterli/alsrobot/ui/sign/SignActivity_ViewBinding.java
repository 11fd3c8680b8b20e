/*
 * Connects SignActivity's annotated fields to the views in its layout and routes taps on the sign
 * and back buttons to sign() and goBack(). Every lookup is required, so binding fails if an id is
 * absent from the layout. unbind reverses the work exactly once.
 */
package com.as.masterli.alsrobot.ui.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.as.masterli.alsrobot.R;

public class SignActivity_ViewBinding implements Unbinder {
  private SignActivity target;

  private View btnSignView;

  private View ibBackView;

  @UiThread
  public SignActivity_ViewBinding(SignActivity target) {
    // Uses the window's decor view as the root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignActivity_ViewBinding(final SignActivity target, View source) {
    this.target = target;

    View view;
    target.rv_sign = Utils.findRequiredViewAsType(source, R.id.rv_sign, "field 'rv_sign'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_sign, "field 'btn_sign' and method 'sign'");
    target.btn_sign = Utils.castView(view, R.id.btn_sign, "field 'btn_sign'", Button.class);
    btnSignView = view;
    // A debouncing listener, so a fast double tap on the button does not reach sign() twice in a
    // row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sign();
      }
    });
    target.rl_layout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rl_layout'", RelativeLayout.class);
    target.tv_day = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tv_day'", TextView.class);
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
    SignActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_sign = null;
    target.btn_sign = null;
    target.rl_layout = null;
    target.tv_day = null;
    target.ib_back = null;

    // Listeners are removed from the saved views so those views no longer reach the activity.
    btnSignView.setOnClickListener(null);
    btnSignView = null;
    ibBackView.setOnClickListener(null);
    ibBackView = null;
  }
}
