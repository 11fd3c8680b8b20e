/*
 * Drives an email-and-password sign-in screen, plus third-party sign-in through the LINE SDK and a
 * FaceBookLogin helper, and sends the user to the home page or to an account-binding screen.
 * initView sets up text watchers that enable the submit button only when both fields hold text,
 * along with the password-visibility toggle and the clear button. The LoginView callbacks
 * loginSuccess, loginError and bindAccount receive the outcome of a login. Third-party flows and
 * the forget and register screens come back through onActivityResult, which picks a branch by
 * result code and request code and also forwards every result to the FaceBookLogin callback
 * manager. The submit, LINE and FaceBookLogin buttons are disabled while a request is running and
 * are turned back on by loginError or by any activity result.
 */
package com.as.masterli.alsrobot.ui.user.login;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.hubert.guide.util.ScreenUtils;
import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.base.view.BaseMvpActivity;
import com.as.masterli.alsrobot.engin.ControllerManager;
import com.as.masterli.alsrobot.ui.homepage.HomePageActivity;
import com.as.masterli.alsrobot.ui.user.bean.FaceBookLogin;
import com.as.masterli.alsrobot.ui.user.bind.BindAccountActivity;
import com.as.masterli.alsrobot.ui.user.forget.ForgetActivity;
import com.as.masterli.alsrobot.ui.user.register.RegisterActivity;
import com.as.masterli.alsrobot.utils.IsNet;
import com.as.masterli.alsrobot.utils.LoginMatchUtils;
import com.as.masterli.alsrobot.utils.OpenAppUtil;
import com.as.masterli.alsrobot.utils.SharedPreferencesUtils;
import com.as.masterli.alsrobot.utils.SoundPoolUtil;
import com.as.masterli.alsrobot.utils.ToastUtil;
import com.as.masterli.alsrobot.utils.Utils;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;

import org.json.JSONObject;

public class LoginWithEmailActivity extends BaseMvpActivity<LoginView, LoginPresenter> implements LoginView {

    /**
     * These fields are set by LoginWithEmailActivity_ViewBinding, and are package-private so that
     * class can assign them and later set them to null.
     */
    @BindView(R.id.login_input_email_et)
    EditText et_email;
    @BindView(R.id.ib_line)
    ImageButton ib_line;
    @BindView(R.id.login_fb)
    ImageButton login_fb;
    @BindView(R.id.et_login_pwd)
    EditText etPwd;
    @BindView(R.id.ib_et)
    ImageButton ib_et;
    @BindView(R.id.ib_clear)
    ImageButton ib_clear;
    @BindView(R.id.login_commit_btn)
    Button login_commit_btn;
    private FaceBookLogin faceBookLogin;
    private String countryNumber = "";

    /**
     * The logout notice dialog is kept here so showLogoutDialog can skip building a second one
     * while the first is still showing.
     */
    private AlertDialog dialog;
    /**
     * Checks whether an app package is installed before the LINE or FaceBookLogin flow starts.
     */
    private OpenAppUtil openAppUtil ;

    @Override
    public int getContentView() {
        return R.layout.activity_login_email;
    }

