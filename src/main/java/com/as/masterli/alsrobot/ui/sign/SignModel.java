/*
 * Sends three requests: sign in, fetch the week's record, and fetch a coupon, then hands the
 * results to a CallBack. Each request carries a timestamp in seconds and a double MD5 digest built
 * from it, and runs asynchronously through NetWorks with an rx Observer. Failures are shown as
 * toasts. Only the sign-in request also reports a rejection back through the callback.
 */
package com.as.masterli.alsrobot.ui.sign;

import android.content.Context;
import android.util.Log;

import com.as.masterli.alsrobot.base.model.BaseModel;
import com.as.masterli.alsrobot.engin.ControllerManager;
import com.as.masterli.alsrobot.http.bean.HttpResult;
import com.as.masterli.alsrobot.http.bean.SignDay;
import com.as.masterli.alsrobot.http.network.NetWorks;
import com.as.masterli.alsrobot.utils.MD5Tools;
import com.as.masterli.alsrobot.utils.ToastUtil;

import java.util.List;

import rx.Observer;

public class SignModel extends BaseModel {
    Context context;
    CallBack callBack;

    public SignModel(Context context, CallBack callBack) {
        super(context);
        this.context = context;
        this.callBack = callBack;
    }

    public void sign() {
        // Request signature: MD5 of the fixed prefix plus the MD5 of the current Unix time
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String sign = null;
        try {
            sign = MD5Tools.getMD5("ALSROBOT" + MD5Tools.getMD5(time));
        } catch (Exception e) {
            // If hashing throws, sign stays null and the request is still sent with it.
            e.printStackTrace();
        }
        NetWorks.setSign(ControllerManager.getAppToken(),
                sign, time, new Observer<HttpResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showToast(context, e.getLocalizedMessage() + "-1-");
            }

            @Override
            public void onNext(HttpResult httpResult) {
                Log.e("httpResult.getFlag()", httpResult.getFlag() + "-2");
                Log.e("httpResult.getMsg()", httpResult.getMsg() + "-3");
                Log.e("httpResult.getUrl()", httpResult.getUrl() + "-4");
                // Status 1 means the sign-in was accepted, and flag, msg and url go to the view.
                // Any other status shows msg both as a toast and through signError.
                if (httpResult.getStatus() == 1) {
                    callBack.signSuccess(httpResult.getFlag(), httpResult.getMsg(),httpResult.getUrl());
                } else {
                    ToastUtil.showToast(context, httpResult.getMsg());
                    callBack.signError(httpResult.getMsg());
                }

            }
        });
    }

    public void getSign() {
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String sign = null;
        try {
            sign = MD5Tools.getMD5("ALSROBOT" + MD5Tools.getMD5(time));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String token = ControllerManager.getAppToken();
        Log.e("sign", "=" + sign);
        Log.e("time", "=" + time);
        NetWorks.getSign(token, sign, time, new Observer<List<SignDay>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showToast(context, e.getLocalizedMessage());
            }

            @Override
            public void onNext(List<SignDay> daysList) {
                // The list is passed on as received; counting and display happen in the view.
                callBack.getSign(daysList);
            }
        });
    }

    public void getCoupon() {
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String sign = null;
        try {
            sign = MD5Tools.getMD5("ALSROBOT" + MD5Tools.getMD5(time));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Unlike the other two requests, this one sends no app token.
        NetWorks.getCoupon(sign, time, new Observer<HttpResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showToast(context, e.getLocalizedMessage());
            }

            @Override
            public void onNext(HttpResult httpResult) {
                // Only status 1 reaches the callback; other statuses just show msg as a toast.
                if (httpResult.getStatus() == 1) {
                    callBack.getCoupon(httpResult.getUrl());
                }else {
                    ToastUtil.showToast(context, httpResult.getMsg());
                }
            }
        });
    }

    /**
     * Implemented by SignPresenter, which forwards each call to its view.
     */
    interface CallBack {
        void signSuccess(String flag, String msg,String url);

        void signError(String msg);

        void getSign(List<SignDay> daysList);

        void getCoupon(String url);
    }


}
