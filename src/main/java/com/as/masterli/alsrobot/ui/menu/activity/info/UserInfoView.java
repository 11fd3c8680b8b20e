/*
 * Callbacks the profile screen implements: the loaded profile, and the server's message after an
 * update succeeds or fails.
 */
package com.as.masterli.alsrobot.ui.menu.activity.info;

import com.as.masterli.alsrobot.http.bean.UserInfo;
import com.as.masterli.framework.base.view.MvpView;

public interface UserInfoView extends MvpView {
    void loadDataFinished(UserInfo userInfo);

    void changeSuccess(String msg);

    void changeFaile(String msg);

}
