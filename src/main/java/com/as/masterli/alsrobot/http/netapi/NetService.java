/*
 * Declares the app's HTTP endpoints for Retrofit to implement: relative paths resolve against the
 * base URL of the Retrofit instance, while absolute URLs in an annotation or a @Url argument
 * bypass it. Every method returns an RxJava 1 Observable, so an RxJava call adapter must be
 * registered and a request is sent only once the Observable is subscribed. Most calls send
 * caller-supplied sign and time fields; user-specific ones, such as getUserInfo and the project
 * edit, save, delete and share calls, add a token. The server receives the @Field names, not the
 * Java parameter names.
 */
package com.as.masterli.alsrobot.http.netapi;

import com.as.masterli.alsrobot.http.bean.BlocklyProject;
import com.as.masterli.alsrobot.http.bean.BlocklyResult;
import com.as.masterli.alsrobot.http.bean.HttpResult;
import com.as.masterli.alsrobot.http.bean.SignDay;
import com.as.masterli.alsrobot.http.bean.UserInfo;
import com.as.masterli.alsrobot.ui.enter_ad.bean.AdInfo;
import com.as.masterli.alsrobot.ui.menu.bean.Update;
import com.as.masterli.alsrobot.ui.user.bean.WeChatUser;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 管理所有Method
 */

public interface NetService {

    /**
     * 第三方账号认证
     */
    @FormUrlEncoded
    @POST("public/api/user/userAuth")
    Observable<HttpResult> userAuth(@Field("sign") String sign, @Field("time") String time,
                                    @Field("identity") String email, @Field("code") String eid,
                                    @Field("qq_openid") String wid, @Field("wx_openid") String fid,
                                    @Field("fb_openid") String gid, @Field("tw_openid") String twid, @Field("appType") String appType);

    /**
     * 验证权限
     */
    @FormUrlEncoded
    @POST("public/api/user/checkAuth")
    Observable<HttpResult> checkAuth(@Field("qq_openid") String qq_openid, @Field("wx_openid") String wx_openid,
                                     @Field("fb_openid") String fbid, @Field("tw_openid") String twitter_id,
                                     @Field("sign") String sign, @Field("time") String time);

    /**
     * 用户登录
     */
    @FormUrlEncoded
    @POST("public/api/user/login")
    Observable<HttpResult> appLogin(@Field("sign") String sign, @Field("time") String time,
                                    @Field("identity") String email, @Field("pwd") String pwd, @Field("appType") String appType);

    /**
     * 获取用户信息
     */
    @FormUrlEncoded
    @POST("public/api/user/getUserInfo")
    Observable<UserInfo> getUserInfo(@Field("token") String token,
                                     @Field("sign") String sign,
                                     @Field("time") String time,
                                     @Field("appType") String appType);


    /**
     * 修改用户信息
     */
    @Multipart
    @POST("public/api/user/updateUser")
    Observable<HttpResult> updateUserInfo(@Query("appType") String appType,
                                          @Query("token") String toke,
                                          @Query("sign") String sign,
                                          @Query("time") String time,
                                          @Query("name") String name,
                                          @Part MultipartBody.Part file,
                                          @Query("sex") String sex,
                                          @Query("area") String area,
                                          @Query("address") String address);

    /**
     * Posts the given RequestBody as the raw body to a full URL chosen by the caller, so the base
     * URL is not used; the content type comes from the RequestBody itself.
     */
    @POST
    Observable<HttpResult> updateUserAvatar(@Url String url, @Body RequestBody requestBody);

    /**
     * 获取签到记录
     */
    @FormUrlEncoded
    @POST("public/api/user/getSign")
    Observable<List<SignDay>> getSign(@Field("token") String token, @Field("sign") String sign, @Field("time") String time);


    /**
     * 签到
     */
    @FormUrlEncoded
    @POST("public/api/user/setSign")
    Observable<HttpResult> setSign(@Field("token") String token, @Field("sign") String sign, @Field("time") String time);

