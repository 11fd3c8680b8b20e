/*
 * Callbacks a login screen implements for success, failure and account-binding requests.
 */
package com.as.masterli.alsrobot.ui.user.login;

import com.as.masterli.framework.base.view.MvpView;

public interface LoginView extends MvpView {
    void loginSuccess(String msg);

    void loginError(String msg);

    void  bindAccount(String qq_openid, String uid);
}
