/*
 * Connects LoginWithEmailActivity to its layout. Each view is looked up by id in the source view,
 * cast, and stored in the activity's fields, and each clickable view gets a
 * DebouncingOnClickListener that calls the matching handler method. References to the clickable
 * views are kept here so unbind can remove their listeners, and unbind also sets every field it
 * filled on the activity to null. Binding needs the layout already in place, because every lookup
 * is required, and unbind may run only once.
 */
package com.as.masterli.alsrobot.ui.user.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.as.masterli.alsrobot.R;

public class LoginWithEmailActivity_ViewBinding implements Unbinder {
    private LoginWithEmailActivity target;
    private View loginCommitView;
    private View loginFbView;
    private View lineView;
    private View closeView;
    private View forgetView;
    private View registerView;
    private View phoneLoginView;

    @UiThread
    public LoginWithEmailActivity_ViewBinding(LoginWithEmailActivity target) {
        // Binds against the activity's decor view, so views anywhere in its window can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginWithEmailActivity_ViewBinding(final LoginWithEmailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has a different type; the
        // quoted text names the field in that error.
        target.et_email = Utils.findRequiredViewAsType(source, R.id.login_input_email_et, "field 'et_email'", EditText.class);
        // One lookup serves both the field and the click handler, which is why the description
        // names both.
        view = Utils.findRequiredView(source, R.id.login_commit_btn, "field 'login_commit_btn' and method 'loginCommit'");
        target.login_commit_btn = Utils.castView(view, R.id.login_commit_btn, "field 'login_commit_btn'", Button.class);
        loginCommitView = view;
        // DebouncingOnClickListener drops clicks that arrive before the previous one has been
        // handled, so one quick double tap cannot run loginCommit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.loginCommit();
            }
        });
        view = Utils.findRequiredView(source, R.id.login_fb, "field 'login_fb' and method 'loginByFaceBook'");
        target.login_fb = Utils.castView(view, R.id.login_fb, "field 'login_fb'", ImageButton.class);
        loginFbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.loginByFaceBook();
            }
        });

        view = Utils.findRequiredView(source,R.id.ib_line , "field 'ib_line' and method 'loginByLine'") ;
        target.ib_line = Utils.castView(view ,R.id.ib_line ,"field 'ib_line'" ,ImageButton.class) ;
        lineView = view ;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.loginByLine();
            }
        });

        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_login_pwd, "field 'etPwd'", EditText.class);
        target.ib_et = Utils.findRequiredViewAsType(source, R.id.ib_et, "field 'ib_et'", ImageButton.class);
        target.ib_clear = Utils.findRequiredViewAsType(source,R.id.ib_clear,"field 'ib_clear'",ImageButton.class) ;
        // iv_close, tv_forget, tv_register and tv_phone_login have handler methods but no activity
        // field, so only this class holds references to them.
        closeView = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.close();
            }
        });
        forgetView = Utils.findRequiredView(source, R.id.tv_forget, "method 'forgetPassword'");
        forgetView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.forgetPassword();
            }
        });
        registerView = Utils.findRequiredView(source, R.id.tv_register, "method 'registerAccount'");
        registerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.registerAccount();
            }
        });
        phoneLoginView = Utils.findRequiredView(source, R.id.tv_phone_login, "method 'goTOPhoneLogin'");
        phoneLoginView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goTOPhoneLogin();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginWithEmailActivity target = this.target;
        // A second call finds target already null and throws, so a repeated unbind fails loudly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before anything else so that the check above catches any later call.
        this.target = null;

        // Setting the activity's view fields to null drops its references to the views.
        target.et_email = null;
        target.login_commit_btn = null;
        target.login_fb = null;
        target.etPwd = null;
        target.ib_et = null;
        target.ib_clear = null ;
        target.ib_line = null ;

        // Each stored view has its listener removed; the listener captures the activity, so
        // otherwise the view would keep the activity reachable.
        loginCommitView.setOnClickListener(null);
        loginCommitView = null;
        loginFbView.setOnClickListener(null);
        loginFbView = null;
        lineView.setOnClickListener(null);
        lineView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        forgetView.setOnClickListener(null);
        forgetView = null;
        registerView.setOnClickListener(null);
        registerView = null;
        phoneLoginView.setOnClickListener(null);
        phoneLoginView = null;
    }
}
