/*
 * Fills UserFragment's avatar and name fields from the inflated view and routes avatar taps to
 * showDetailInfo through a debouncing listener. The avatar view is both a field and a click
 * source, so it is looked up once, cast, and kept for unbind. unbind nulls both fields, removes
 * the listener, and throws if run twice.
 */
package com.as.masterli.alsrobot.ui.menu.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.ui.menu.activity.info.view.CircleImageView;

public class UserFragment_ViewBinding implements Unbinder {
  private UserFragment target;

  private View viewHead;

  @UiThread
  public UserFragment_ViewBinding(final UserFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'showDetailInfo'");
    // castView throws if the view found under this id is not a CircleImageView.
    target.iv_head = Utils.castView(view, R.id.iv_head, "field 'iv_head'", CircleImageView.class);
    viewHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showDetailInfo();
      }
    });
    target.tv_user = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tv_user'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is kept so the fields can still be cleared after the binding's own reference is
    // nulled.
    UserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.tv_user = null;

    viewHead.setOnClickListener(null);
    viewHead = null;
  }
}
