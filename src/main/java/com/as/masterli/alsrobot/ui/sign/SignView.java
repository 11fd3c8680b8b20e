/*
 * Callbacks through which the sign-in screen receives the results of its sign-in, record and
 * coupon requests.
 */
package com.as.masterli.alsrobot.ui.sign;

import com.as.masterli.alsrobot.http.bean.SignDay;
import com.as.masterli.framework.base.view.MvpView;

import java.util.List;

public interface SignView extends MvpView {
    void signSuccess(String flag, String msg, String url);

    void signError(String msg);

    void getSign(List<SignDay> daysList);

    void getCoupon(String url);
}
