/*
 * Runs Facebook sign-in and then trades the Facebook user id for an app session. The constructor
 * registers a callback on the LoginManager, and login() starts the permission request. On success,
 * getLoginInfo sends a Graph "me" request, and its reply feeds checkAuth, which posts the id to
 * the backend. If the backend accepts the id, the app token is stored and the FacebookListener is
 * told; otherwise BindAccountActivity opens with the id type and value. The object field carries
 * the Graph reply from the request callback to the network callback.
 */
package com.as.masterli.alsrobot.ui.user.bean;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.as.masterli.alsrobot.engin.ControllerManager;
import com.as.masterli.alsrobot.http.bean.HttpResult;
import com.as.masterli.alsrobot.http.network.NetWorks;
import com.as.masterli.alsrobot.ui.menu.manager.UserInfoManager;
import com.as.masterli.alsrobot.ui.user.bind.BindAccountActivity;
import com.as.masterli.alsrobot.utils.MD5Tools;
import com.as.masterli.alsrobot.utils.SharedPreferencesUtils;
import com.as.masterli.alsrobot.utils.ToastUtil;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import rx.Observer;

public class FaceBookLogin {
    private Activity activity;
    /**
     * Optional; every callback checks it for null. Without a listener the login still stores the
     * token and login status on success, but nothing is reported.
     */
    private FacebookListener facebookListener;
    private LoginManager loginManager;
    /**
     * The hosting Activity has to pass its onActivityResult calls to this manager, reached through
     * getCallbackManager, or the FacebookCallback registered below never fires.
     */
    private CallbackManager callbackManager;
    private List<String> permissions;

    public FaceBookLogin(Activity activity) {
        this.activity = activity;
        callbackManager = CallbackManager.Factory.create();
        Log.e("emali=","=1111");
        getLoginManager().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Log.e("emali=","=4444");
                        // Success yields only a token; the profile fields come from the separate
                        // Graph request in getLoginInfo.
                        AccessToken accessToken = loginResult.getAccessToken();
                        getLoginInfo(accessToken);
                    }

                    @Override
                    public void onCancel() {
                        if (facebookListener != null) {
                            facebookListener.facebookLoginCancel();
                        }
                        Log.e("emali=","=2222");
                    }

                    @Override
                    public void onError(FacebookException error) {
                        Log.e("emali=","=3333");
                        if (facebookListener != null) {
                            facebookListener.facebookLoginFail(error.getMessage());
                        }
                    }
                });

        permissions = Arrays.asList("email", "public_profile");
    }

    /**
     * Results arrive asynchronously through the callback registered in the constructor, which also
     * sets permissions.
     */
    public void login() {
        getLoginManager().logInWithReadPermissions(activity, permissions);
    }

    public void logout() {
        Profile.getCurrentProfile();
        getLoginManager().logOut();
    }

    /**
     * executeAsync returns at once, and the lambda runs when the reply arrives. A null object ends
     * the flow with no listener call.
     */
    public void getLoginInfo(AccessToken accessToken) {
        GraphRequest request = GraphRequest.newMeRequest(
                accessToken,
                (object, response) -> {
                    if (object != null) {
                        String uid = object.optString("id"); // facebook id
                        String userName = object.optString("name"); // 名字
                        object.optString("gender"); // 性别
                        object.optString("email"); // 邮箱

                        // The URL sits two levels deep, at picture.data.url. It is saved as the
                        // head image before the backend check, so it stays even if binding
                        // follows.
                        String pictureUrl = object.optJSONObject("picture").optJSONObject("data").optString("url");
                        ControllerManager.setCurrentUserLogin(userName);
                        SharedPreferencesUtils.setHeadUrl(pictureUrl);
                        // Kept so that checkAuth's asynchronous onNext can hand the full profile
                        // to facebookLoginSuccess.
                        this.object = object;
                        checkAuth("fb_openid",uid);

                        object.optString("locale"); // 地区

                        Log.e("objectobject"+pictureUrl,"="+object.toString());
                    }
                });

        Bundle bundle = new Bundle();
        bundle.putString("fields", "id,name,link,gender,birthday,email,picture,locale,updated_time,timezone,age_range,first_name,last_name");
        request.setParameters(bundle);
        request.executeAsync();
    }
    /**
     * Last Graph profile: written just before checkAuth is called and read in its status-1 branch.
     */
    JSONObject object;
    /**
     * Calls the backend auth check with one openid slot filled according to type, signed with a
     * timestamp token. Status 1 logs the app in; any other status sends the user to
     * BindAccountActivity to link the openid.
     */
    private void checkAuth(String type, String openid){
        String token = null;
        // Unix time in seconds; 1234567890123 ms becomes "1234567890". The same string goes to the
        // server alongside the token.
        String timestamp = String.valueOf(System.currentTimeMillis()/1000);
        try {
            // MD5 of "ALSROBOT" followed by the MD5 of the timestamp. If hashing throws, token
            // stays null and is sent as null.
            token = MD5Tools.getMD5("ALSROBOT"+MD5Tools.getMD5(timestamp));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String wx_openid = null;
        String qq_openid = null;
        String fb_openid = null;
        String tw_openid = null;

        // Only the matching slot gets the openid, and the other three stay null: ("fb_openid",
        // "42") sends fb "42" with qq, wx and tw null. An unrecognized type sends all four as
        // empty strings instead.
        if (type.equals("qq_openid")){
            qq_openid = openid;
        }else if (type.equals("wx_openid")){
            wx_openid = openid;
        }else if (type.equals("fb_openid")){
            fb_openid = openid;
        }else if (type.equals("tw_openid")){
            tw_openid = openid;
        }else{
            wx_openid = "";
            fb_openid = "";
            tw_openid = "";
            qq_openid = "";
        }

        NetWorks.checkAuth(qq_openid, wx_openid, fb_openid, tw_openid, token, timestamp, new Observer<HttpResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A network failure shows only a toast; the listener gets no failure call.
                ToastUtil.showToast(activity,e.getLocalizedMessage());
            }

            @Override
            public void onNext(HttpResult httpResult) {
                // Status 1 stores the token and login flag whether or not a listener is set, but
                // the login mode and the success call need one.
                if (httpResult.getStatus() == 1){
                    ControllerManager.setAppToken(httpResult.getToken());
                    UserInfoManager.setLoginStatus("1");
                    if (facebookListener!=null){
                        ControllerManager.setLoginMode("facebook");
                        facebookListener.facebookLoginSuccess(object);
                    }
                }else{
                    // BindAccountActivity reads these "type" and "openid" extras in initView.
                    Bundle bundle = new Bundle();
                    bundle.putString("type",type);
                    bundle.putString("openid",openid);
                    Intent intent = new Intent(activity,BindAccountActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
            }
        });
    }

    /**
     * Lazily caches the LoginManager singleton; the constructor's first call fills it.
     */
    private LoginManager getLoginManager() {
        if (loginManager == null) {
            loginManager = LoginManager.getInstance();
        }

        return loginManager;
    }

    public CallbackManager getCallbackManager() {
        return callbackManager;
    }

    public void setFacebookListener(FacebookListener facebookListener) {
        this.facebookListener = facebookListener;
    }

    public interface FacebookListener {
        void facebookLoginSuccess(JSONObject object);

        void facebookLoginFail(String msg);

        void facebookLoginCancel();
    }
}
