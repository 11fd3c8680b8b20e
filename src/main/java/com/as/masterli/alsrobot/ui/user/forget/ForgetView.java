/*
 * Success callbacks the presenter invokes on its view after server replies.
 */
package com.as.masterli.alsrobot.ui.user.forget;

import com.as.masterli.framework.base.view.MvpView;

public interface ForgetView extends MvpView {

    void sendCodeSuccess();

    void registerSuccess();

    void sendEmailSuccess();
}
