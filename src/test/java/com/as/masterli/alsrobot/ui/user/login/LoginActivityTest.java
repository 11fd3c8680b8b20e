/*
 * Tests of LoginActivity, each on a fresh UserTests.setUp. A test drives clicks and typed text,
 * then uses await to run the main looper until the screen finishes, a toast appears or an activity
 * is started, and checks ControllerManager, SharedPreferencesUtils and StandInServer. Third-party
 * sign-in works by installing the partner package in the shadow package manager and handing the
 * screen a result through receiveResult. WeChat's answer first passes through WXEntryActivity
 * (weChatAnswer, answerWeChat), and weChatSignIn carries it back to the login screen.
 */
package com.as.masterli.alsrobot.ui.user.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.engin.ControllerManager;
import com.as.masterli.alsrobot.http.network.NetWorks;
import com.as.masterli.alsrobot.ui.homepage.HomePageActivity;
import com.as.masterli.alsrobot.ui.user.UserTests;
import com.as.masterli.alsrobot.ui.user.bind.BindAccountActivity;
import com.as.masterli.alsrobot.ui.user.countrycode.CountryActivity;
import com.as.masterli.alsrobot.ui.user.register.RegisterActivity;
import com.as.masterli.alsrobot.ui.web.WebDealActivity;
import com.as.masterli.alsrobot.utils.Contants;
import com.as.masterli.alsrobot.utils.SharedPreferencesUtils;
import com.as.masterli.alsrobot.wxapi.WXEntryActivity;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rx.observers.Observers;

import standin.StandInServer;

