package com.as.masterli.alsrobot.ui.user.bean;

/**
 * The WeChat profile field the app keeps (WeChat's sns/userinfo reply).
 */
public class WeChatUser {
    private String nickname;

    public String getNickname() {
        return nickname;
    }
}
