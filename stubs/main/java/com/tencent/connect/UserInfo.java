// Stand-in for the QQ user-info service (SDK not served): answers get_user_info for the signed-in
// user from what the QQ app put on record (QQ_PROFILES, JSON with nickname, gender, figureurl_qq_2),
// or an error when there is none.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.Map;

public class UserInfo {
    /** The QQ service's profiles, by openid. */
    public static final Map<String, String> QQ_PROFILES = new HashMap<>();

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        String profile = QQ_PROFILES.get(token.getOpenId());
        if (profile == null) {
            listener.onError(new UiError(100030, "no such user", token.getOpenId()));
        } else {
            listener.onComplete(profile);
        }
    }
}
