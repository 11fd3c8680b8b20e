/*
 * Drives the phone-and-password login screen and its third-party sign-in buttons, handing
 * credential checks to LoginPresenter and reacting to its loginSuccess, loginError and bindAccount
 * callbacks. initView wires text watchers that enable the submit button only while both fields
 * hold text; click handlers then validate input, build the phone number from the chosen country
 * code and call the presenter. Results from child screens and SDKs all return through
 * onActivityResult, which routes first by result code (QQ, WeChat, a returned phone number), then
 * by request code (country picker, LINE), and finally hands every result to the Facebook callback
 * manager. countryNumber is shared state: the picker result sets it and loginCommit reads it.
 */
package com.as.masterli.alsrobot.ui.user.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.hubert.guide.util.ScreenUtils;
import com.as.masterli.alsrobot.App;
import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.base.view.BaseMvpActivity;
import com.as.masterli.alsrobot.engin.ControllerManager;
import com.as.masterli.alsrobot.ui.homepage.HomePageActivity;
import com.as.masterli.alsrobot.ui.user.bean.FaceBookLogin;
import com.as.masterli.alsrobot.ui.user.bind.BindAccountActivity;
import com.as.masterli.alsrobot.ui.user.countrycode.CountryActivity;
import com.as.masterli.alsrobot.ui.user.forget.ForgetActivity;
import com.as.masterli.alsrobot.ui.user.register.RegisterActivity;
import com.as.masterli.alsrobot.ui.web.WebDealActivity;
import com.as.masterli.alsrobot.utils.Contants;
import com.as.masterli.alsrobot.utils.IsNet;
import com.as.masterli.alsrobot.utils.LocaleManager;
import com.as.masterli.alsrobot.utils.LoginMatchUtils;
import com.as.masterli.alsrobot.utils.OpenAppUtil;
import com.as.masterli.alsrobot.utils.SharedPreferencesUtils;
import com.as.masterli.alsrobot.utils.SoundPoolUtil;
import com.as.masterli.alsrobot.utils.ToastUtil;
import com.as.masterli.alsrobot.utils.Utils;
import com.as.masterli.alsrobot.wxapi.WXEntryActivity;
import com.facebook.CallbackManager;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements LoginView so the presenter built in createPresenter can report back through
 * loginSuccess, loginError and bindAccount.
 */
public class LoginActivity extends BaseMvpActivity<LoginView, LoginPresenter> implements LoginView {

    @BindView(R.id.login_input_phone_et)
    EditText et_phone;

    @BindView(R.id.login_commit_btn)
    Button login_commit_btn;

    @BindView(R.id.login_qq)
    ImageButton login_qq;

    @BindView(R.id.login_wechat)
    ImageButton login_wechat;

    @BindView(R.id.et_login_pwd)
    EditText etPwd;

    @BindView(R.id.tv_selected_country)
    TextView tv_selected_country;

    @BindView(R.id.ib_et)
    ImageButton ib_et;

    @BindView(R.id.ib_clear)
    ImageButton ib_clear;

    @BindView(R.id.rl_zh_login)
    RelativeLayout rl_zh_login;

    @BindView(R.id.rl_en_login)
    RelativeLayout rl_en_login;

    @BindView(R.id.login_button)
    ImageButton login_button;

    @BindView(R.id.ib_line)
    ImageButton ib_line;

    @BindView(R.id.tv_xy)
    TextView tv_xy;

    @BindView(R.id.tv_ys)
    TextView tv_ys;


    private int countdownSeconds = 60;
    /**
     * Dial code from the country picker, kept with its leading sign, e.g. "+852"; stays empty
     * until a pick arrives, and loginCommit treats empty the same as "+86".
     */
    private String countryNumber = "";
    /**
     * True means the next tap on ib_et reveals the password; each tap flips it.
     */
    boolean showPassword = true;
    /**
     * Kept so showLogoutDialog can refuse to open a second copy while one is still showing.
     */
    private AlertDialog dialog;
    private CallbackManager callbackManager;
    /**
     * Created in initView; onResume and onActivityResult both use it, so those depend on initView
     * having run.
     */
    private FaceBookLogin faceBookLogin = null;
    private static final String EMAIL = "email";
    private List<String> permissions = Arrays.asList(
            "email", "user_likes", "user_status", "user_photos", "user_birthday", "public_profile", "user_friends");
    private OpenAppUtil openAppUtil;


