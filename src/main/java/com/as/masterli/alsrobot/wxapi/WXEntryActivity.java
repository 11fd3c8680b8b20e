package com.as.masterli.alsrobot.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.as.masterli.alsrobot.App;
import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.http.network.NetWorks;
import com.as.masterli.alsrobot.ui.user.bean.WeChatUser;
import com.as.masterli.alsrobot.utils.ToastUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import rx.Observer;

/**
 * WeChat's answer to the login screen's auth request. The login screen starts this screen for a
 * result just before it sends the request, so WeChat's answer reaches this same instance
 * (singleTop). The auth code is exchanged for the user's nickname, which goes back to the login
 * screen as result code 10 with the extras "nickName" and "openid"; a cancelled or refused sign-in just closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.mWxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        App.mWxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() != ConstantsAPI.COMMAND_SENDAUTH || baseResp.errCode != BaseResp.ErrCode.ERR_OK) {
            finish();
            return;
        }
        NetWorks.requestWeChat(APP_ID, APP_SECRET, ((SendAuth.Resp) baseResp).code, new Observer<WeChatUser>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showToast(WXEntryActivity.this, R.string.network_error);
                finish();
            }

            @Override
            public void onNext(WeChatUser user) {
                if (user.getNickname() != null) {
                    setResult(10, new Intent().putExtra("nickName", user.getNickname()).putExtra("openid", user.getOpenid()));
                }
                finish();
            }
        });
    }
}
