/*
 * Receives the three success events that RegisterPresenter passes on from RegisterModel.
 */
package com.as.masterli.alsrobot.ui.user.register;

import com.as.masterli.framework.base.view.MvpView;

public interface RegisterView extends MvpView {

    /**
     * 注册成功
     */
    void registerSuccess();

    /**
     * 获取短信验证码成功
     */
    void sendCodeSuccess();

    /**
     * 获取邮箱验证码成功
     */
    void sendEmailSuccess();
}