    @Override
    public int getContentView() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {

        openAppUtil = new OpenAppUtil(this);

        faceBookLogin = new FaceBookLogin(this);
        // Any Facebook session left over is logged out before the listener is attached, so each
        // visit starts signed out of Facebook.
        faceBookLogin.logout();
        faceBookLogin.setFacebookListener(new FaceBookLogin.FacebookListener() {

            @Override
            public void facebookLoginSuccess(JSONObject userInfo) {
                // Facebook success skips the presenter and goes straight to the home page,
                // finishing this screen so Back does not return here.
                startActivity(HomePageActivity.class);
                finish();
            }

            @Override
            public void facebookLoginCancel() {
                Log.e("facebookLoginCancel", "=取消");
            }

            @Override
            public void facebookLoginFail(String errorMessage) {
            }
        });


        // An intent extra "logout" equal to "dialog" asks for the logout notice on arrival; the
        // null check lets a plain launch without the extra through.
        String type = getIntent().getStringExtra("logout");
        if (type != null && type.equals("dialog")) {
            showLogoutDialog();
        }
        // Starts disabled because both fields start empty; the two watchers below turn it on.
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
                // Both watchers apply the same rule from their own side: enabled only when this
                // field and the other both have text, e.g. phone "138" with an empty password
                // stays disabled.
                if (s.toString().length() > 0 && et_phone.getText().toString().length() > 0) {
                    login_commit_btn.setBackgroundResource(R.drawable.login_btn_background);
                    login_commit_btn.setClickable(true);
                } else {
                    login_commit_btn.setBackgroundResource(R.drawable.login_btn_background_false);
                    login_commit_btn.setClickable(false);
                }

            }
        });

        et_phone.addTextChangedListener(new TextWatcher() {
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

                // The clear button shows only while the phone field has text.
                if (s.toString().length() > 0) {
                    ib_clear.setVisibility(View.VISIBLE);
                } else {
                    ib_clear.setVisibility(View.INVISIBLE);
                }
            }
        });

        ib_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches between the visible-password and password input types, swapping the eye
                // icon to match.
                if (showPassword) {
                    ib_et.setImageResource(R.mipmap.open_eye);
                    showPassword = false;
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    ib_et.setImageResource(R.mipmap.close_eye);
                    showPassword = true;
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Changing the input type moves the cursor, so it is put back after the last
                // character.
                etPwd.setSelection(etPwd.getText().length());
            }
        });

        ib_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptying the field fires the phone watcher, which hides ib_clear and disables
                // the submit button.
                et_phone.setText("");
            }
        });

        // setFlags replaces the paint's flag set with just the underline flag.
        tv_xy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_ys.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @OnClick(R.id.tv_xy)
    public void xieyi(){

        // The network check runs before the fast-click guard, so an offline tap always gets the
        // toast.
        if (!IsNet.isNets(this)) {
            ToastUtil.showToast(this, getResources().getString(R.string.network_error));
            return;
        }

        if(Utils.isFastActivity()) return;

        // The agreement link is the Chinese page for every language, unlike yinsi below.
        String xieys = Contants.xieyi_zh;

        Bundle bundle = new Bundle();
        bundle.putString("Url", xieys);
        startActivity(WebDealActivity.class, bundle);
    }

    @OnClick(R.id.tv_ys)
    public void yinsi(){

        if (!IsNet.isNets(this)) {
            ToastUtil.showToast(this, getResources().getString(R.string.network_error));
            return;
        }

        if(Utils.isFastActivity()) return;

        String yinsi = Contants.yinis_zh;

        // Any language other than "zh" gets the English policy page.
        if (!LocaleManager.getLanguage(this).equals("zh")) {
            yinsi = Contants.yinis_en;
        }

        Bundle bundle = new Bundle();
        bundle.putString("Url", yinsi);
        startActivity(WebDealActivity.class, bundle);
    }

    @Override
    public void loginSuccess(String userToken) {
        // Re-enables the button that loginCommit disabled before calling the presenter.
        login_commit_btn.setClickable(true);
        startActivity(HomePageActivity.class);
        finish();
    }

    @Override
    public void loginError(String failInfo) {
        // Only re-enables the button so the user can try again.
        login_commit_btn.setClickable(true);
    }

    public void showLogoutDialog(){
        // Returns early while a previous dialog is still on screen.
        if (dialog != null && dialog.isShowing()) return;

        View view = LayoutInflater.from(this).inflate(R.layout.popwindow_logout,null,false);
        dialog = new AlertDialog.Builder(this).setView(view).create();
        // Colour 0 is fully transparent, so only the inflated layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));


        //取消
        TextView tv_ok = view.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //取消
                dialog.dismiss();

            }
        });

        // Back and outside taps do not close it; only tv_ok dismisses it.
        dialog.setCancelable(false);
        // The width then set is half the screen, e.g. 540 px on a 1080 px-wide screen, with the
        // height wrapping the content.
        dialog.show();
        //重点:显示之后设置宽度
        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth(this) / 2, WindowManager.LayoutParams.WRAP_CONTENT);

    }

    /**
     * Opens BindAccountActivity with the provider type and openid the presenter passes in.
     */
    @Override
    public void bindAccount(String type, String openid) {

        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("openid", openid);
        startActivity(BindAccountActivity.class, bundle);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }


    @OnClick(R.id.login_commit_btn)
    public void loginCommit() {

        /**
         * @desc 播放声音
         * SoundPool音效索引
         */
        SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_NORMAL);

        // A password that is blank after trimming is rejected before the phone number is looked
        // at.
        if (etPwd.getText().toString().trim().equals("")) {
            ToastUtil.showToast(this, getString(R.string.pwd_empty));
            return;
        }

        // No pick yet (empty) or +86 takes the mainland path, where the number must pass
        // LoginMatchUtils.judgePhoneNums; any other code skips format checks.
        if (countryNumber.equals("+86") || countryNumber.equals("")) {

            if (LoginMatchUtils.judgePhoneNums(et_phone.getText().toString())) {
                // Disabled to stop a second submit; loginSuccess and loginError turn it back on.
                login_commit_btn.setClickable(false);
                getPresenter().login(et_phone.getText().toString().trim(), etPwd.getText().toString().trim());
            } else {
                ToastUtil.showToast(this, getString(R.string.format_error));
            }
        } else {
            // Drops the first character of the code and puts the digits in front, e.g. "+852" and
            // "91234567" give "85291234567".
            String s = countryNumber.substring(1, countryNumber.length());
            login_commit_btn.setClickable(false);
            getPresenter().login(s + et_phone.getText().toString().trim(), etPwd.getText().toString().trim());
        }

    }

    @OnClick(R.id.login_qq)
    public void loginByQQ() {

        // QQ login goes ahead only when the QQ app is installed; otherwise a toast explains.
        if(openAppUtil.checkPackInfo(OpenAppUtil.qqPackage)){
            if(Utils.isFastActivity()) return;
            getPresenter().loginByQQ(this);
        }else{
            ToastUtil.showToast(this,getResources().getString(R.string.not_found_app));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logging out of Facebook on every resume keeps a returning user from being signed in
        // silently.
        faceBookLogin.logout();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        // Any RESULT_OK goes to resultQQ whatever the request code; the request-code checks below
        // still run afterwards.
        if (resultCode == Activity.RESULT_OK) {
            getPresenter().resultQQ(requestCode, resultCode, data);
        } else if (resultCode == 10) {
            getPresenter().resultWeChat(data);
        }else if(resultCode == 1){
            if(data != null){
                et_phone.setText(data.getStringExtra("phone").toString());
            }
        }

        // Request code 3 is the country picker opened by goToSelectCountry; a null intent means no
        // choice was made and countryNumber keeps its old value.
        if (requestCode == 3) {
            if (data == null) {
                return;
            }
            Bundle bundle = data.getExtras();
            String countryName = bundle.getString("countryName");
            countryNumber = bundle.getString("countryNumber");
            // Shows the pick as name plus code, e.g. "Hong Kong(+852)".
            tv_selected_country.setText(countryName + "(" + countryNumber + ")");
        }else if (requestCode == 10) {

            // Request code 10 is the LINE login started by lineLogin.
            LineLoginResult result = LineLoginApi.getLoginResultFromIntent(data);

            switch (result.getResponseCode()) {

                case SUCCESS:
                    // Login successful
                    ControllerManager.setCurrentUserLogin(result.getLineProfile().getDisplayName());
                    // Stores the LINE profile picture address as the user's avatar before the
                    // presenter checks the account.
                    SharedPreferencesUtils.setHeadUrl(result.getLineProfile().getPictureUrl().toString());
                    // The presenter gets the provider key "tw_openid" and the LINE user id.
                    getPresenter().checkAuth("tw_openid",result.getLineProfile().getUserId());

                    break;

                case CANCEL:
                    // Login canceled by user
                    Log.e("ERROR","LINE Login Canceled by user!!");
                    break;

                default:
                    // Login canceled due to other error
                    Log.e("ERROR", "Login FAILED!");
                    Log.e("ERROR", result.getErrorData().toString());
            }
        }

        // Every result is also forwarded to the Facebook callback manager, since its request code
        // is not filtered here.
        faceBookLogin.getCallbackManager().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

    }

    @OnClick(R.id.login_wechat)
    public void loginByWeChat() {

        // Unlike QQ, WeChat checks the network before looking for the app.
        if(!IsNet.isNets(this)){
            ToastUtil.showToast(this,getResources().getString(R.string.network_error));
            return;
        }

        if(openAppUtil.checkPackInfo(OpenAppUtil.wxPackage)){
            if(Utils.isFastActivity()) return;
            wxLogin();

        }else{
            ToastUtil.showToast(this,getResources().getString(R.string.not_found_app));
        }
    }

    public void wxLogin() {
        /**
         * @desc 播放声音
         * SoundPool音效索引
         */
        SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_NORMAL);
        // Scope "snsapi_userinfo" asks WeChat for the user's profile; state is echoed back in the
        // reply.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "diandi_wx_login";
        // WeChat answers WXEntryActivity, which hands the nickname back here as result code 10.
        startActivityForResult(WXEntryActivity.class, 2);
        // The request is sent after WXEntryActivity has been started with request code 2.
        App.mWxApi.sendReq(req);
    }

    @OnClick(R.id.iv_close)
    public void close() {
        finish();
    }

    @OnClick(R.id.tv_forget)
    public void forgetPassword() {
        if(Utils.isFastActivity()) return;
        // Forget and register both use request code 1; a result code of 1 with a "phone" extra
        // prefills the field.
        startActivityForResult(ForgetActivity.class, 1);
    }

    @OnClick(R.id.tv_register)
    public void registerAccount() {

        if(Utils.isFastActivity()) return;
        startActivityForResult(RegisterActivity.class, 1);
    }

    @OnClick(R.id.rl_goSelect)
    public void goToSelectCountry() {
        if(Utils.isFastActivity()) return;
        // Request code 3 routes the picker's reply to the country branch of onActivityResult.
        startActivityForResult(CountryActivity.class, 3);
    }

    @OnClick(R.id.tv_email_login)
    public void goTOEmailLogin(){
        if(Utils.isFastActivity()) return;
        startActivity(LoginWithEmailActivity.class);
        // Finishing here leaves the email login screen in place of this one.
        finish();
    }

    @OnClick(R.id.login_button)
    public void facebookLogin(){

        // Facebook login runs only when the Facebook app is installed.
        if(openAppUtil.checkPackInfo(OpenAppUtil.facebookPackage)){
            faceBookLogin.login();


        }else{
            ToastUtil.showToast(this,getResources().getString(R.string.not_found_app));
        }
    }


    @OnClick(R.id.ib_line)
    public void lineLogin(){

        if(openAppUtil.checkPackInfo(OpenAppUtil.linePackage)){
            try {
                // Any exception building or starting the intent is only logged; the user sees no
                // message.
                Intent loginIntent = LineLoginApi.getLoginIntent(this, "YOUR_LINE_CHANNEL_ID");
                startActivityForResult(loginIntent, 10);

            } catch (Exception e) {
                Log.e("ERROR",e.toString());
            }
        }else{
            ToastUtil.showToast(this,getResources().getString(R.string.not_found_app));
        }
    }
}
