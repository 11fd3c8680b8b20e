/*
 * Sends the account-binding network requests for the bind screen: SMS, email and verification-code
 * requests, plus the bind and skip calls that attach a third-party openid. Every request is signed
 * the same way, with a timestamp in whole seconds and an MD5 of a fixed prefix joined to the MD5
 * of that timestamp. The three code-sending methods first ask for the READ_PHONE_STATE permission
 * through RxPermissions and contact the server only if it is granted. Replies are shown as toasts.
 * On a bind or skip reply with status 1, the token and login flag are stored and the CallBack
 * given at construction is fired.
 */
package com.as.masterli.alsrobot.ui.user.bind;

import android.Manifest;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.base.model.BaseModel;
import com.as.masterli.alsrobot.engin.ControllerManager;
import com.as.masterli.alsrobot.http.bean.HttpResult;
import com.as.masterli.alsrobot.http.network.NetWorks;
import com.as.masterli.alsrobot.ui.menu.manager.UserInfoManager;
import com.as.masterli.alsrobot.utils.LoginMatchUtils;
import com.as.masterli.alsrobot.utils.MD5Tools;
import com.as.masterli.alsrobot.utils.ToastUtil;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.Observer;
import rx.functions.Action1;

public class BindAccountModel extends BaseModel {
    /**
     * Kept from the constructor and used for permission requests, toasts and string lookups.
     */
    Context context;
    /**
     * Receiver for bindFinish, fired only when a bind or skip reply has status 1.
     */
    CallBack callBack;

    public BindAccountModel(Context context,CallBack callBack) {
        super(context);
        this.context = context;
        this.callBack = callBack;
    }

