/*
 * Binds TeachActivity's views. It finds the back button and three other buttons under the root
 * view and stores the back button in the activity's field. It then attaches click listeners that
 * call goBack, coocooBuilder, introduct and question. Each view is kept in a field so unbind can
 * detach its listener. unbind clears the target, the field and all four listeners, and it can run
 * only once.
 */
package com.as.masterli.alsrobot.ui.teach;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.as.masterli.alsrobot.R;

public class TeachActivity_ViewBinding implements Unbinder {
  private TeachActivity target;

  private View view2131296459;

  private View view2131296477;

  private View view2131296493;

  private View view2131296507;

  @UiThread
  public TeachActivity_ViewBinding(TeachActivity target) {
    // With no root given, the activity's window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeachActivity_ViewBinding(final TeachActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not found, and the description string names the
    // binding in that error.
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'ib_back' and method 'goBack'");
    target.ib_back = Utils.castView(view, R.id.ib_back, "field 'ib_back'", ImageButton.class);
    view2131296459 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_coocoo, "method 'coocooBuilder'");
    view2131296477 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.coocooBuilder();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_introduct, "method 'introduct'");
    view2131296493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.introduct();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_question, "method 'question'");
    view2131296507 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.question();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeachActivity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ib_back = null;

    // Removing each listener first drops the anonymous listeners, which hold a reference to the
    // activity.
    view2131296459.setOnClickListener(null);
    view2131296459 = null;
    view2131296477.setOnClickListener(null);
    view2131296477 = null;
    view2131296493.setOnClickListener(null);
    view2131296493 = null;
    view2131296507.setOnClickListener(null);
    view2131296507 = null;
  }
}
