/*
 * Sits between the profile screen and UserInfoModel: it builds the model with a callback that
 * forwards each result to the attached view, and checks connectivity before sending an update.
 */
package com.as.masterli.alsrobot.ui.menu.activity.info;

import android.content.Context;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.base.presenter.BasePresenter;
import com.as.masterli.alsrobot.http.bean.UserInfo;
import com.as.masterli.alsrobot.utils.IsNet;
import com.as.masterli.alsrobot.utils.ToastUtil;

public class UserInfoPresenter extends BasePresenter<UserInfoView> {
    private UserInfoModel userInfoModel;
    Context context;

    public UserInfoPresenter(Context context) {
        super(context);
        this.context = context;
        // Each callback calls getView() only when a reply arrives, so results go to whichever view
        // getView() returns at that moment.
        userInfoModel = new UserInfoModel(context, new UserInfoModel.CallBack() {
            @Override
            public void loadDataFinished(UserInfo userInfo) {
                getView().loadDataFinished(userInfo);
            }

            @Override
            public void changeSuccess(String msg) {
                getView().changeSuccess(msg);
            }

            @Override
            public void changeFaile(String msg) {
                getView().changeFaile(msg);
            }
        });
    }

    public void loadData() {
        userInfoModel.getUserInfo();
    }

    public void updateUserAvatar(String name, String head, String sex, String area, String address) {

    }

    public void updateUser(String name, String head, String sex, String area, String address) {
        // When offline, a network_error toast is shown and no request is made, so the view
        // receives neither changeSuccess nor changeFaile.
        if (!IsNet.isNets(context)) {
            ToastUtil.showToast(context,context.getResources().getString(R.string.network_error));
        } else {
            userInfoModel.updateUserInfo(name,head,sex,area,address);
        }
    }

}
