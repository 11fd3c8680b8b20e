/*
 * Sends four kinds of request to the server: a password update, an SMS code, an email code and a
 * verification code. Each request is signed from the current Unix time in seconds: sign is the MD5
 * of a fixed prefix joined to the MD5 of that time string, and sign and time are sent together.
 * The three code-sending methods first request READ_PHONE_STATE through RxPermissions and make the
 * network call only when it is granted. Every reply shows the server's message as a toast, and
 * transport errors are toasted too. Three of the four handlers fire a CallBack method when the
 * reply's status is 1.
 */
package com.as.masterli.alsrobot.ui.user.forget;

import android.Manifest;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.base.model.BaseModel;
import com.as.masterli.alsrobot.http.bean.HttpResult;
import com.as.masterli.alsrobot.http.network.NetWorks;
import com.as.masterli.alsrobot.utils.LoginMatchUtils;
import com.as.masterli.alsrobot.utils.MD5Tools;
import com.as.masterli.alsrobot.utils.ToastUtil;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.Observer;
import rx.functions.Action1;

public class ForgetModel extends BaseModel {

    /**
     * Used for toasts, string resources, the permission request and the country flag.
     */
    Context context;
    /**
     * Invoked from the observers below, and only when a reply has status 1.
     */
    private CallBack callBack;
    private String temp;

    public ForgetModel(Context context, CallBack callBack) {
        super(context);
        this.context = context;
        this.callBack = callBack;
    }

    /**
     * Sends the identity, the verification code and the MD5 of the new password together with a
     * fresh signature; ForgetPresenter passes the account it validated as the identity.
     */
    public void appUpdatePwd(String identity, String pwd, String code) {
        String sign = null;
        // Whole seconds since the epoch as a decimal string; for example, a clock reading of
        // 1234567890123 ms becomes "1234567890".
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        try {
            // sign changes every second with time, so sign and time must come from the same call;
            // if hashing throws, sign stays null and is passed on as is.
            sign = MD5Tools.getMD5("YOUR_SIGN_SALT" + MD5Tools.getMD5(time));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Normally the server receives this hash rather than the typed password.
            pwd = MD5Tools.getMD5(pwd);
        } catch (Exception e) {
            // keep the plain password if hashing fails
        }

        // Debug output only; these lines do not change the request.
        Log.e("sign", "sign=" + sign);
        Log.e("time", "&time=" + time);
        Log.e("identity", "&identity=" + identity);
        Log.e("code", "&code=" + code);
        Log.e("appType", "&appType=" + "1");

        Log.e("url", "http://203.0.113.10/apptest/public/api/user/register?sing=" + sign + "&time=" + time + "&identity=" + identity + "&code=" + code + "&appType=1");

        // The observer runs when the server replies; status 1 counts as success, and the callback
        // fires before the message toast.
        NetWorks.updatePwd(sign, time, identity, code, pwd, new Observer<HttpResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                // Prefixing an empty string turns a null message into the text "null" instead of
                // handing null to the toast.
                ToastUtil.showToast(context, "" + e.getLocalizedMessage());
            }

            @Override
            public void onNext(HttpResult httpResult) {
                Log.e("httpResult", "-" + httpResult.getStatus());
                Log.e("httpResult", "-" + httpResult.getMsg());
                Log.e("httpResult", "-" + httpResult.getToken());

                if (httpResult.getStatus() == 1) {
                    // registerSuccess is the only callback this request fires.
                    callBack.registerSuccess();
                }
                ToastUtil.showToast(context, httpResult.getMsg());
            }
        });

    }

    /**
     * Requests READ_PHONE_STATE, then asks the server for an SMS code for mobile. Every reply only
     * shows the server's message and fires no callback, so the caller gets no success signal.
     */
    public void sendRegisterSMS(String mobile) {
        RxPermissions.getInstance(context).request(Manifest.permission.READ_PHONE_STATE).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                // A denied permission skips the request entirely and shows permission_fail.
                if (aBoolean) {
                    String sign = null;

                    String time = String.valueOf(System.currentTimeMillis() / 1000);
                    try {
                        sign = MD5Tools.getMD5("YOUR_SIGN_SALT" + MD5Tools.getMD5(time));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // LoginMatchUtils.isCN supplies the country flag sent with the request.
                    NetWorks.sendRegisterSMS(mobile, sign, time, LoginMatchUtils.isCN(context), new Observer<HttpResult>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                            ToastUtil.showToast(context, e.getLocalizedMessage());
                        }

                        @Override
                        public void onNext(HttpResult httpResult) {
                            ToastUtil.showToast(context, httpResult.getMsg());
                        }
                    });

                } else {
                    ToastUtil.showToast(context, context.getString(R.string.permission_fail));
                }
            }
        });
    }

    public void sendEmail(String email) {
        RxPermissions.getInstance(context).request(Manifest.permission.READ_PHONE_STATE).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    String sign = null;
                    String time = String.valueOf(System.currentTimeMillis() / 1000);
                    try {
                        sign = MD5Tools.getMD5("YOUR_SIGN_SALT" + MD5Tools.getMD5(time));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    NetWorks.sendEmail("http://203.0.113.10/app/public/api/user/sendCode_wangji?identity=" + Uri.encode(email) + "&sign=" + sign + "&time=" + time + "&country=" + LoginMatchUtils.isCN(context), new Observer<HttpResult>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                            ToastUtil.showToast(context, e.getLocalizedMessage());
                        }

                        @Override
                        public void onNext(HttpResult httpResult) {

                            if (httpResult.getStatus() == 1) {
                                // Status 1 notifies the view that the email code was sent; the
                                // message toast follows in either case.
                                callBack.sendEmailSuccess();
                            }

                            ToastUtil.showToast(context, httpResult.getMsg());
                        }
                    });

                } else {
                    ToastUtil.showToast(context, context.getString(R.string.permission_fail));
                }
            }
        });
    }

    /**
     * Uses the same permission gate and signature as sendRegisterSMS but calls sendCode_wangji
     * with a generic identity. Unlike sendRegisterSMS, it fires sendCodeSuccess when the status is
     * 1.
     */
    public void sendCode(String identity) {
        RxPermissions.getInstance(context).request(Manifest.permission.READ_PHONE_STATE).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    String sign = null;
                    String time = String.valueOf(System.currentTimeMillis() / 1000);
                    try {
                        sign = MD5Tools.getMD5("YOUR_SIGN_SALT" + MD5Tools.getMD5(time));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    NetWorks.sendCode_wangji(identity, sign, time, LoginMatchUtils.isCN(context), new Observer<HttpResult>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                            ToastUtil.showToast(context, e.getLocalizedMessage());
                        }

                        @Override
                        public void onNext(HttpResult httpResult) {

                            if (httpResult.getStatus() == 1) {
                                callBack.sendCodeSuccess();
                            }

                            ToastUtil.showToast(context, httpResult.getMsg());
                        }
                    });

                } else {

                    ToastUtil.showToast(context, context.getString(R.string.permission_fail));
                }
            }
        });
    }

   /**
    * Implemented by ForgetPresenter, which forwards each call to its view; each method fires only
    * for a reply with status 1.
    */
   interface CallBack {

        void registerSuccess();

        void sendCodeSuccess();

        void sendEmailSuccess();
    }
}
