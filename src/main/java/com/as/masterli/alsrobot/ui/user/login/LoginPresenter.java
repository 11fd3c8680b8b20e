/*
 * Connects LoginView to LoginModel. It checks the network before most requests, forwards the
 * model's CallBack results to the attached view, and passes QQ and WeChat results on to the model.
 * Its own checkAuth repeats the model's openid check, but on success it sets the mode to line.
 * When no account matches, it opens BindAccountActivity directly instead of going through the
 * view.
 */
package com.as.masterli.alsrobot.ui.user.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.base.presenter.BasePresenter;
import com.as.masterli.alsrobot.engin.ControllerManager;
import com.as.masterli.alsrobot.http.bean.HttpResult;
import com.as.masterli.alsrobot.http.network.NetWorks;
import com.as.masterli.alsrobot.ui.menu.manager.UserInfoManager;
import com.as.masterli.alsrobot.ui.user.bind.BindAccountActivity;
import com.as.masterli.alsrobot.utils.IsNet;
import com.as.masterli.alsrobot.utils.MD5Tools;
import com.as.masterli.alsrobot.utils.ToastUtil;

import rx.Observer;

public class LoginPresenter extends BasePresenter<LoginView> {
    /**
     * Created in the constructor with a callback that forwards to getView(), so a view must be
     * attached before any model result arrives.
     */
    private final LoginModel loginModel;
    Context context;


    public LoginPresenter(Context context) {
        super(context);
        this.context = context;
        loginModel = new LoginModel(context, new LoginModel.CallBack() {
            @Override
            public void loginSuccess(String message) {
                getView().loginSuccess(message);
            }

            @Override
            public void loginError(String message) {
                getView().loginError(message);
            }

            @Override
            public void bindAccount(String type, String openId) {
                getView().bindAccount(type, openId);
            }
        });
    }

    //qq登录
    public void loginByQQ(Activity activity) {
        // Offline, only a toast is shown and QQ login does not start; the view is not notified.
        if (!IsNet.isNets(context)) {
            ToastUtil.showToast(context, context.getResources().getString(R.string.network_error));
            return;
        }
        loginModel.loginByQQ(activity);
    }


    //qq登录回调
    public void resultQQ(int requestCode, int resultCode, Intent data) {
        // No network check here, so the result always reaches the SDK.
        loginModel.getInfoByQQ(requestCode, resultCode, data);
    }

    //用户微信后登录
    public void resultWeChat(Intent intent) {
        if (!IsNet.isNets(context)) {
            ToastUtil.showToast(context, context.getResources().getString(R.string.network_error));
            return;
        }
        loginModel.getInfoByWeChat(intent);
    }

    /**
     * Sent without a network check; the model still gates it on the phone-state permission.
     */
    public void sendRegisterSMS(String mobile) {
        loginModel.sendRegisterSMS(mobile);
    }

    //用户登录接口
    public void login(String username, String password) {
        // Unlike the other network checks, this one also reports loginError to the view, so a
        // login attempt made offline ends as a failure.
        if (!IsNet.isNets(context)) {
            ToastUtil.showToast(context, context.getResources().getString(R.string.network_error));
            getView().loginError(context.getResources().getString(R.string.network_error));
            return;
        }
        loginModel.appLogin(username, password);

    }

    //发送验证邮箱
    public void sendEmail(String email) {
        if (!IsNet.isNets(context)) {
            ToastUtil.showToast(context, context.getResources().getString(R.string.network_error));
            return;
        }
        loginModel.sendEmail(email);
    }

    //邮箱注册接口
    public void emailRegister(String email, String code) {
        // Only the code is checked for emptiness; the email is passed as given, and no network
        // check is made.
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast(context, context.getString(R.string.code_empty));
            return;
        }
        loginModel.emailRegister(email, code);
    }

    /**
     * Unlike the model's version, this also accepts fb_openid; any unmatched type sends all four
     * openids as empty strings. Status 1 stores the token and login status, sets the mode to line,
     * and calls loginSuccess with an empty message. Errors only show a toast.
     */
    public void checkAuth(final String type, String openId) {
        if (!IsNet.isNets(context)) {
            ToastUtil.showToast(context, context.getResources().getString(R.string.network_error));
            return;
        }
        //拼接sign字符串
        String md5 = null;
        String time = String.valueOf((System.currentTimeMillis() / 1000));
        try {
            md5 = MD5Tools.getMD5("YOUR_SIGN_SALT" + MD5Tools.getMD5(time));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String qqopenid = null;
        String fbopenid = null;
        String wxopenid = null;
        String twopenid = null;
        if (type.equals("qq_openid")) {
            qqopenid = openId;
        } else if (type.equals("wx_openid")) {
            wxopenid = openId;
        } else if (type.equals("fb_openid")) {
            fbopenid = openId;
        } else if (type.equals("tw_openid")) {
            twopenid = openId;
        } else {
            qqopenid = "";
            fbopenid = "";
            wxopenid = "";
            twopenid = "";
        }
        //qqopenid+wxopenid+fbopenid+twopenid+sign+time
        NetWorks.checkAuth(qqopenid, wxopenid, fbopenid, twopenid, md5, time, new Observer<HttpResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showToast(context, e.getLocalizedMessage());
            }

            @Override
            public void onNext(HttpResult s) {
                if (s.getStatus() == 1) {
                    ControllerManager.setAppToken(s.getToken());
                    UserInfoManager.setLoginStatus("1");
                    ControllerManager.setLoginMode("line");
                    getView().loginSuccess("");
                } else {

                    // The type and openid travel to the binding screen as extras named type and
                    // openid, started from this presenter's context.
                    Bundle bundle = new Bundle();
                    bundle.putString("type", type);
                    bundle.putString("openid", openId);
                    Intent intent = new Intent(context, BindAccountActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });
    }
}
