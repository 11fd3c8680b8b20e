/*
 * Static entry points for the app's HTTP calls. Most public methods pass their arguments unchanged
 * to the NetService method of the same name on one shared proxy, then hand the resulting
 * Observable and the caller's Observer to setSubscribe. setSubscribe subscribes immediately, so
 * the call starts when a wrapper is invoked, runs off the main thread, and delivers its result or
 * error on the Android main thread. The wrappers return nothing, and results reach callers only
 * through the observer callbacks. requestWeChat chains two service calls before subscribing, and
 * the second userAuth overload calls getUserInfo instead.
 */
package com.as.masterli.alsrobot.http.network;

import com.as.masterli.alsrobot.http.bean.BlocklyProject;
import com.as.masterli.alsrobot.http.bean.BlocklyResult;
import com.as.masterli.alsrobot.http.bean.HttpResult;
import com.as.masterli.alsrobot.http.bean.SignDay;
import com.as.masterli.alsrobot.http.bean.UserInfo;
import com.as.masterli.alsrobot.http.netapi.NetService;
import com.as.masterli.alsrobot.http.utils.RetrofitUtils;
import com.as.masterli.alsrobot.ui.enter_ad.bean.AdInfo;
import com.as.masterli.alsrobot.ui.menu.bean.Update;
import com.as.masterli.alsrobot.ui.user.bean.WeChatUser;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NetWorks extends RetrofitUtils {
    /**
     * Built once when the class loads, from the Retrofit instance that getRetrofit returns.
     * Retrofit.create yields a proxy that turns each NetService method into an HTTP call, and
     * every wrapper below shares this one proxy.
     */
    protected static final NetService service = getRetrofit().create(NetService.class);
    /**
     * One day in seconds: 60 * 60 * 24 = 86400.
     */
    protected static final long CACHE_STALE_SEC = 60 * 60 * 24;
    /**
     * Standard Cache-Control value: answer only from the local cache, and accept a stored response
     * up to 86400 seconds past its freshness. In OkHttp, a request with no cached copy gets an
     * unsatisfiable response rather than a network call.
     */
    protected static final String CACHE_CONTROL_CACHE = "only-if-cached, max-stale=" + CACHE_STALE_SEC;;
    /**
     * max-age=0 makes any cached copy count as stale at once, so the response has to come from the
     * server or be revalidated with it.
     */
    protected static final String CACHE_CONTROL_NETWORK = "max-age=0";

    public static void sendRegisterSMS(String country_code,String phone,String random_code,String app_version,
                                        Observer<HttpResult> observers){
        Observable<HttpResult> observable = service.sendRegisterSMS(country_code, phone, random_code, app_version);
        setSubscribe(observable,observers);
    }
    public static void appLogout(String email_or_mobile, String pwd, String ep, String check_code, Observer<HttpResult> observers) {
        Observable<HttpResult> observable = service.appLogout(email_or_mobile, pwd, ep, check_code);
        setSubscribe(observable,observers);
    }
    public static void sendEmail(String email, Observer<HttpResult> observers){
        Observable<HttpResult> observable = service.sendEmail(email);
        setSubscribe(observable,observers);
    }


    public static void getCamerTypes(String email_or_mobile, String pwd, Observer<HttpResult> observers) {
        Observable<HttpResult> observable = service.getCamerTypes(email_or_mobile, pwd);
        setSubscribe(observable,observers);
    }
    /**
     * WeChat sign-in: the auth code is exchanged for an access token and openid, and those for the profile.
     */
    public static void requestWeChat(String appid, String secret, String code, Observer<WeChatUser> observers) {
        // flatMap starts the profile request only after the token response arrives, using that
        // response's access token and openid. If the first call fails, the second is never made
        // and the error goes straight to the observer's onError.
        Observable<WeChatUser> observable = service.requestWeChat(appid, secret, code, "authorization_code")
                .flatMap(token -> service.getWeChatUser(token.getAccess_token(), token.getOpenid()));
        setSubscribe(observable,observers);
    }
    public static void emailRegister(String email, Observer<HttpResult> observers) {
        Observable<HttpResult> observable = service.emailRegister(email);
        setSubscribe(observable,observers);
    }
    public static void getAd(String type, String width, Observer<AdInfo> observers) {
        Observable<AdInfo> observable = service.getAd(type, width);
        setSubscribe(observable,observers);
    }
    public static void checkVersion(String webFlag, String androidFlag, String versionCode, String versionName, Observer<Update> observers) {
        Observable<Update> observable = service.checkVersion(webFlag, androidFlag, versionCode, versionName);
        setSubscribe(observable,observers);
    }
    public static void checkAuth(String real_name,String card_number,String front_img,String back_img,String email,String mobile, Observer<HttpResult> observers) {
        Observable<HttpResult> observable = service.checkAuth(real_name, card_number, front_img, back_img,email,mobile);
        setSubscribe(observable,observers);
    }
    public static void userAuth(String user_id, String auth_status, String real_name,String front_img,String back_img,String card_number,
                                String auth_region,String nationality,String sex, Observer<HttpResult> observers){
        Observable<HttpResult> observable = service.userAuth(user_id,auth_status,real_name,front_img,back_img,card_number,auth_region,nationality,sex);
        setSubscribe(observable,observers);
    }
    /**
     * Although it shares its name with the overload above, this one calls getUserInfo and delivers
     * a UserInfo rather than an HttpResult.
     */
    public static void userAuth(String user_id, String auth_status, String email,String mobile, Observer<UserInfo> observers){
        Observable<UserInfo> observable = service.getUserInfo(user_id,auth_status,email,mobile);
        setSubscribe(observable,observers);
    }
    public static void userJump(String user_id, String customer_id,String email,String mobile,String real_name,String nationality,String android_version,String app_version,String sex, Observer<HttpResult> observers){
        Observable<HttpResult> observable = service.userJump(user_id,customer_id,email,mobile,real_name,nationality,android_version,app_version,sex);
        setSubscribe(observable,observers);
    }
    /**
     * head_portrait travels as a plain string next to the multipart body part. Both are forwarded
     * as given, so the caller builds the part.
     */
    public static void updateUserInfo(String user_id,String head_portrait,String real_name,String email,String mobile,MultipartBody.Part body,String sex,String birthday,String age,Observer<HttpResult> observers ){
        Observable<HttpResult> observable = service.updateUserInfo(user_id, head_portrait, real_name, email, mobile,body,sex, birthday, age);
        setSubscribe(observable,observers);
    }
    public static void appRegister(String account, String telephone, String email, String password, String verify_code, String appFlage, Observer<HttpResult> observers) {
        Observable<HttpResult> observable = service.appRegister(account, telephone, email, password, verify_code, appFlage);
        setSubscribe(observable,observers);
    }
    public static void appLogin(String nationality, String rand, String sign, String android_version, String app_version,Observer<HttpResult> observers) {
        Observable<HttpResult> observable = service.appLogin(nationality, rand, sign, android_version, app_version);
        setSubscribe(observable,observers);
    }

    /**
     * sendCode, sendCode_wangji and sendCode_zhuce take identical parameters. They differ only in
     * which service method, and so which request, they invoke.
     */
    public static void sendCode(String nationality, String username, String bizType, String verifyCode, Observer<HttpResult> observers){
        Observable<HttpResult> observable = service.sendCode(nationality, username, bizType, verifyCode);
        setSubscribe(observable, observers);
    }
    public static void sendCode_wangji(String nationality, String username, String bizType, String verifyCode, Observer<HttpResult> observers){
        Observable<HttpResult> observable = service.sendCode_wangji(nationality, username, bizType, verifyCode);
        setSubscribe(observable, observers);
    }
    public static void sendCode_zhuce(String nationality, String username, String bizType, String verifyCode, Observer<HttpResult> observers){
        Observable<HttpResult> observable = service.sendCode_zhuce(nationality, username, bizType, verifyCode);
        setSubscribe(observable, observers);
    }

    public static void updatePwd(String username,String nationality,String bizType,String newPwd,String verifyCode ,Observer<HttpResult> observers){
        Observable<HttpResult> observable = service.updatePwd(username,nationality,bizType,newPwd,verifyCode);
        setSubscribe(observable,observers);
    }
    /**
     * The avatar arrives as a ready-built RequestBody. This wrapper neither reads nor encodes the
     * file.
     */
    public static void updateUserAvatar(String userId, RequestBody fileAvatar,Observer<HttpResult> observers){
        Observable<HttpResult> observable = service.updateUserAvatar(userId, fileAvatar);
        setSubscribe(observable,observers);
    }
    public static void setSign(String ts,String uid,String sign,Observer<HttpResult> observers){
        Observable<HttpResult> observable = service.setSign(ts, uid, sign);
        setSubscribe(observable,observers);
    }
    /**
     * Takes the same ts, uid, sign triple as setSign but delivers a list of SignDay entries
     * instead of an HttpResult.
     */
    public static void getSign(String ts,String uid,String sign,Observer<List<SignDay>> observers){
        Observable<List<SignDay>> observable = service.getSign(ts, uid, sign);
        setSubscribe(observable,observers);
    }
    public static void getCoupon(String ts,String uid,Observer<HttpResult> observers){
        Observable<HttpResult> observable = service.getCoupon(ts, uid);
        setSubscribe(observable,observers);
    }
    public static void saveProject(String ts,String uid,String sign,String project_content,String use_num,String project_type,String title,String
            client_id,String client_name,String like_str,String note,String img,Observer<HttpResult> observers){
        Observable<HttpResult> observable = service.saveProject(ts, uid, sign,project_content, use_num, project_type, title,
                client_id,client_name,like_str,note,img);
        setSubscribe(observable,observers);
    }
    public static void getUserProject(String ts,String uid,String sign,Observer<List<BlocklyProject>> observers){
        Observable<List<BlocklyProject>> observable = service.getUserProject(ts, uid, sign);
        setSubscribe(observable,observers);
    }
    /**
     * Unlike the other project calls, this one takes no sign value, only ts, uid and the project
     * id.
     */
    public static void getProjectByCode(String ts,String uid,String id,Observer<BlocklyResult> observers){
        Observable<BlocklyResult> observable = service.getProjectByCode(ts, uid, id);
        setSubscribe(observable,observers);
    }
    /**
     * Argument order differs from saveProject: here title comes before project_content, and id
     * follows project_type. The call forwards them in the order received, so callers must match
     * this signature rather than saveProject's.
     */
    public static void editProject(String ts,String uid,String sign,String title,String project_content,String use_num,String project_type,String id,
                                   String client_id,String client_name,String like_str,Observer<HttpResult> observers){
        Observable<HttpResult> observable = service.editProject(ts, uid, sign,title, project_content, use_num, project_type, id,
                client_id,client_name,like_str);
        setSubscribe(observable,observers);
    }
    public static void delProject(String ts,String uid,String sign,String id,Observer<HttpResult> observers){
        Observable<HttpResult> observable = service.delProject(ts, uid, sign, id);
        setSubscribe(observable,observers);
    }
    /**
     * Takes both id and project_id, along with the recipient's ts_to and uid_to. All of them are
     * forwarded untouched.
     */
    public static void shareProject(String ts,String uid,String sign,String id,String ts_to,String uid_to,String content,String project_id,Observer<HttpResult> observers){
        Observable<HttpResult> observable = service.shareProject(ts, uid, sign, id,ts_to, uid_to, content, project_id);
        setSubscribe(observable,observers);
    }

    /**
     * The response is delivered as a raw String, with no bean mapping at this layer.
     */
    public static void basicGeneral(String image,Observer<String> observers){
        Observable<String> observable = service.basicGeneral(image);
        setSubscribe(observable,observers);
    }
    /**
     * In RxJava 1 the subscribeOn nearest the source decides where subscription happens, so the
     * work starts on the io scheduler. observeOn then moves onNext, onError and onCompleted to the
     * Android main thread, so observers may update views directly.
     */
    public static  <T> void setSubscribe(Observable<T> observable, Observer<T > observers){
        observable.subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observers);
    }
    /**
     * Same scheduling as setSubscribe, but fixed to Object types for callers whose observable is
     * not generically typed.
     */
    public static void setSubscribe2(Observable<Object> observable, Observer<Object> observers){
        observable.subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observers);
    }
}
