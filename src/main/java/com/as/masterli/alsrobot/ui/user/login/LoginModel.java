/*
 * Runs the network side of login and registration: QQ sign-in through the Tencent SDK, WeChat
 * results handed in by intent, phone or email password login, email registration, and sending
 * verification codes. The QQ flow starts in loginByQQ. getInfoByQQ then forwards the activity
 * result to BaseUiListener, which stores the token and openid in the shared Tencent instance and
 * in QQ_uid, fetches the profile, and finally calls checkAuth. Every request made through NetWorks
 * carries a sign built from the current time in seconds. Results reach the caller through
 * CallBack, through toasts, or as state saved in ControllerManager and UserInfoManager.
 */
package com.as.masterli.alsrobot.ui.user.login;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.base.model.BaseModel;
import com.as.masterli.alsrobot.engin.ControllerManager;
import com.as.masterli.alsrobot.http.bean.HttpResult;
import com.as.masterli.alsrobot.http.network.NetWorks;
import com.as.masterli.alsrobot.ui.menu.manager.UserInfoManager;
import com.as.masterli.alsrobot.ui.user.bean.QQUser;
import com.as.masterli.alsrobot.utils.LoginMatchUtils;
import com.as.masterli.alsrobot.utils.MD5Tools;
import com.as.masterli.alsrobot.utils.SharedPreferencesUtils;
import com.as.masterli.alsrobot.utils.ToastUtil;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.functions.Action1;

public class LoginModel extends BaseModel {
    /**
     * App identifier passed to Tencent.createInstance on every QQ login.
     */
    public final static String QQ_LOGIN_APP_ID = "YOUR_QQ_APP_ID";//tencent qq的id
    /**
     * Replaced on each loginByQQ call; initOpenidAndToken and updateUserInfo work on whichever
     * instance the latest call created.
     */
    private Tencent mTencent;
    private CallBack callBack;
    /**
     * Used for the login call itself; getInfoByQQ passes a fresh BaseUiListener, which behaves the
     * same because both write to this model's fields.
     */
    private BaseUiListener listener = new BaseUiListener();
    /**
     * Openid saved by initOpenidAndToken and sent to checkAuth once the profile request completes.
     */
    private String QQ_uid;
    Context context;
    /**
     * Type keys passed to checkAuth, which compares them against the same literals to choose which
     * openid parameter carries the value.
     */
    String QQ_OPENID = "qq_openid";
    String WX_OPENID = "wx_openid";
    private String temp;

    /**
     * The callback receives the success, error and bind-account outcomes of the login flows and is
     * kept for the model's lifetime.
     */
    public LoginModel(Context context, CallBack callback) {
        super(context);
        this.context = context;
        this.callBack = callback;
    }

    //qq登录
    public void loginByQQ(Activity activity) {
        // A new instance is made per call, and a still-valid session is logged out first, so both
        // branches end in a fresh QQ authorization with scope all.
        mTencent = Tencent.createInstance(QQ_LOGIN_APP_ID, context);
        if (!mTencent.isSessionValid()) {
            mTencent.login(activity, "all", listener);
        } else {
            mTencent.logout(activity);
            mTencent.login(activity, "all", listener);
        }
    }

