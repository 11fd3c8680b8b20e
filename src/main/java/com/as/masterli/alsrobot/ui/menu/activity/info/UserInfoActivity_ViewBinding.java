/*
 * Connects the profile activity's view fields and click handlers to its layout. The constructor
 * looks up each view by id and stores it on the activity, and on the clickable ones it installs a
 * listener that calls the matching activity method. Views that carry a listener are also kept in
 * this object's own fields, so unbind can later detach those listeners and clear every reference
 * on the activity. The constructor looks views up from the window, so it needs the activity's
 * layout to be set first, and unbind may run only once.
 */
package com.as.masterli.alsrobot.ui.menu.activity.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.ui.menu.activity.info.view.CircleImageView;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which also serves as the guard against a
   * second unbind.
   */
  private UserInfoActivity target;

  /**
   * Views that received a click listener, held so unbind can remove each listener; the cancel,
   * confirm, address, sex, upload and detail-address views have no activity field and are
   * referenced only here.
   */
  private View ivHeadView;
  private View tvUserLocationView;
  private View tvNameView;
  private View ivCloseView;
  private View tvCancelView;
  private View tvConfirmView;
  private View llAddressView;
  private View llSexView;
  private View tvUploadView;
  private View tvDetailAddressView;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Uses the window's decor view as the search root, so every id must be somewhere in the
    // activity's content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is missing, so a layout without
    // iv_head fails at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'changeHeadImage'");
    // castView checks that the found view is a CircleImageView; the same view object is then
    // reused for the listener instead of being looked up again.
    target.iv_head = Utils.castView(view, R.id.iv_head, "field 'iv_head'", CircleImageView.class);
    ivHeadView = view;
    // The debouncing listener drops taps that arrive before the previous one has been handled, so
    // rapid double taps do not call changeHeadImage twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeHeadImage();
      }
    });
    // Views with no click handler are found and type-checked in one step, since nothing else needs
    // the raw view.
    target.ll_info = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'll_info'", LinearLayout.class);
    target.ll_head = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'll_head'", LinearLayout.class);
    target.iv_head1 = Utils.findRequiredViewAsType(source, R.id.iv_head1, "field 'iv_head1'", ImageView.class);
    target.iv_head2 = Utils.findRequiredViewAsType(source, R.id.iv_head2, "field 'iv_head2'", ImageView.class);
    target.iv_head3 = Utils.findRequiredViewAsType(source, R.id.iv_head3, "field 'iv_head3'", ImageView.class);
    target.iv_head4 = Utils.findRequiredViewAsType(source, R.id.iv_head4, "field 'iv_head4'", ImageView.class);
    target.iv_head5 = Utils.findRequiredViewAsType(source, R.id.iv_head5, "field 'iv_head5'", ImageView.class);
    target.iv_head6 = Utils.findRequiredViewAsType(source, R.id.iv_head6, "field 'iv_head6'", ImageView.class);
    target.iv_head7 = Utils.findRequiredViewAsType(source, R.id.iv_head7, "field 'iv_head7'", ImageView.class);
    target.iv_head7_res = Utils.findRequiredViewAsType(source, R.id.iv_head7_res, "field 'iv_head7_res'", ImageView.class);
    target.rl_head1 = Utils.findRequiredViewAsType(source, R.id.rl_head1, "field 'rl_head1'", RelativeLayout.class);
    target.rl_head2 = Utils.findRequiredViewAsType(source, R.id.rl_head2, "field 'rl_head2'", RelativeLayout.class);
    target.rl_head3 = Utils.findRequiredViewAsType(source, R.id.rl_head3, "field 'rl_head3'", RelativeLayout.class);
    target.rl_head4 = Utils.findRequiredViewAsType(source, R.id.rl_head4, "field 'rl_head4'", RelativeLayout.class);
    target.rl_head5 = Utils.findRequiredViewAsType(source, R.id.rl_head5, "field 'rl_head5'", RelativeLayout.class);
    target.rl_head6 = Utils.findRequiredViewAsType(source, R.id.rl_head6, "field 'rl_head6'", RelativeLayout.class);
    target.rl_head7 = Utils.findRequiredViewAsType(source, R.id.rl_head7, "field 'rl_head7'", RelativeLayout.class);
    target.ll_man = Utils.findRequiredViewAsType(source, R.id.ll_man, "field 'll_man'", LinearLayout.class);
    target.ll_female = Utils.findRequiredViewAsType(source, R.id.ll_female, "field 'll_female'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_user_location, "field 'tv_user_location' and method 'changeLocation'");
    target.tv_user_location = Utils.castView(view, R.id.tv_user_location, "field 'tv_user_location'", TextView.class);
    tvUserLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tv_name' and method 'changeName'");
    target.tv_name = Utils.castView(view, R.id.tv_name, "field 'tv_name'", TextView.class);
    tvNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeName();
      }
    });
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    target.tv_undefine = Utils.findRequiredViewAsType(source, R.id.tv_undefine, "field 'tv_undefine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'close'");
    target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    // The description names only a method: this view gets a listener but no activity field, so its
    // only reference is tvCancelView.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'confirm'");
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_address, "method 'changeAddress'");
    llAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sex, "method 'changeSex'");
    llSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeSex();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_upload, "method 'uploadImage'");
    tvUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.uploadImage();
      }
    });
    // The detail-address view dispatches to getStreet rather than to a method named after the
    // view, so renaming either side must keep this pairing.
    view = Utils.findRequiredView(source, R.id.tv_detail_address, "method 'getStreet'");
    tvDetailAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getStreet();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local before clearing the field, so the view fields below can still
    // be nulled on it.
    UserInfoActivity target = this.target;
    // A second unbind reaches this check because the first call already set the field to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view field the constructor assigned, so the activity holds no view references
    // after unbinding; any later use of these fields sees null.
    target.iv_head = null;
    target.ll_info = null;
    target.ll_head = null;
    target.iv_head1 = null;
    target.iv_head2 = null;
    target.iv_head3 = null;
    target.iv_head4 = null;
    target.iv_head5 = null;
    target.iv_head6 = null;
    target.iv_head7 = null;
    target.iv_head7_res = null;
    target.rl_head1 = null;
    target.rl_head2 = null;
    target.rl_head3 = null;
    target.rl_head4 = null;
    target.rl_head5 = null;
    target.rl_head6 = null;
    target.rl_head7 = null;
    target.ll_man = null;
    target.ll_female = null;
    target.tv_user_location = null;
    target.tv_name = null;
    target.tv_address = null;
    target.tv_mobile = null;
    target.tv_undefine = null;
    target.iv_close = null;

    // Detaches each stored listener first, because each listener holds the activity and would
    // otherwise keep it reachable through the view.
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    tvUserLocationView.setOnClickListener(null);
    tvUserLocationView = null;
    tvNameView.setOnClickListener(null);
    tvNameView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    llAddressView.setOnClickListener(null);
    llAddressView = null;
    llSexView.setOnClickListener(null);
    llSexView = null;
    tvUploadView.setOnClickListener(null);
    tvUploadView = null;
    tvDetailAddressView.setOnClickListener(null);
    tvDetailAddressView = null;
  }
}