    @Override
    public void initView() {
        openAppUtil  = new OpenAppUtil(this) ;

        // A caller that passes the extra "logout" with the value "dialog" gets the logout notice
        // on arrival; any other value, or no extra, shows nothing.
        String type = getIntent().getStringExtra("logout");
        if (type != null) {
            if (type.equals("dialog")) {
                showLogoutDialog();
            }
        }

        faceBookLogin = new FaceBookLogin(this);
        // Ends any earlier FaceBookLogin session before the listener is attached; onResume does
        // the same again.
        faceBookLogin.logout();
        faceBookLogin.setFacebookListener(new FaceBookLogin.FacebookListener() {
            @Override
            public void facebookLoginSuccess(JSONObject object) {
                // Success goes straight to the home page and finishes this screen, so Back does
                // not return to sign-in.
                startActivity(HomePageActivity.class);
                finish();
            }

            @Override
            public void facebookLoginFail(String msg) {
                Log.e("facebookLoginFail", "=" + msg);
            }

            @Override
            public void facebookLoginCancel() {
                Log.e("facebookLoginCancel", "=取消");
            }
        });

        // Submit starts disabled and greyed out; the two watchers below keep it in step with each
        // edit.
        login_commit_btn.setBackgroundResource(R.drawable.login_btn_background_false);
        login_commit_btn.setClickable(false);

        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each watcher checks both fields, because only one of them changed: typing into
                // the password while the email is empty leaves submit disabled.
                if (s.toString().length() > 0 && et_email.getText().toString().length() > 0) {
                    login_commit_btn.setBackgroundResource(R.drawable.login_btn_background);
                    login_commit_btn.setClickable(true);
                } else {
                    login_commit_btn.setBackgroundResource(R.drawable.login_btn_background_false);
                    login_commit_btn.setClickable(false);
                }

            }
        });
        et_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0 && etPwd.getText().toString().length() > 0) {
                    login_commit_btn.setBackgroundResource(R.drawable.login_btn_background);
                    login_commit_btn.setClickable(true);
                } else {
                    login_commit_btn.setBackgroundResource(R.drawable.login_btn_background_false);
                    login_commit_btn.setClickable(false);
                }
                // The clear button shows only while the email field has text; INVISIBLE keeps its
                // space in the layout.
                if (s.toString().length() > 0) {
                    ib_clear.setVisibility(View.VISIBLE);
                } else {
                    ib_clear.setVisibility(View.INVISIBLE);
                }
            }
        });

        ib_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showPassword starts true, so the first tap reveals the password and shows the
                // open_eye image, and the next tap masks it again with close_eye.
                if (showPassword) {
                    ib_et.setImageResource(R.mipmap.open_eye);
                    showPassword = false;
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    ib_et.setImageResource(R.mipmap.close_eye);
                    showPassword = true;
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Puts the cursor back at the end of the text after the input type changes.
                etPwd.setSelection(etPwd.getText().length());
            }
        });
        ib_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the email field is cleared; its watcher then hides this button and disables
                // submit.
                et_email.setText("");
            }
        });
    }

    @Override
    public void loginSuccess(String msg) {
        // Opens the home page and finishes, the same as the FaceBookLogin success path; msg is not
        // used.
        startActivity(HomePageActivity.class);
        finish();
    }

    //登出弹框
    public void showLogoutDialog() {
        // Returns without building a new dialog while the previous one is still on screen.
        if (dialog != null) {
            if (dialog.isShowing()) {
                return;
            }
        }
        View view = LayoutInflater.from(this).inflate(R.layout.popwindow_logout, null, false);
        dialog = new AlertDialog.Builder(this)
                .setView(view)
                .create();
        // A transparent window background means only the inflated popwindow_logout layout draws
        // anything visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The dialog cannot be cancelled, so Back and taps outside are ignored and tv_ok is the
        // only way to close it.
        dialog.setCancelable(false);
        dialog.show();
        // The width is set after show(), on the dialog's live window, to half the screen width;
        // for example 540 px on a screen 1080 px wide.
        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth(this) / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    @Override
    public void bindAccount(String type, String openId) {
        // Opens BindAccountActivity with the sign-in type and open id under the keys "type" and
        // "openid"; this screen stays open underneath.
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("openid", openId);
        startActivity(BindAccountActivity.class, bundle);
    }

    @Override
    public void loginError(String msg) {
        // Re-enables the submit button that loginCommit disabled so the user can try again; its
        // background drawable is left unchanged.
        login_commit_btn.setClickable(true);
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }


    /**
     * 登录
     */
    @OnClick(R.id.login_commit_btn)
    public void loginCommit() {
        SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_NORMAL);
        // The email format is checked on the untrimmed text, but both values are trimmed before
        // sending, so a password of only spaces counts as empty.
        if (LoginMatchUtils.isEmail(et_email.getText().toString())) {
            if(etPwd.getText().toString().trim().equals("")) {
                ToastUtil.showToast(this, getString(R.string.pwd_empty));
            }else {
                // Disabled to stop repeat submissions until loginError turns it back on or
                // loginSuccess finishes the screen.
                login_commit_btn.setClickable(false);
                getPresenter().login(et_email.getText().toString().trim(), etPwd.getText().toString().trim());
            }
        } else {
            ToastUtil.showToast(this, getString(R.string.format_error));
        }
    }

    @OnClick(R.id.ib_line)
    public void  loginByLine() {
        SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_NORMAL);

        // With no network connection a toast is shown and no LINE intent is built.
        if(!IsNet.isNets(this)) {
            ToastUtil.showToast(this  , getResources().getString(R.string.network_error));
            return ;
        }

        // The LINE flow starts only when the LINE app package is installed.
        if(openAppUtil.checkPackInfo(OpenAppUtil.linePackage)) {
            try {
                // Stays disabled until onActivityResult turns it back on, or at once if building
                // or starting the intent throws.
                ib_line.setClickable(false); ;
                Intent loginIntent = LineLoginApi.getLoginIntent(this, "YOUR_LINE_CHANNEL_ID");
                // Request code 11 is how onActivityResult recognises the LINE result.
                startActivityForResult(loginIntent, 11);
            }catch(Exception e) {
                ib_line.setClickable(true);
            }
        }else {
            ToastUtil.showToast(this , getResources().getString(R.string.not_found_app));
        }

        return ;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both third-party buttons are re-enabled on every result, whichever flow produced it.
        login_fb.setClickable(true);
        ib_line.setClickable(true);

        // The result code is tested first. Request code 11 is handled as a LINE result when the
        // result code is not 10 or 1.
        if (resultCode == -1 && requestCode != 11) {  //QQ
            getPresenter().resultQQ(requestCode, resultCode, data);
        } else if (resultCode == 10) { //weixin
            getPresenter().resultWeChat(data);
        } else if (resultCode == 1) {
            if (data != null) {
                // Result code 1 puts the returned "phone" extra into the email field; the forget
                // and register screens are started for a result with request code 1.
                et_email.setText(data.getStringExtra("phone").toString());
            }
        }else if( requestCode == 11) {
            LineLoginResult loginResult = LineLoginApi.getLoginResultFromIntent(data);
            switch (loginResult.getResponseCode()) {
                case SUCCESS:
                    // On success the LINE display name and picture URL are stored first, then
                    // checkAuth is called with the LINE user id under the type "tw_openid".
                    ControllerManager.setCurrentUserLogin(loginResult.getLineProfile().getDisplayName());
                    SharedPreferencesUtils.setHeadUrl(loginResult.getLineProfile().getPictureUrl().toString());
                    getPresenter().checkAuth("tw_openid",loginResult.getLineProfile().getUserId()) ;
                    break;

                case CANCEL:
                    Log.e("ERROR","LINE Login Canceled by user!!");
                    break;

                // Any response other than SUCCESS or CANCEL is only logged together with its error
                // data, and the user sees no message.
                default:
                    Log.e("ERROR","Login FAILED!");
                    Log.e("ERROR",loginResult.getErrorData().toString());
            }
        }

        // Every result, whichever branch ran above, is also passed to the FaceBookLogin callback
        // manager so that flow can complete.
        faceBookLogin.getCallbackManager().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Ends any FaceBookLogin session each time the screen comes back to the foreground.
        faceBookLogin.logout();
    }

    @OnClick(R.id.login_fb)
    public void loginByFaceBook() {
            // FaceBookLogin.login runs only when its app package is installed; the button then
            // stays disabled until onActivityResult.
            if(openAppUtil.checkPackInfo(OpenAppUtil.facebookPackage)) {
                faceBookLogin.login();
                login_fb.setClickable(false);
            } else {
                ToastUtil.showToast(this  ,  getResources().getString(R.string.not_found_app));
            }
    }


    @OnClick(R.id.iv_close)
    public void close() {
        finish();
    }


    @OnClick(R.id.tv_forget)
    public void forgetPassword() {

        // When Utils.isFastActivity returns true the tap is dropped and nothing opens.
        if (Utils.isFastActivity()) {
            return;
        }
        // Started with request code 1, so a result code of 1 from this screen reaches the
        // email-filling branch in onActivityResult.
        startActivityForResult(ForgetActivity.class, 1);
    }

    @OnClick(R.id.tv_register)
    public void registerAccount() {

        if (Utils.isFastActivity()) {
            return;
        }

        startActivityForResult(RegisterActivity.class, 1);
    }

    @OnClick(R.id.tv_phone_login)
    public void goTOPhoneLogin() {
        if (Utils.isFastActivity()) {
            return;
        }

        // Switches to LoginActivity and finishes this one, so the two sign-in screens do not
        // stack.
        startActivity(LoginActivity.class);
        finish();
    }


    /**
     * Password-toggle state that the ib_et listener in initView reads and flips; it starts true.
     */
    boolean showPassword = true;

}
