/*
 * Connects a RegisterActivity to its layout: the constructor looks up each widget by id, stores it
 * in the activity's fields, and attaches click listeners that call the activity's handler methods.
 * unbind() undoes all of it. Each view that gets a listener is also kept in this object's own
 * fields, because unbind() needs those views to remove the listeners after the activity's fields
 * are cleared. Calls must come in order: construct once while the layout is in place, then unbind
 * at most once, since a second unbind throws.
 */
package com.as.masterli.alsrobot.ui.user.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.as.masterli.alsrobot.R;

public class RegisterActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind() sets it to null, and that null is how a repeated unbind
     * is detected.
     */
    private RegisterActivity target;

    /**
     * This field and the eight like it each hold a view that received a click listener, so
     * unbind() can detach that listener later.
     */
    private View view2131296663;

    private View view2131296664;

    private View view2131296939;

    private View view2131296938;

    private View view2131296734;

    private View view2131296655;

    private View view2131296965;

    private View view2131296966;

    private View view2131296549;

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        // Uses the window's decor view as the search root, so every id is looked up across the
        // whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        // Finds the view under source by id and casts it to the given type; if it is missing or of
        // another type, Butter Knife throws with the quoted description, so each of these widgets
        // must exist in the layout.
        target.pwdSure = Utils.findRequiredViewAsType(source, R.id.login_password_sure, "field 'pwdSure'", EditText.class);
        target.pwd = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'pwd'", EditText.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.login_input_phone_et, "field 'phone'", EditText.class);
        target.email = Utils.findRequiredViewAsType(source, R.id.login_input_email_et, "field 'email'", EditText.class);
        target.code = Utils.findRequiredViewAsType(source, R.id.login_input_code_et, "field 'code'", EditText.class);
        // For a view that also needs a listener, the view is fetched once, cast into the activity
        // field, and then reused for the listener, so the id is looked up only once.
        view = Utils.findRequiredView(source, R.id.login_request_code_btn, "field 'btnCode' and method 'requestCode'");
        target.btnCode = Utils.castView(view, R.id.login_request_code_btn, "field 'btnCode'", Button.class);
        view2131296663 = view;
        // The debouncing listener drops a second click that arrives before the first click's reset
        // has run on the main thread, so a quick double tap calls requestCode() only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.requestCode();
            }
        });
        view = Utils.findRequiredView(source, R.id.login_request_code_btn_email, "field 'btnCodeEmail' and method 'requestCodeEmail'");
        target.btnCodeEmail = Utils.castView(view, R.id.login_request_code_btn_email, "field 'btnCodeEmail'", Button.class);
        view2131296664 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.requestCodeEmail();
            }
        });
        target.ib_pass_eye = Utils.findRequiredViewAsType(source, R.id.ib_pass_eye, "field 'ib_pass_eye'", ImageButton.class);
        target.ib_clear = Utils.findRequiredViewAsType(source, R.id.ib_clear, "field 'ib_clear'", ImageButton.class);
        target.ib_email_clear = Utils.findRequiredViewAsType(source, R.id.ib_email_clear, "field 'ib_email_clear'", ImageButton.class);
        target.tv_selected_country = Utils.findRequiredViewAsType(source, R.id.tv_selected_country, "field 'tv_selected_country'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_select_phone, "field 'tv_select_phone' and method 'selectPhone'");
        target.tv_select_phone = Utils.castView(view, R.id.tv_select_phone, "field 'tv_select_phone'", TextView.class);
        view2131296939 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectPhone();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_select_email, "field 'tv_select_email' and method 'selectEmail'");
        target.tv_select_email = Utils.castView(view, R.id.tv_select_email, "field 'tv_select_email'", TextView.class);
        view2131296938 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectEmail();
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
        target.rl_phone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'rl_phone'", RelativeLayout.class);
        target.rl_email = Utils.findRequiredViewAsType(source, R.id.rl_email, "field 'rl_email'", RelativeLayout.class);
        target.cb_deal = Utils.findRequiredViewAsType(source, R.id.cb_deal, "field 'cb_deal'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.login_commit_btn, "field 'login_commit_btn' and method 'loginCommit'");
        target.login_commit_btn = Utils.castView(view, R.id.login_commit_btn, "field 'login_commit_btn'", Button.class);
        view2131296655 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.loginCommit();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_xy, "field 'tv_xy' and method 'xieyi'");
        target.tv_xy = Utils.castView(view, R.id.tv_xy, "field 'tv_xy'", TextView.class);
        view2131296965 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.xieyi();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ys, "field 'tv_ys' and method 'yinsi'");
        target.tv_ys = Utils.castView(view, R.id.tv_ys, "field 'tv_ys'", TextView.class);
        view2131296966 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.yinsi();
            }
        });
        // Only the click is wired for the close button; the activity gets no field for it, so
        // view2131296549 is the only reference kept to it.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'back'");
        view2131296549 = view;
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
        RegisterActivity target = this.target;
        // A second unbind() finds target already null and fails here, before it touches any of the
        // cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so this binding object stops referencing the activity before the fields
        // are reset.
        this.target = null;

        // Nulling every widget field means the activity object no longer holds the views after
        // unbinding.
        target.pwdSure = null;
        target.pwd = null;
        target.phone = null;
        target.email = null;
        target.code = null;
        target.btnCode = null;
        target.btnCodeEmail = null;
        target.ib_pass_eye = null;
        target.ib_clear = null;
        target.ib_email_clear = null;
        target.tv_selected_country = null;
        target.tv_select_phone = null;
        target.tv_select_email = null;
        target.rl_goSelect = null;
        target.rl_phone = null;
        target.rl_email = null;
        target.cb_deal = null;
        target.login_commit_btn = null;
        target.tv_xy = null;
        target.tv_ys = null;

        // Each listener captured the activity as a final local, so removing the listener cuts the
        // view's path back to the activity before the stored view reference is cleared.
        view2131296663.setOnClickListener(null);
        view2131296663 = null;
        view2131296664.setOnClickListener(null);
        view2131296664 = null;
        view2131296939.setOnClickListener(null);
        view2131296939 = null;
        view2131296938.setOnClickListener(null);
        view2131296938 = null;
        view2131296734.setOnClickListener(null);
        view2131296734 = null;
        view2131296655.setOnClickListener(null);
        view2131296655 = null;
        view2131296965.setOnClickListener(null);
        view2131296965 = null;
        view2131296966.setOnClickListener(null);
        view2131296966 = null;
        view2131296549.setOnClickListener(null);
        view2131296549 = null;
    }
}