import static com.as.masterli.alsrobot.ui.user.UserTests.await;
import static com.as.masterli.alsrobot.ui.user.UserTests.awaitStarted;
import static com.as.masterli.alsrobot.ui.user.UserTests.className;
import static com.as.masterli.alsrobot.ui.user.UserTests.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login screen: phone login, its error paths, QQ, LINE and WeChat sign-in (to a server session), country, pages, logout notice. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        UserTests.setUp();
    }

    /**
     * Passing null builds the screen with no extras; tests that need extras, such as the logout
     * notice, pass their own intent.
     */
    private LoginActivity open(Intent intent) {
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /**
     * Only fills the phone and password fields and clicks submit; callers wait for whatever
     * outcome they expect.
     */
    private LoginActivity typeAndSubmit(String phone, String pwd) {
        LoginActivity activity = open(null);
        ((EditText) activity.findViewById(R.id.login_input_phone_et)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_login_pwd)).setText(pwd);
        click(activity, R.id.login_commit_btn);
        return activity;
    }

    /**
     * Registers a package with nothing but its name, which is enough for the screen to find QQ,
     * LINE or WeChat installed.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void phoneLoginStoresTokenAndOpensHome() {
        StandInServer.addAccount("13800000001", "secret1");
        LoginActivity activity = typeAndSubmit("13800000001", "secret1");
        await(activity::isFinishing);
        assertEquals(HomePageActivity.class.getName(), className(shadowOf(activity).getNextStartedActivity()));
        assertEquals("1", SharedPreferencesUtils.getLoginStatus());
        // The login mode tells phone login apart from the "wechat" mode checked further down.
        assertEquals("phone", ControllerManager.getLoginMode());
        assertEquals("13800000001", ControllerManager.getCurrentUserLogin());
        assertTrue(ControllerManager.getAppToken().length() > 0);
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() {
        StandInServer.addAccount("13800000002", "secret2");
        LoginActivity activity = typeAndSubmit("13800000002", "secret9");
        // The toast text comes from the server's reply, which arrives off the main thread, hence
        // the await.
        await(() -> "wrong account or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // After the failed reply the submit button is clickable again, so the user can retry.
        assertTrue(activity.findViewById(R.id.login_commit_btn).isClickable());
    }

    @Test
    public void emptyPasswordIsRefusedBeforeAnyRequest() {
        // A password of only spaces counts as empty. The toast is checked with no await, so it was
        // shown during the click's own looper run, before any reply could arrive.
        LoginActivity activity = typeAndSubmit("13800000003", "  ");
        assertEquals(activity.getString(R.string.pwd_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void qqSignInWithoutLinkedAccountOpensBindScreen() throws Exception {
        install("com.tencent.mobileqq");
        // The profile JSON is keyed by openid; its nickname "Qi" is what ends up as the current
        // login below.
        UserInfo.QQ_PROFILES.put("qq-open-1", "{\"nickname\":\"Qi\",\"gender\":\"男\",\"figureurl_qq_2\":\"http://127.0.0.1/q.png\"}");
        LoginActivity activity = open(null);
        click(activity, R.id.login_qq);
        Intent qq = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", qq.getPackage());
        // The response JSON carries the token and openid qq-open-1, which has no linked account,
        // so the bind screen is opened.
        shadowOf(activity).receiveResult(qq, Activity.RESULT_OK, new Intent().putExtra(Tencent.KEY_RESPONSE,
                "{\"access_token\":\"t\",\"expires_in\":\"7776000\",\"openid\":\"qq-open-1\"}"));
        // The bind screen is started only after the asynchronous work, so awaitStarted polls
        // rather than reading the queue once.
        Intent bind = awaitStarted(activity);
        assertEquals(BindAccountActivity.class.getName(), className(bind));
        assertEquals("qq_openid", bind.getStringExtra("type"));
        assertEquals("qq-open-1", bind.getStringExtra("openid"));
        // The QQ nickname is stored as the current login even before any binding happens.
        assertEquals("Qi", ControllerManager.getCurrentUserLogin());
    }

    @Test
    public void lineSignInOfLinkedAccountLogsIn() {
        install("jp.naver.line.android");
        // addAccount returns the account's token, kept so the test can show that the LINE login
        // got a different one.
        String token = StandInServer.addAccount("13800000004", "secret4");
        // The LINE user id is linked under the type "tw_openid", which is what lets this sign-in
        // log straight in.
        StandInServer.link("tw_openid", "line-user-1", "13800000004");
        LoginActivity activity = open(null);
        click(activity, R.id.ib_line);
        Intent line = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(line, Activity.RESULT_OK, new Intent().putExtra("user_id", "line-user-1")
                .putExtra("display_name", "Lin").putExtra("picture_url", "http://127.0.0.1/l.png"));
        await(activity::isFinishing);
        assertEquals(HomePageActivity.class.getName(), className(shadowOf(activity).getNextStartedActivity()));
        assertEquals("1", SharedPreferencesUtils.getLoginStatus());
        // A token different from the one addAccount returned shows the LINE sign-in started its
        // own server session.
        assertFalse(token.equals(ControllerManager.getAppToken()));
        assertEquals("Lin", ControllerManager.getCurrentUserLogin());
    }

    /** WeChat's answer to the auth request, sent to WXEntryActivity through the SDK's own channel. */
    private static Intent weChatAnswer(int errCode, String code) {
        // The response is written into a Bundle and sent through MMessageActV2 to WXEntryActivity,
        // and the intent that this send starts is captured from the application's shadow.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=" + WXEntryActivity.APP_ID;
        args.token = "com.tencent.mm.openapi.token";
        args.bundle = bundle;
        // Clearing the queue first makes the next read return the intent of this send and nothing
        // older.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        // args.token is also attached under "wx_token_key" on the captured intent.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .putExtra("wx_token_key", args.token);
    }

    private static WXEntryActivity answerWeChat(Intent entry, Intent answer) {
        // The entry intent starts the activity, and the answer then arrives as a new intent on the
        // running screen; the method waits until that screen finishes.
        ActivityController<WXEntryActivity> controller = Robolectric.buildActivity(WXEntryActivity.class, entry).setup();
        controller.newIntent(answer);
        await(controller.get()::isFinishing);
        return controller.get();
    }

    /**
     * Signs in through WeChat as a user of that nickname, whose openid is first linked to the account linkedTo (if
     * not null); WeChat's answer goes back to the login screen, and is returned.
     */
    private static Intent weChatSignIn(LoginActivity activity, String nickname, String linkedTo) {
        install("com.tencent.mm");
        click(activity, R.id.login_wechat);
        // The click starts two activities, first one inside the WeChat package and then the
        // WXEntryActivity entry, and they are read from the queue in that order.
        assertEquals("com.tencent.mm", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        Intent entry = shadowOf(activity).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), className(entry));
        WXEntryActivity wx = answerWeChat(entry, weChatAnswer(BaseResp.ErrCode.ERR_OK, StandInServer.weChatCode(nickname)));
        // A successful answer makes WXEntryActivity finish with result code 10, and its result
        // intent carries the openid.
        assertEquals(10, shadowOf(wx).getResultCode());
        Intent answer = shadowOf(wx).getResultIntent();
        if (linkedTo != null) {
            // The link is made after WXEntryActivity has learnt the openid but before the login
            // screen gets it, so the login sees a linked account.
            StandInServer.link("wx_openid", answer.getStringExtra("openid"), linkedTo);
        }
        // The login screen receives the answer under the entry intent with the same code 10.
        shadowOf(activity).receiveResult(entry, 10, answer);
        return answer;
    }

    @Test
    public void weChatSignInOfLinkedAccountGetsASessionTheKeepAliveAccepts() {
        StandInServer.addAccount("13800000006", "secret6");
        LoginActivity activity = open(null);
        weChatSignIn(activity, "Wei", "13800000006");
        await(activity::isFinishing);
        assertEquals(HomePageActivity.class.getName(), className(shadowOf(activity).getNextStartedActivity()));
        assertEquals("Wei", ControllerManager.getCurrentUserLogin());
        assertEquals("wechat", ControllerManager.getLoginMode());
        // status starts at -1 and is set from the keep-alive reply; reaching 1 shows the server
        // accepts the session token WeChat sign-in stored.
        int[] status = {-1};
        NetWorks.userAuth(ControllerManager.getAppToken(), "", "0", "1", Observers.create(info -> status[0] = info.getStatus()));
        await(() -> status[0] == 1);
    }

    @Test
    public void weChatSignInOfNewOpenidOpensTheBindScreen() {
        LoginActivity activity = open(null);
        // With no link made, the openid read from WXEntryActivity's answer is the one the bind
        // screen must receive.
        String openid = weChatSignIn(activity, "Wu", null).getStringExtra("openid");
        Intent bind = awaitStarted(activity);
        assertEquals(BindAccountActivity.class.getName(), className(bind));
        assertEquals("wx_openid", bind.getStringExtra("type"));
        assertEquals(openid, bind.getStringExtra("openid"));
    }

    @Test
    public void cancelledOrSpentWeChatCodeClosesWithoutAResult() {
        // WXEntryActivity is driven on its own here, with no login screen involved.
        Intent entry = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class);
        WXEntryActivity cancelled = answerWeChat(entry, weChatAnswer(BaseResp.ErrCode.ERR_USER_CANCEL, null));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
        String code = StandInServer.weChatCode("Wen");
        // This first successful use spends the code, so the identical answer that follows is
        // refused.
        answerWeChat(entry, weChatAnswer(BaseResp.ErrCode.ERR_OK, code));
        WXEntryActivity spent = answerWeChat(entry, weChatAnswer(BaseResp.ErrCode.ERR_OK, code));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(spent).getResultCode());
        // A refused code leaves no result intent at all, the same as a cancelled answer.
        assertNull(shadowOf(spent).getResultIntent());
    }

    @Test
    public void pickedCountryIsShownAndPrefixesTheIdentity() {
        StandInServer.addAccount("85291234567", "secret5");
        LoginActivity activity = open(null);
        click(activity, R.id.rl_goSelect);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(CountryActivity.class.getName(), className(pick));
        CountryActivity country = Robolectric.buildActivity(CountryActivity.class, pick).setup().get();
        android.widget.ListView list = country.findViewById(R.id.lv_country);
        // The row at position 1 is the one the assertion below shows as 中国香港(+852).
        list.performItemClick(list.getChildAt(1), 1, 1);
        // The picker's own result code and intent are forwarded unchanged, the same path a real
        // return would take.
        shadowOf(activity).receiveResult(pick, shadowOf(country).getResultCode(), shadowOf(country).getResultIntent());
        assertEquals("中国香港(+852)", ((TextView) activity.findViewById(R.id.tv_selected_country)).getText().toString());
        ((EditText) activity.findViewById(R.id.login_input_phone_et)).setText("91234567");
        ((EditText) activity.findViewById(R.id.et_login_pwd)).setText("secret5");
        click(activity, R.id.login_commit_btn);
        await(activity::isFinishing);
        // The stored login is 852 followed by the typed local number, matching the account added
        // at the start.
        assertEquals("85291234567", ControllerManager.getCurrentUserLogin());
    }

    @Test
    public void registeredPhoneComesBackIntoThePhoneField() {
        LoginActivity activity = open(null);
        click(activity, R.id.tv_register);
        Intent register = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), className(register));
        // Result code 1 with a "phone" extra, the shape the register and reset screens send back.
        shadowOf(activity).receiveResult(register, 1, new Intent().putExtra("phone", "13800000005"));
        assertEquals("13800000005", ((EditText) activity.findViewById(R.id.login_input_phone_et)).getText().toString());
    }

    @Test
    public void agreementLinkOpensTheAgreementPage() {
        LoginActivity activity = open(null);
        click(activity, R.id.tv_xy);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebDealActivity.class.getName(), className(page));
        assertEquals(Contants.xieyi_zh, page.getStringExtra("Url"));
        WebDealActivity web = Robolectric.buildActivity(WebDealActivity.class, page).setup().get();
        // The web screen loads the exact URL it received in the "Url" extra.
        assertEquals(Contants.xieyi_zh, shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void logoutNoticeShowsUntilOk() {
        // A "logout" extra of "dialog" makes the screen show its notice dialog as soon as it
        // opens.
        open(new Intent().putExtra("logout", "dialog"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog stays up until its ok view is clicked.
        dialog.findViewById(R.id.tv_ok).performClick();
        assertFalse(dialog.isShowing());
    }
}
