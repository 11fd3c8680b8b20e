/*
 * Sends the three network requests behind sign-up (register, request a phone code, request an
 * email code) and reports success through a CallBack. Each request stamps the current time in
 * seconds and a signature hashed from that time, and sends both with the user's input. On a reply
 * it shows the server's message as a toast, and it calls the matching CallBack method only when
 * the status is 1. Both code requests first ask for the READ_PHONE_STATE permission and send
 * nothing if it is refused. Network errors appear only as a toast and never reach the CallBack.
 */
package com.as.masterli.alsrobot.ui.user.register;

import android.Manifest;
import android.content.Context;
import android.util.Log;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.base.model.BaseModel;
import com.as.masterli.alsrobot.http.bean.HttpResult;
import com.as.masterli.alsrobot.http.network.NetWorks;
import com.as.masterli.alsrobot.utils.LoginMatchUtils;
import com.as.masterli.alsrobot.utils.MD5Tools;
import com.as.masterli.alsrobot.utils.ToastUtil;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import rx.Observer;
import rx.functions.Action1;

public class RegisterModel extends BaseModel {

    /**
     * Receives the success events; the caller supplies it once, at construction.
     */
    private CallBack callBack;

    public RegisterModel(Context context, CallBack callBack) {
        super(context);
        this.context = context;
        this.callBack = callBack;
    }

    /**
     * Assigned in the constructor; every toast, string lookup and permission request in this class
     * uses it.
     */
    Context context;

    /**
     * 注册的接口
     *
     * @param identity 注册用户的用户名
     * @param password 注册用户的密码
     * @param code     验证码
     */
    public void appRegister(final String identity, String password, String code) {
        // Whole seconds since the epoch as a decimal string, so 1234567890123 ms becomes
        // "1234567890"; the same string feeds the signature and the request, so the two always
        // agree.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        // The signature is the MD5 of a fixed prefix followed by the MD5 of time.
        String sign = null;
        try {
            //签名
            sign = MD5Tools.getMD5("YOUR_SIGN_SECRET" + MD5Tools.getMD5(time));
        } catch (Exception e) {
            e.printStackTrace();
        }
        //密码加密，失败时发送原密码
        try {
            password = MD5Tools.getMD5(password);
        } catch (Exception e) {

        }
        // Passes identity as given, the password after the hashing step above, and the code; the
        // constant "1" is sent on every call.
        NetWorks.appRegister(sign, time, identity, code, password, "1", new Observer<HttpResult>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showToast(context, "" + e.getLocalizedMessage());
            }

            @Override
            public void onNext(HttpResult entity) {
                // Status 1 is the only reply treated as success; any other status still shows the
                // server's message but fires no callback.
                if (entity.getStatus() == 1) {
                    callBack.registerSuccess();
                }
                ToastUtil.showToast(context, entity.getMsg());
            }
        });
    }

    private String temp;

    /**
     * 通过手机号发送验证码
     */
    public void sendCode(final String identity) {
        // The network call happens only inside the permission result, so nothing is sent until the
        // user has answered the READ_PHONE_STATE request.
        RxPermissions.getInstance(context).request(Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            String sign = null;
                            String time = String.valueOf((System.currentTimeMillis() / 1000));
                            try {
                                //签名
                                sign = MD5Tools.getMD5("YOUR_SIGN_SECRET" + MD5Tools.getMD5(time));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The country value is LoginMatchUtils.isCN(context), worked out at
                            // the moment of sending.
                            NetWorks.sendCode_zhuce(identity, sign, time, LoginMatchUtils.isCN(context), new Observer<HttpResult>() {

                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    Log.e("getLocalizedMessage", "" + e.getLocalizedMessage());
                                    ToastUtil.showToast(context, e.getLocalizedMessage());
                                }

                                @Override
                                public void onNext(HttpResult entity) {
                                    if (entity.getStatus() == 1) {
                                        callBack.sendCodeSuccess();
                                    }
                                    ToastUtil.showToast(context, entity.getMsg());
                                }
                            });
                        } else {
                            // On refusal only a toast appears, with no request and no callback.
                            ToastUtil.showToast(context, context.getString(R.string.permission_fail));
                        }
                    }

                });
    }

    /**
     * 通过邮箱发送验证码
     */
    public void sendEmail(final String identity) {
        RxPermissions.getInstance(context).request(Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            String sign = null;
                            String time = String.valueOf((System.currentTimeMillis() / 1000));
                            try {
                                //签名
                                sign = MD5Tools.getMD5("YOUR_SIGN_SECRET" + MD5Tools.getMD5(time));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The request is a full URL built by hand, and only identity passes
                            // through encode(); sign, time and the country value are appended as
                            // they are.
                            NetWorks.sendEmail("http://203.0.113.10/alsapp/public/api/user/sendCode_zhuce" + "?identity=" + encode(identity) + "&sign=" + sign + "&time=" + time + "&country=" + LoginMatchUtils.isCN(context), new Observer<HttpResult>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    ToastUtil.showToast(context, e.getLocalizedMessage());
                                }

                                @Override
                                public void onNext(HttpResult mPhoneBean) {
                                    if (mPhoneBean.getStatus() == 1) {
                                        callBack.sendEmailSuccess();
                                    }
                                    ToastUtil.showToast(context, mPhoneBean.getMsg());

                                }
                            });
                        } else {
                            ToastUtil.showToast(context, context.getString(R.string.permission_fail));
                        }
                    }

                });
    }

    /**
     * Percent-encodes value as UTF-8 form data, so "a+b@c" becomes "a%2Bb%40c" and a space becomes
     * "+"; the catch returns the raw value, though every Java platform must support UTF-8.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * Each method is called once for every reply whose status is 1 on the matching request.
     */
    interface CallBack {
        void registerSuccess();

        void sendCodeSuccess();

        void sendEmailSuccess();
    }
}