    /**
     * Carries no token or user field, only sign and time, and returns the generic HttpResult.
     */
    @FormUrlEncoded
    @POST("public/api/user/getCoupon")
    Observable<HttpResult> getCoupon(@Field("sign") String sign, @Field("time") String time);

    /**
     * 获取用户项目列表
     */
    @FormUrlEncoded
    @POST("public/api/user/getUserProject")
    Observable<List<BlocklyProject>> getUserProject(@Field("token") String token, @Field("sign") String sign, @Field("time") String time);

    /**
     * 微信登录获取access_token
     */
    @FormUrlEncoded
    @POST("https://api.weixin.qq.com/sns/oauth2/access_token")
    Observable<HttpResult> requestWeChat(@Field("appid") String appid, @Field("secret") String secret, @Field("code") String code, @Field("grant_type") String grant_type);

    /**
     * 微信登录获取用户信息
     */
    @GET("https://api.weixin.qq.com/sns/userinfo")
    Observable<WeChatUser> getWeChatUser(@Query("access_token") String access_token, @Query("openid") String openid);

    /**
     * 人脸识别
     */
    @FormUrlEncoded
    @POST
    Observable<HttpResult> getCamerTypes(@Url String url, @Field("image") String image);

    /**
     * 通用文字识别
     */
    @FormUrlEncoded
    @POST("https://www.robotvendor.example/admin.php/aip/ocr/basicGeneral0")
    Observable<String> basicGeneral(@Field("image") String image);


    /**
     * The three sendCode variants send the same four fields, identity, sign, time and country, and
     * differ only in the endpoint path they post to.
     */
    @FormUrlEncoded
    @POST("public/api/user/sendCode")
    Observable<HttpResult> sendCode(@Field("identity") String email, @Field("sign") String sign, @Field("time") String time,
                                    @Field("country") String country);

    /**
     * Same fields as sendCode, posted to the sendCode_wangji path; the returned HttpResult is the
     * only outcome the caller sees.
     */
    @FormUrlEncoded
    @POST("public/api/user/sendCode_wangji")
    Observable<HttpResult> sendCode_wangji(@Field("identity") String email, @Field("sign") String sign,
                                           @Field("time") String time, @Field("country") String country);

    /**
     * Same fields as sendCode, posted to the sendCode_zhuce path; callers choose among the three
     * variants by path alone.
     */
    @FormUrlEncoded
    @POST("public/api/user/sendCode_zhuce")
    Observable<HttpResult> sendCode_zhuce(@Field("identity") String email, @Field("sign") String sign,
                                          @Field("time") String time, @Field("country") String country);

    /**
     * Creates an account from identity, code and pwd plus appType; pwd goes into the url-encoded
     * body exactly as passed, since nothing in this declaration transforms it.
     */
    @FormUrlEncoded
    @POST("public/api/user/register")
    Observable<HttpResult> appRegister(@Field("sign") String sign, @Field("time") String time,
                                       @Field("identity") String identity, @Field("code") String code,
                                       @Field("pwd") String pwd, @Field("appType") String appType);

    /**
     * Fetches a project by its code with no token, and unlike most calls here deserializes into
     * BlocklyResult rather than HttpResult.
     */
    @FormUrlEncoded
    @POST("public/api/user/getProjectByCode")
    Observable<BlocklyResult> getProjectByCode(@Field("code") String code, @Field("sign") String sign, @Field("time") String time);

    /**
     * Takes the same nine fields as userAuth: sign, time, identity, code, the four openid fields
     * and appType. Only the endpoint path differs.
     */
    @FormUrlEncoded
    @POST("public/api/user/userJump")
    Observable<HttpResult> userJump(@Field("sign") String sign, @Field("time") String time, @Field("identity") String email,
                                    @Field("code") String code, @Field("qq_openid") String wid, @Field("wx_openid") String fid,
                                    @Field("fb_openid") String gid, @Field("tw_openid") String twid, @Field("appType") String appType);

