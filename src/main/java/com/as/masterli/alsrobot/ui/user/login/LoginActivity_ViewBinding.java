/*
 * Connects LoginActivity's fields and click handlers to views found under a root view, and later
 * undoes that. The constructor looks up each required view by id, casts it into the target field,
 * and for each clickable view installs a DebouncingOnClickListener that calls the matching
 * activity method, keeping the view in a field of its own. unbind nulls the target's fields and
 * removes every stored listener; it works once, and a second call throws.
 */
package com.as.masterli.alsrobot.ui.user.login;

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

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private LoginActivity target;

  /**
   * Each view field holds one clickable view so unbind can remove its listener; there are twelve,
   * one per click handler.
   */
  private View view2131296655;

  private View view2131296662;

  private View view2131296665;

  private View view2131296965;

  private View view2131296966;

  private View view2131296549;

  private View view2131296898;

  private View view2131296932;

  private View view2131296734;

  private View view2131296894;

  private View view2131296654;

  private View view2131296500;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id or a wrong type fails here, quoting the description
    // string.
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.login_input_phone_et, "field 'et_phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_commit_btn, "field 'login_commit_btn' and method 'loginCommit'");
    target.login_commit_btn = Utils.castView(view, R.id.login_commit_btn, "field 'login_commit_btn'", Button.class);
    view2131296655 = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, on top of the
    // activity's own fast-click checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.loginCommit();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_qq, "field 'login_qq' and method 'loginByQQ'");
    target.login_qq = Utils.castView(view, R.id.login_qq, "field 'login_qq'", ImageButton.class);
    view2131296662 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.loginByQQ();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_wechat, "field 'login_wechat' and method 'loginByWeChat'");
    target.login_wechat = Utils.castView(view, R.id.login_wechat, "field 'login_wechat'", ImageButton.class);
    view2131296665 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.loginByWeChat();
      }
    });
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_login_pwd, "field 'etPwd'", EditText.class);
    target.tv_selected_country = Utils.findRequiredViewAsType(source, R.id.tv_selected_country, "field 'tv_selected_country'", TextView.class);
    target.ib_et = Utils.findRequiredViewAsType(source, R.id.ib_et, "field 'ib_et'", ImageButton.class);
    target.ib_clear = Utils.findRequiredViewAsType(source, R.id.ib_clear, "field 'ib_clear'", ImageButton.class);
    // Both layouts are bound into fields but get no click listener.
    target.rl_zh_login = Utils.findRequiredViewAsType(source, R.id.rl_zh_login, "field 'rl_zh_login'", RelativeLayout.class);
    target.rl_en_login = Utils.findRequiredViewAsType(source, R.id.rl_en_login, "field 'rl_en_login'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.login_button, "field 'login_button' and method 'facebookLogin'");
    target.login_button = Utils.castView(view, R.id.login_button, "field 'login_button'", ImageButton.class);
    view2131296654 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.facebookLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_line, "field 'ib_line' and method 'lineLogin'");
    target.ib_line = Utils.castView(view, R.id.ib_line, "field 'ib_line'", ImageButton.class);
    view2131296500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.lineLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xy, "field 'tv_xy' and method 'xieyi'");
    target.tv_xy = Utils.castView(view, R.id.tv_xy, "field 'tv_xy'", TextView.class);
    view2131296965 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.xieyi();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ys, "field 'tv_ys' and method 'yinsi'");
    target.tv_ys = Utils.castView(view, R.id.tv_ys, "field 'tv_ys'", TextView.class);
    view2131296966 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.yinsi();
      }
    });
    // Views bound only to a method get no field on the activity; this object is the sole holder.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
    view2131296549 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget, "method 'forgetPassword'");
    view2131296898 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.forgetPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'registerAccount'");
    view2131296932 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.registerAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_goSelect, "method 'goToSelectCountry'");
    view2131296734 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goToSelectCountry();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_email_login, "method 'goTOEmailLogin'");
    view2131296894 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goTOEmailLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so later calls see the bindings as gone.
    this.target = null;

    // Nulling the fields drops the activity's references to the bound views.
    target.et_phone = null;
    target.login_commit_btn = null;
    target.login_qq = null;
    target.login_wechat = null;
    target.etPwd = null;
    target.tv_selected_country = null;
    target.ib_et = null;
    target.ib_clear = null;
    target.rl_zh_login = null;
    target.rl_en_login = null;
    target.login_button = null;
    target.ib_line = null;
    target.tv_xy = null;
    target.tv_ys = null;

    // Removing each listener stops the views from calling into the activity after unbinding.
    view2131296655.setOnClickListener(null);
    view2131296655 = null;
    view2131296662.setOnClickListener(null);
    view2131296662 = null;
    view2131296665.setOnClickListener(null);
    view2131296665 = null;
    view2131296965.setOnClickListener(null);
    view2131296965 = null;
    view2131296966.setOnClickListener(null);
    view2131296966 = null;
    view2131296549.setOnClickListener(null);
    view2131296549 = null;
    view2131296898.setOnClickListener(null);
    view2131296898 = null;
    view2131296932.setOnClickListener(null);
    view2131296932 = null;
    view2131296734.setOnClickListener(null);
    view2131296734 = null;
    view2131296894.setOnClickListener(null);
    view2131296894 = null;
    view2131296654.setOnClickListener(null);
    view2131296654 = null;
    view2131296500.setOnClickListener(null);
    view2131296500 = null;
  }
}