    /**
     * Asks the server to send an SMS code to the mobile number. The code argument is passed
     * through LoginMatchUtils.bindIsCN, and that result goes along with the request.
     */
    public void sendRegisterSMS(final String mobile,final String code){
        // The network call happens inside the permission callback, so this method returns before
        // any request is made. A denied permission ends with a toast instead.
        RxPermissions.getInstance(context).request( Manifest.permission.READ_PHONE_STATE )//先申请权限
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            //允许所需的操作
                            String timestamp = "" + (System.currentTimeMillis() / 1000);
                            String signMd5 = null;
                            try {
                                // The sign is MD5(prefix + MD5(timestamp)). If hashing throws, the
                                // trace is printed and signMd5 stays null, which is still sent.
                                signMd5 = MD5Tools.getMD5("ALSROBOT" + MD5Tools.getMD5(timestamp));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Log.e("bindIsCN",""+ LoginMatchUtils.bindIsCN(code));
                            // The server message or error text is shown as a toast either way, and
                            // nothing is reported to the callback.
                            NetWorks.sendRegisterSMS(mobile, signMd5, timestamp, LoginMatchUtils.bindIsCN(code),new rx.Observer<HttpResult>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    ToastUtil.showToast(context, e.getLocalizedMessage());
                                }

                                @Override
                                public void onNext(HttpResult httpResult) {
                                    ToastUtil.showToast(context,httpResult.getMsg());
                                }
                            });
                        } else {
                            ToastUtil.showToast(context,context.getString(R.string.permission_fail));
                        }
                    }

                });

    }

    /**
     * Email variant of the code request. The country flag comes from LoginMatchUtils.isCN(context)
     * rather than from a passed code.
     */
    public void sendEmail(final String email){
        RxPermissions.getInstance(context).request( Manifest.permission.READ_PHONE_STATE )//先申请权限
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            //允许所需的操作
            String signMd5 = null;
            String timestamp = "" + (System.currentTimeMillis() / 1000);
            try {
                signMd5 = MD5Tools.getMD5("ALSROBOT" + MD5Tools.getMD5(timestamp));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The query string is built by hand. Only the email goes through Uri.encode, so
            // characters such as @ or + in the address stay inside their own parameter.
            NetWorks.sendEmail("http://203.0.113.18/alsapp/public/api/user/sendEmail?email="+Uri.encode(email)+"&sign="+signMd5+"&time="+timestamp+"&country="+ LoginMatchUtils.isCN(context),new rx.Observer<HttpResult>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    ToastUtil.showToast(context, e.getLocalizedMessage());
                }

                @Override
                public void onNext(HttpResult httpResult) {
                    ToastUtil.showToast(context,httpResult.getMsg());
                }
            });
                        } else {
                            ToastUtil.showToast(context,context.getString(R.string.permission_fail));
                        }
                    }

                });

    }

    /**
     * Binds the third-party openid to the account given by identity and countryPhoneNumb. Unlike
     * the code requests, it asks for no permission.
     */
    public void userAuth(String identity,String countryPhoneNumb,final String type,final String openid){
            String signMd5 = null;
            String timestamp = "" + (System.currentTimeMillis() / 1000);
            try {
                signMd5 = MD5Tools.getMD5("ALSROBOT" + MD5Tools.getMD5(timestamp));
            } catch (Exception e) {
                e.printStackTrace();
            }

            String qq_openid = null;
            String wx_openid = null;
            String fb_openid = null;
            String tw_openid = null;

            // Only the openid field named by type carries the value, and the other three stay
            // null. For example, type "wx_openid" sends wx_openid=openid and null for qq, fb and
            // tw. Matching is case-sensitive, and a null type makes equals throw before any
            // request.
            if (type.equals("qq_openid")){
                qq_openid = openid;
            }else if (type.equals("wx_openid")){
                wx_openid = openid;
            }else if (type.equals("fb_openid")){
                fb_openid = openid;
            }else if (type.equals("tw_openid")){
                tw_openid = openid;
            }else{
                // An unrecognised type sends all four fields as empty strings instead of null, so
                // the openid is not sent at all.
                qq_openid = "";
                wx_openid = "";
                fb_openid = "";
                tw_openid = "";
            }
            NetWorks.userAuth(signMd5, timestamp, identity, countryPhoneNumb,qq_openid,wx_openid,fb_openid,tw_openid,"1",new rx.Observer<HttpResult>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    ToastUtil.showToast(context, e.getLocalizedMessage());
                }

                @Override
                public void onNext(HttpResult httpResult) {
                    ToastUtil.showToast(context,httpResult.getMsg());
                    Log.e("绑定", "type=" + type);
                    Log.e("绑定","openid=" + openid);
                    Log.e("绑定","identity=" + identity);
                    Log.e("绑定","httpResult.getStatus()=" + httpResult.getStatus());
                    Log.e("绑定","httpResult.getMsg()=" + httpResult.getMsg());
                    // Status 1 is the only success case handled. The returned token is stored on
                    // ControllerManager, the login status is set to "1", and only then is the
                    // presenter told through bindFinish. Any other status just leaves the toast.
                    if (httpResult.getStatus() == 1){
                        ControllerManager.setAppToken(httpResult.getToken());
                        UserInfoManager.setLoginStatus("1");
                        callBack.bindFinish();
                    }
                }
            });

    }

    /**
     * Same signing, openid selection and reply handling as userAuth, but sent through
     * NetWorks.userJump. The presenter's skip calls it with empty identity and countryPhoneNumb.
     */
    public void userJump(String identity,String countryPhoneNumb,final String type,final String openid){
            String signMd5 = null;
            String timestamp = "" + (System.currentTimeMillis() / 1000);
            try {
                signMd5 = MD5Tools.getMD5("ALSROBOT" + MD5Tools.getMD5(timestamp));
            } catch (Exception e) {
                e.printStackTrace();
            }

            String qq_openid = null;
            String wx_openid = null;
            String fb_openid = null;
            String tw_openid = null;
            if (type.equals("qq_openid")){
                qq_openid = openid;
            }else if (type.equals("wx_openid")){
                wx_openid = openid;
            }else if (type.equals("fb_openid")){
                fb_openid = openid;
            }else if (type.equals("tw_openid")){
                tw_openid = openid;
            }else{
                qq_openid = "";
                wx_openid = "";
                fb_openid = "";
                tw_openid = "";
            }

            NetWorks.userJump(signMd5, timestamp, identity, countryPhoneNumb,qq_openid,wx_openid,fb_openid,tw_openid,"1", new rx.Observer<HttpResult>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    ToastUtil.showToast(context, e.getLocalizedMessage());
                }

                @Override
                public void onNext(HttpResult httpResult) {
                    ToastUtil.showToast(context,httpResult.getMsg());
                    Log.e("绑定", "type=" + type);
                    Log.e("绑定","openid=" + openid);
                    Log.e("绑定","identity=" + identity);
                    Log.e("绑定","httpResult.getStatus()=" + httpResult.getStatus());
                    Log.e("绑定","httpResult.getMsg()=" + httpResult.getMsg());
                    // As in userAuth, a status-1 reply stores the token and login flag before
                    // bindFinish runs.
                    if (httpResult.getStatus() == 1){
                        ControllerManager.setAppToken(httpResult.getToken());
                        UserInfoManager.setLoginStatus("1");
                        callBack.bindFinish();
                    }
                }
            });

    }

    /**
     * Updates ControllerManager's chosen device index and then calls setCurrentBleUUID, in that
     * order.
     */
    public void setDeviceIndex(int index){
        ControllerManager.setCurrentChooseDeviceIndex(index);
        ControllerManager.setCurrentBleUUID();
    }

    /**
     * Requests a verification code for identity behind the same permission check as
     * sendRegisterSMS. The code argument, which the presenter calls country, goes through
     * LoginMatchUtils.bindIsCN.
     */
    public void sendCode(final String identity, final String code){
        RxPermissions.getInstance(context).request( Manifest.permission.READ_PHONE_STATE )//先申请权限
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            //允许所需的操作
                            String signMd5 = null;
                            String timestamp = "" + (System.currentTimeMillis() / 1000);
                            try {
                                signMd5 = MD5Tools.getMD5("ALSROBOT" + MD5Tools.getMD5(timestamp));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            NetWorks.sendCode(identity, signMd5, timestamp, LoginMatchUtils.bindIsCN(code),new rx.Observer<HttpResult>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    ToastUtil.showToast(context, e.getLocalizedMessage());
                                }

                                @Override
                                public void onNext(HttpResult httpResult) {
                                    ToastUtil.showToast(context,httpResult.getMsg());
                                }
                            });
                        } else {
                            ToastUtil.showToast(context,context.getString(R.string.permission_fail));
                        }
                    }

                });

    }

    /**
     * Implemented by the presenter to pass a finished bind or skip on to its view.
     */
    interface CallBack {
        public void bindFinish();

    }

}