    /**
     * Sends identity, code and the new pwd with sign and time; no token is included, so the
     * request identifies the user by identity and code alone.
     */
    @FormUrlEncoded
    @POST("public/api/user/updatePwd")
    Observable<HttpResult> updatePwd(@Field("sign") String sign, @Field("time") String time, @Field("identity") String email,
                                     @Field("code") String eid, @Field("pwd") String pwd);

    /**
     * Needs only sign and time and deserializes the reply straight into AdInfo instead of a
     * wrapped HttpResult.
     */
    @FormUrlEncoded
    @POST("public/api/ad/getAd")
    Observable<AdInfo> getAd(@Field("sign") String sign, @Field("time") String time);

    /**
     * Sends the full project payload, color, data, name, id, svgCanvas and its svg_h and svg_w
     * size, plus token; the Java parameter oldName goes out as the form field code, and unlike
     * saveProject no appType is sent.
     */
    @FormUrlEncoded
    @POST("public/api/user/editProject")
    Observable<HttpResult> editProject(@Field("token") String token, @Field("sign") String sign,
                                       @Field("time") String time, @Field("color") String color, @Field("data") String data,
                                       @Field("name") String name, @Field("id") String id, @Field("svgCanvas") String svgCanvas,
                                       @Field("svg_h") String svg_h, @Field("svg_w") String svg_w, @Field("code") String oldName);

    /**
     * 上传当前项目
     */
    @FormUrlEncoded
    @POST("public/api/user/saveProject")
    Observable<HttpResult> saveProject(@Field("token") String token, @Field("sign") String sign,
                                       @Field("time") String time, @Field("color") String color,
                                       @Field("data") String data, @Field("name") String name,
                                       @Field("id") String id, @Field("svgCanvas") String svgCanvas,
                                       @Field("svg_h") String svg_h, @Field("svg_w") String svg_w,
                                       @Field("code") String code, @Field("appType") String appType);

    /**
     * Deletes by project id; needs token, sign and time and returns only HttpResult.
     */
    @FormUrlEncoded
    @POST("public/api/user/delProject")
    Observable<HttpResult> delProject(@Field("token") String token, @Field("sign") String sign,
                                      @Field("time") String time, @Field("id") String id);

    /**
     * Sends projectName under the form field name, together with token, id, data, code and
     * appType.
     */
    @FormUrlEncoded
    @POST("public/api/user/shareProject")
    Observable<HttpResult> shareProject(@Field("name") String projectName, @Field("token") String token, @Field("sign") String sign,
                                        @Field("time") String time, @Field("id") String id, @Field("data") String data,
                                        @Field("code") String code, @Field("appType") String appType);

    /**
     * Posts version and type with sign and time; the reply is parsed into Update, so any update
     * decision must be read from that object.
     */
    @FormUrlEncoded
    @POST("public/api/user/checkVersion")
    Observable<Update> checkVersion(@Field("sign") String sign, @Field("time") String time,
                                    @Field("version") String version, @Field("type") String type);

    /**
     * Sends token and appType with sign and time; as with every call here, the logout request is
     * not sent until the returned Observable is subscribed.
     */
    @FormUrlEncoded
    @POST("public/api/user/appLogout")
    Observable<HttpResult> appLogout(@Field("token") String token, @Field("sign") String sign,
                                     @Field("time") String time, @Field("appType") String appType);

    /**
     * Sends mobile and country with sign and time; unlike the sendCode calls, the number goes in a
     * field named mobile rather than identity.
     */
    @FormUrlEncoded
    @POST("public/api/user/sendRegisterSMS")
    Observable<HttpResult> sendRegisterSMS(@Field("mobile") String mobile, @Field("sign") String sign,
                                           @Field("time") String time, @Field("country") String country);

    /**
     * GET to a URL the caller builds in full; any query parameters must already be in that string,
     * since the method declares none.
     */
    @GET
    Observable<HttpResult> emailRegister(@Url String url);

    @GET()
    Observable<HttpResult> sendEmail(@Url String url);
}
