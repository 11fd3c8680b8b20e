/*
 * Binds the password-update screen's views to fields of a ForgetActivity and routes clicks on
 * seven views to its handler methods through Butterknife. The constructor looks up each view by
 * resource id and stores it on the activity. For each clickable view it also keeps its own
 * reference, so unbind can later detach that view's listener. The binding must be created once the
 * activity's layout is in place. unbind may be called only once; after it, the activity's view
 * fields are null.
 */
package com.as.masterli.alsrobot.ui.user.forget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.as.masterli.alsrobot.R;

public class ForgetActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is set to null by unbind, which is how a second unbind call is
   * detected.
   */
  private ForgetActivity target;

  /**
   * Views that carry click listeners, kept only so unbind can clear those listeners; backView has
   * no matching field on the activity.
   */
  private View requestCodeView;
  private View selectPhoneView;
  private View selectEmailView;
  private View goToSelectCountryView;
  private View loginCommitView;
  private View requestCodeEmailView;
  private View backView;

  @UiThread
  public ForgetActivity_ViewBinding(ForgetActivity target) {
    // Uses the window's decor view as the root for every lookup, so each bound id must exist
    // somewhere in the activity's current view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is absent or the view has the wrong type, and the quoted
   * description names the field or method in the message. A layout change that drops or retypes
   * one of these views therefore fails here, not later as a null field.
   */
  @UiThread
  public ForgetActivity_ViewBinding(final ForgetActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found once, cast for the field, remembered for
    // unbind, then given its listener.
    View view;
    target.pwdSure = Utils.findRequiredViewAsType(source, R.id.login_password_sure, "field 'pwdSure'", EditText.class);
    target.pwd = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'pwd'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.login_input_phone_et, "field 'phone'", EditText.class);
    target.ib_clear = Utils.findRequiredViewAsType(source, R.id.ib_clear, "field 'ib_clear'", ImageButton.class);
    target.ib_email_clear = Utils.findRequiredViewAsType(source, R.id.ib_email_clear, "field 'ib_email_clear'", ImageButton.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.login_input_code_et, "field 'code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_request_code_btn, "field 'btnCode' and method 'requestCode'");
    target.btnCode = Utils.castView(view, R.id.login_request_code_btn, "field 'btnCode'", Button.class);
    requestCodeView = view;
    // Butterknife's debouncing listener ignores a click that comes before the previous one has
    // finished being handled, so a rapid double tap calls requestCode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestCode();
      }
    });
    target.tv_selected_country = Utils.findRequiredViewAsType(source, R.id.tv_selected_country, "field 'tv_selected_country'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_select_phone, "field 'tv_select_phone' and method 'selectPhone'");
    target.tv_select_phone = Utils.castView(view, R.id.tv_select_phone, "field 'tv_select_phone'", TextView.class);
    selectPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_email, "field 'tv_select_email' and method 'selectEmail'");
    target.tv_select_email = Utils.castView(view, R.id.tv_select_email, "field 'tv_select_email'", TextView.class);
    selectEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectEmail();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_goSelect, "field 'rl_goSelect' and method 'goToSelectCountry'");
    target.rl_goSelect = Utils.castView(view, R.id.rl_goSelect, "field 'rl_goSelect'", RelativeLayout.class);
    goToSelectCountryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToSelectCountry();
      }
    });
    target.rl_phone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'rl_phone'", RelativeLayout.class);
    target.rl_email = Utils.findRequiredViewAsType(source, R.id.rl_email, "field 'rl_email'", RelativeLayout.class);
    target.ib_pass_eye = Utils.findRequiredViewAsType(source, R.id.ib_pass_eye, "field 'ib_pass_eye'", ImageButton.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.login_input_email_et, "field 'email'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_commit_btn, "field 'login_commit_btn' and method 'loginCommit'");
    target.login_commit_btn = Utils.castView(view, R.id.login_commit_btn, "field 'login_commit_btn'", Button.class);
    loginCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginCommit();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_request_code_btn_email, "field 'btnCodeEmail' and method 'requestCodeEmail'");
    target.btnCodeEmail = Utils.castView(view, R.id.login_request_code_btn_email, "field 'btnCodeEmail'", Button.class);
    requestCodeEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestCodeEmail();
      }
    });
    // The close icon is only a click target; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below, so any later call fails the check above.
    this.target = null;

    // Nulling the activity's fields drops its references to the bound views while the activity
    // instance itself lives on.
    target.pwdSure = null;
    target.pwd = null;
    target.phone = null;
    target.ib_clear = null;
    target.ib_email_clear = null;
    target.code = null;
    target.btnCode = null;
    target.tv_selected_country = null;
    target.tv_select_phone = null;
    target.tv_select_email = null;
    target.rl_goSelect = null;
    target.rl_phone = null;
    target.rl_email = null;
    target.ib_pass_eye = null;
    target.email = null;
    target.login_commit_btn = null;
    target.btnCodeEmail = null;

    // Each anonymous listener holds the activity, so removing the listeners drops the views'
    // references back to it.
    requestCodeView.setOnClickListener(null);
    requestCodeView = null;
    selectPhoneView.setOnClickListener(null);
    selectPhoneView = null;
    selectEmailView.setOnClickListener(null);
    selectEmailView = null;
    goToSelectCountryView.setOnClickListener(null);
    goToSelectCountryView = null;
    loginCommitView.setOnClickListener(null);
    loginCommitView = null;
    requestCodeEmailView.setOnClickListener(null);
    requestCodeEmailView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
