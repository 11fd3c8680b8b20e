/*
 * Binds CooCooModeManageActivity's view fields and click handlers to views in its layout, and
 * undoes that in unbind. The constructor finds each id under a source view, casts it to the
 * field's type and stores it in the activity. The two button views are also kept here so unbind
 * can later remove their listeners. unbind may run only once per binding, because a second call
 * finds target already cleared and throws.
 */
package com.as.masterli.alsrobot.ui.mode_manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.ui.mode_manage.vPage.BezierViewPager;
import com.as.masterli.alsrobot.ui.mode_manage.view.BezierRoundView;

public class CooCooModeManageActivity_ViewBinding implements Unbinder {
  private CooCooModeManageActivity target;

  private View viewf01;

  private View viewf04;

  @UiThread
  public CooCooModeManageActivity_ViewBinding(CooCooModeManageActivity target) {
    // Uses the activity window's decor view, so each id is searched in the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CooCooModeManageActivity_ViewBinding(final CooCooModeManageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the quoted text names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.ib_bluetooth, "field 'ib_bluetooth' and method 'onClickBluetooth'");
    target.ib_bluetooth = Utils.castView(view, R.id.ib_bluetooth, "field 'ib_bluetooth'", ImageButton.class);
    // The raw view is kept so unbind can detach the listener set next.
    viewf01 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBluetooth();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'ib_back' and method 'onClickMenu'");
    target.ib_back = Utils.castView(view, R.id.ib_back, "field 'ib_back'", ImageButton.class);
    viewf04 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMenu();
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.b_viewpager, "field 'viewPager'", BezierViewPager.class);
    target.bezRound = Utils.findRequiredViewAsType(source, R.id.bezRound, "field 'bezRound'", BezierRoundView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CooCooModeManageActivity target = this.target;
    // A null target means unbind already ran; target is cleared first so any later call hits this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ib_bluetooth = null;
    target.ib_back = null;
    target.tv_title = null;
    target.viewPager = null;
    target.bezRound = null;

    // Removing the listeners drops the anonymous classes' references to the activity that the
    // views still hold.
    viewf01.setOnClickListener(null);
    viewf01 = null;
    viewf04.setOnClickListener(null);
    viewf04 = null;
  }
}