    /**
     * Must be called from the activity's onActivityResult so the SDK can deliver the QQ login
     * outcome to a BaseUiListener.
     */
    public void getInfoByQQ(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode, resultCode, data, new BaseUiListener());
    }


    /**
     * Expects nickName and openid extras; the nickname and the wechat mode are recorded before the
     * server check, so they are set even when checkAuth ends in a bind request.
     */
    public void getInfoByWeChat(Intent intent) {
        ControllerManager.setCurrentUserLogin(intent.getStringExtra("nickName"));
        ControllerManager.setLoginMode("wechat");
        checkAuth(WX_OPENID, intent.getStringExtra("openid"));
    }

    /**
     * Handles the QQ login response: parses it as JSON, stores the token and openid, then requests
     * the profile. A parse failure only prints the stack trace, so no callback fires. Cancel does
     * nothing and errors are only logged.
     */
    class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            try {
                JSONObject jsonObject = new JSONObject(o.toString());
                initOpenidAndToken(jsonObject);
                updateUserInfo();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onError(UiError uiError) {
            Log.e("----", "111" + uiError.errorMessage);
        }
    }


    /**
     * Needs access_token, expires_in and openid keys. If a key is missing, getString throws and
     * the catch swallows it. If any value is empty, nothing is stored, so the session keeps its
     * old state and QQ_uid keeps its previous value.
     */
    public void initOpenidAndToken(JSONObject jsonObject) {
        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
                mTencent.setAccessToken(token, expires);
                mTencent.setOpenId(openId);
                QQ_uid = openId;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Runs only while the session is valid. The profile request is asynchronous; on success it
     * copies the nickname, gender and the figureurl_qq_2 avatar into app state, then calls
     * checkAuth with the stored openid. Errors and cancels are ignored, so no callback fires in
     * those cases.
     */
    private void updateUserInfo() {
        if (mTencent != null && mTencent.isSessionValid()) {
            IUiListener listener = new IUiListener() {

                @Override
                public void onError(UiError e) {
                }

                @Override
                public void onComplete(final Object response) {
                    // The response text is parsed, serialized and parsed again before being bound
                    // to QQUser, so QQUser's property names must match the JSON keys for the
                    // fields to fill.
                    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(com.alibaba.fastjson.JSONObject.parseObject(response.toString()).toJSONString());
                    QQUser bean = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.toJSONString(), QQUser.class);
                    if (bean != null) {
                        ControllerManager.setCurrentUserLogin(bean.getNickname());
                        ControllerManager.setLoginMode("qq");
                        SharedPreferencesUtils.setGender(bean.getGender());
                        SharedPreferencesUtils.setHeadUrl(bean.getFigureurl_qq_2());
                        checkAuth(QQ_OPENID, QQ_uid);
                    }
                }

                @Override
                public void onCancel() {
                }
            };
            UserInfo mInfo = new UserInfo(context, mTencent.getQQToken());
            mInfo.getUserInfo(listener);
        }
    }

    //邮箱注册接口
    public void emailRegister(final String email, String code) {
        String md5 = null;
        // time is whole seconds since the epoch, e.g. 12345678 ms gives "12345". The sign is the
        // MD5 of the fixed salt followed by the MD5 of that time string, and the same time string
        // is sent beside it.
        String time = String.valueOf((System.currentTimeMillis() / 1000));
        try {
            md5 = MD5Tools.getMD5("YOUR_SIGN_SALT" + MD5Tools.getMD5(time));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only the email is URL-encoded; code, sign and time are appended as they are.
        String s = "http://203.0.113.10/alsapp/public/api/user/emailRegister?email=" + Uri.encode(email) + "&code=" + code + "&sign=" + md5 + "&time=" + time;

        NetWorks.emailRegister(s, new Observer<HttpResult>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.i("onError()", e.getLocalizedMessage() + "");
                ToastUtil.showToast(context, e.getLocalizedMessage());
                callBack.loginError(e.getLocalizedMessage());
            }

            @Override
            public void onNext(HttpResult httpResult) {
                // Status 1 means success: the returned token and the email as user name are
                // stored, the mode is set to phone, and login status "1" is saved before the
                // callback. Any other status only shows the server message and does not call
                // loginError.
                if (httpResult.getStatus() == 1) {
                    Log.e("邮箱登录token", "--" + httpResult.getToken());
                    ControllerManager.setAppToken(httpResult.getToken());
                    ControllerManager.setCurrentUserLogin(email);
                    ControllerManager.setLoginMode("phone");
                    UserInfoManager.setLoginStatus("1");
                    callBack.loginSuccess(httpResult.getMsg());
                } else {
                    ToastUtil.showToast(context, httpResult.getMsg());
                }

            }
        });
    }


    /**
     * Implemented by LoginPresenter. bindAccount receives the type key and the openid when the
     * server reports no account for that openid.
     */
    interface CallBack {
        void loginSuccess(String message);

        void loginError(String message);

        void bindAccount(String type, String openId);
    }


    //发送注册短信
    public void sendRegisterSMS(final String mobile) {
        // The SMS request goes out only after READ_PHONE_STATE is granted; a denial shows the
        // permission_fail text and sends nothing. The mobile, sign, time and the isCN country flag
        // are sent. The server message or error appears as a toast, and the callback is not used.
        RxPermissions.getInstance(context)
                .request(Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {

                            String md5 = null;
                            String time = String.valueOf((System.currentTimeMillis() / 1000));
                            try {
                                md5 = MD5Tools.getMD5("YOUR_SIGN_SALT" + MD5Tools.getMD5(time));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            //mobile+sign+time
                            NetWorks.sendRegisterSMS(mobile, md5, time, LoginMatchUtils.isCN(context), new Observer<HttpResult>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    ToastUtil.showToast(context, e.getLocalizedMessage());
                                }

                                @Override
                                public void onNext(HttpResult s) {
                                    ToastUtil.showToast(context, s.getMsg());
                                }
                            });

                        } else {
                            // Oups permission denied
                            ToastUtil.showToast(context, context.getString(R.string.permission_fail));
                        }
                    }
                });


    }

    //登录获取验证码
    public void sendEmail(final String email) {
        // Uses the same permission gate and sign as sendRegisterSMS, but builds a full URL with
        // the encoded email and the isCN country flag appended; results only show toasts.
        RxPermissions.getInstance(context)
                .request(Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            //拼接sign字符串
                            String md5 = null;
                            String time = String.valueOf((System.currentTimeMillis() / 1000));
                            try {
                                md5 = MD5Tools.getMD5("YOUR_SIGN_SALT" + MD5Tools.getMD5(time));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            String s = "http://203.0.113.10/alsapp/public/api/user/sendEmail?email=" + Uri.encode(email) + "&sign=" + md5 + "&time=" + time + "&country=" + LoginMatchUtils.isCN(context);

                            NetWorks.sendEmail(s, new Observer<HttpResult>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    ToastUtil.showToast(context, e.getLocalizedMessage());
                                }

                                @Override
                                public void onNext(HttpResult s) {
                                    ToastUtil.showToast(context, s.getMsg());
                                }
                            });

                        } else {
                            // Oups permission denied
                            ToastUtil.showToast(context, context.getString(R.string.permission_fail));
                        }
                    }
                });


    }

    /**
     * Puts the openid in the parameter matching its type key and leaves the others null. Any type
     * other than qq_openid, wx_openid or tw_openid sends all four as empty strings instead. Status
     * 1 stores the app token and login status and reports success. Any other status asks the
     * caller to bind an account with the same type and openid. Errors only show a toast.
     */
    private void checkAuth(final String type, String openId) {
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
        } else if (type.equals("tw_openid")) {
            twopenid = openId;
        } else {
            qqopenid = "";
            fbopenid = "";
            wxopenid = "";
            twopenid = "";
        }
        // Argument order is qq, wx, fb, tw, then sign and time.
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
                    callBack.loginSuccess(s.getMsg());
                } else {
                    //未注册apptoken
                    callBack.bindAccount(type, openId);
                }
            }
        });
    }

    //手机或邮箱登录接口
    public void appLogin(String phone, String pass) {
        // phone may hold a phone number or an email; the same value is stored as the user name on
        // success.
        String sign = null;
        final String identity = phone;
        final String time = String.valueOf((System.currentTimeMillis() / 1000));
        try {
            sign = MD5Tools.getMD5("YOUR_SIGN_SALT" + MD5Tools.getMD5(time));
        } catch (Exception e) {
            e.printStackTrace();
        }

        String querymode = "1";
        try {
            // The password is sent as its MD5 hash.
            pass = MD5Tools.getMD5(pass);
        } catch (Exception e) {
        }
        NetWorks.appLogin(sign, time, phone, pass, querymode, new Observer<HttpResult>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtil.showToast(context, throwable.getLocalizedMessage());
                callBack.loginError(throwable.getLocalizedMessage());
            }

            @Override
            public void onNext(HttpResult s) {
                // Unlike emailRegister, a failed status here also calls loginError as well as
                // showing the server message.
                if (s.getStatus() == 1) {
                    ControllerManager.setAppToken(s.getToken());
                    ControllerManager.setCurrentUserLogin(identity);
                    ControllerManager.setLoginMode("phone");
                    UserInfoManager.setLoginStatus("1");
                    callBack.loginSuccess(s.getMsg());
                } else {
                    ToastUtil.showToast(context, s.getMsg());
                    callBack.loginError(s.getMsg());
                }
            }
        });
    }
}
