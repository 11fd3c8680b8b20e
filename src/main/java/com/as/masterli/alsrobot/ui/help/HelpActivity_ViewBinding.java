/*
 * Binds HelpActivity's iv_help field in the ButterKnife manner. The constructor looks the view up
 * under a root, and unbind clears both the field and the target.
 */
package com.as.masterli.alsrobot.ui.help;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.as.masterli.alsrobot.R;

/**
 * Binds iv_help on HelpActivity.
 */
public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target) {
    // Uses the window's decor view as the search root, so iv_help may sit anywhere in the content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target, View source) {
    this.target = target;
    // A missing view or one of the wrong type makes this lookup throw instead of leaving the field
    // null.
    target.iv_help = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'iv_help'", ImageView.class);
  }

  @Override
  public void unbind() {
    HelpActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.iv_help = null;
  }
}
