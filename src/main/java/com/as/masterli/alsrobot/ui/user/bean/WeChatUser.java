package com.as.masterli.alsrobot.ui.user.bean;

/**
 * The WeChat profile fields the app keeps (WeChat's sns/userinfo reply).
 */
public class WeChatUser {
    private String nickname;
    private String openid;

    public String getNickname() {
        return nickname;
    }

    public String getOpenid() {
        return openid;
    }
}
