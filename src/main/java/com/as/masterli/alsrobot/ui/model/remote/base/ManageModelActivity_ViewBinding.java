/*
 * Binds ManageModelActivity's views and click handlers, the way ButterKnife view bindings do. The
 * constructor looks up ten views under a root view and assigns them to the activity's fields. It
 * attaches debounced click listeners to seven of those views, each calling the matching activity
 * method. Each clicked view is kept in a field so that unbind can null the activity's fields,
 * detach every listener and drop its own references; unbind may run only once.
 */
package com.as.masterli.alsrobot.ui.model.remote.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.as.masterli.alsrobot.R;

public class ManageModelActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which also marks the binding as
   * cleared.
   */
  private ManageModelActivity target;

  /**
   * Kept only so that unbind can remove this view's click listener; the same holds for the other
   * six ...ClickView fields.
   */
  private View returnClickView;

  private View bluetoothClickView;

  private View buildClickView;

  private View guideClickView;

  private View changeableFaceClickView;

  private View drawFaceClickView;

  private View helpClickView;

  @UiThread
  public ManageModelActivity_ViewBinding(ManageModelActivity target) {
    // This convenience constructor uses the activity window's decor view as the root, so every
    // bound id must be found somewhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManageModelActivity_ViewBinding(final ManageModelActivity target, View source) {
    this.target = target;

    // findRequiredView, findRequiredViewAsType and castView throw IllegalStateException naming the
    // field when an id is missing or has the wrong type, so a layout lacking any of these ids
    // fails at bind time rather than on first use.
    View view;
    target.tv_mode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'tv_mode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_return, "field 'ib_return' and method 'onClickReturn'");
    target.ib_return = Utils.castView(view, R.id.ib_return, "field 'ib_return'", ImageButton.class);
    returnClickView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous debounced click has
    // been reset on the main thread, so a rapid double tap on this or any other bound button runs
    // only one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReturn();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_bluetooth, "field 'ib_bluetooth' and method 'onClickBluetooth'");
    target.ib_bluetooth = Utils.castView(view, R.id.ib_bluetooth, "field 'ib_bluetooth'", ImageButton.class);
    bluetoothClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBluetooth();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_build, "field 'ib_build' and method 'build'");
    target.ib_build = Utils.castView(view, R.id.ib_build, "field 'ib_build'", ImageButton.class);
    buildClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.build();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_guide, "field 'ib_guide' and method 'guideAgain'");
    target.ib_guide = Utils.castView(view, R.id.ib_guide, "field 'ib_guide'", ImageButton.class);
    guideClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.guideAgain();
      }
    });
    // These two layouts and tv_mode are bound as fields only; they get no click listener and so
    // have no ...ClickView field.
    target.ll_change_face = Utils.findRequiredViewAsType(source, R.id.ll_change_face, "field 'll_change_face'", LinearLayout.class);
    target.liner = Utils.findRequiredViewAsType(source, R.id.liner, "field 'liner'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_changeable_face, "field 'tv_changeable_face' and method 'onClickChangeableFace'");
    target.tv_changeable_face = Utils.castView(view, R.id.tv_changeable_face, "field 'tv_changeable_face'", TextView.class);
    changeableFaceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChangeableFace();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_draw_face, "field 'tv_draw_face' and method 'onClickDrawFace'");
    target.tv_draw_face = Utils.castView(view, R.id.tv_draw_face, "field 'tv_draw_face'", TextView.class);
    drawFaceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDrawFace();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_help, "field 'ib_help' and method 'onClickHelp'");
    target.ib_help = Utils.castView(view, R.id.ib_help, "field 'ib_help'", ImageButton.class);
    helpClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHelp();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ManageModelActivity target = this.target;
    // A second unbind finds target already null and throws instead of touching fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling all ten activity fields lets the views be released while the activity object lives
    // on.
    target.tv_mode = null;
    target.ib_return = null;
    target.ib_bluetooth = null;
    target.ib_build = null;
    target.ib_guide = null;
    target.ll_change_face = null;
    target.liner = null;
    target.tv_changeable_face = null;
    target.tv_draw_face = null;
    target.ib_help = null;

    // The listeners capture target, so each one is detached before its stored view is dropped.
    returnClickView.setOnClickListener(null);
    returnClickView = null;
    bluetoothClickView.setOnClickListener(null);
    bluetoothClickView = null;
    buildClickView.setOnClickListener(null);
    buildClickView = null;
    guideClickView.setOnClickListener(null);
    guideClickView = null;
    changeableFaceClickView.setOnClickListener(null);
    changeableFaceClickView = null;
    drawFaceClickView.setOnClickListener(null);
    drawFaceClickView = null;
    helpClickView.setOnClickListener(null);
    helpClickView = null;
  }
}
