/*
 * Binds FaceFragment's five view fields to views found under a root view and wires the reset
 * button to FaceFragment.reset. Each lookup throws if the id is missing or the view has the wrong
 * type. unbind nulls the fields and detaches the click listener. It may be called once; a second
 * call throws IllegalStateException.
 */
package com.as.masterli.alsrobot.ui.model.remote.face;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.as.masterli.alsrobot.R;

public class FaceFragment_ViewBinding implements Unbinder {
  private FaceFragment target;

  /**
   * Keeps the reset button so unbind can still remove its click listener after the fragment's
   * field is nulled.
   */
  private View view2131296510;

  @UiThread
  public FaceFragment_ViewBinding(final FaceFragment target, View source) {
    this.target = target;

    View view;
    target.rv_face = Utils.findRequiredViewAsType(source, R.id.rv_face, "field 'rv_face'", RecyclerView.class);
    target.iv_expression = Utils.findRequiredViewAsType(source, R.id.iv_expression, "field 'iv_expression'", ImageView.class);
    target.ll_face = Utils.findRequiredViewAsType(source, R.id.ll_face, "field 'll_face'", LinearLayout.class);
    target.gv_draw_face = Utils.findRequiredViewAsType(source, R.id.gv_draw_face, "field 'gv_draw_face'", GridView.class);
    view = Utils.findRequiredView(source, R.id.ib_reset, "field 'ib_reset' and method 'reset'");
    target.ib_reset = Utils.castView(view, R.id.ib_reset, "field 'ib_reset'", ImageButton.class);
    view2131296510 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click's posted
    // re-enable has run on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reset();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_face = null;
    target.iv_expression = null;
    target.ll_face = null;
    target.gv_draw_face = null;
    target.ib_reset = null;

    view2131296510.setOnClickListener(null);
    view2131296510 = null;
  }
}
