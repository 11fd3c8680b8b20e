/*
 * Connects BindAccountActivity's annotated fields and click methods to views in its layout, and
 * undoes that in unbind. The constructor looks up each id under the source view and fails fast if
 * a required view is missing or has the wrong type. It stores the view in the activity field and,
 * for clickable ones, attaches a debouncing listener that calls the matching activity method.
 * unbind() may run only once; it nulls the fields and detaches the listeners.
 */
package com.as.masterli.alsrobot.ui.user.bind;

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

public class BindAccountActivity_ViewBinding implements Unbinder {
  private BindAccountActivity target;

  /**
   * Each of these fields keeps one clickable view so that unbind can detach its listener.
   */
  private View view2131296663;

  private View view2131296734;

  private View view2131296430;

  private View view2131296950;

  private View view2131296511;

  @UiThread
  public BindAccountActivity_ViewBinding(BindAccountActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindAccountActivity_ViewBinding(final BindAccountActivity target, View source) {
    this.target = target;

    View view;
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.login_input_phone_et, "field 'et_phone'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.login_input_code_et, "field 'et_code'", EditText.class);
    // This id backs both a field and a click method, so it is found once and then cast separately.
    view = Utils.findRequiredView(source, R.id.login_request_code_btn, "field 'btn_request_code' and method 'requestCode'");
    target.btn_request_code = Utils.castView(view, R.id.login_request_code_btn, "field 'btn_request_code'", Button.class);
    view2131296663 = view;
    // DebouncingOnClickListener drops a click that comes before the main thread has handled the
    // previous one, so a quick double tap does not call requestCode twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_goSelect, "field 'rl_goSelect' and method 'goToSelectCountry'");
    target.rl_goSelect = Utils.castView(view, R.id.rl_goSelect, "field 'rl_goSelect'", RelativeLayout.class);
    view2131296734 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToSelectCountry();
      }
    });
    target.tv_selected_country = Utils.findRequiredViewAsType(source, R.id.tv_selected_country, "field 'tv_selected_country'", TextView.class);
    target.ib_clear = Utils.findRequiredViewAsType(source, R.id.ib_clear, "field 'ib_clear'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.finish_commit_btn, "field 'finish_commit_btn' and method 'finishCommit'");
    target.finish_commit_btn = Utils.castView(view, R.id.finish_commit_btn, "field 'finish_commit_btn'", Button.class);
    view2131296430 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishCommit();
      }
    });
    // tv_skip and ib_return have no field in the activity; only their click listeners are bound.
    view = Utils.findRequiredView(source, R.id.tv_skip, "method 'skip'");
    view2131296950 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_return, "method 'goBack'");
    view2131296511 = view;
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
    BindAccountActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;
    target.et_code = null;
    target.btn_request_code = null;
    target.rl_goSelect = null;
    target.tv_selected_country = null;
    target.ib_clear = null;
    target.finish_commit_btn = null;

    // The listeners capture target, so removing them stops the views from calling into the
    // activity after unbind.
    view2131296663.setOnClickListener(null);
    view2131296663 = null;
    view2131296734.setOnClickListener(null);
    view2131296734 = null;
    view2131296430.setOnClickListener(null);
    view2131296430 = null;
    view2131296950.setOnClickListener(null);
    view2131296950 = null;
    view2131296511.setOnClickListener(null);
    view2131296511 = null;
  }
}
