/*
 * Connects the settings screen to SettingModel for the update check. checkVersion does not start
 * without a network connection and shows a toast instead; otherwise it passes the model's callback
 * on to the attached SettingView.
 */
package com.as.masterli.alsrobot.ui.set;

import android.content.Context;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.base.presenter.BasePresenter;
import com.as.masterli.alsrobot.utils.IsNet;
import com.as.masterli.alsrobot.utils.ToastUtil;

public class SettingPresenter extends BasePresenter<SettingView> {

    Context context;

    private SettingModel settingModel;

    public SettingPresenter(Context context) {
        super(context);
        this.context = context;
        settingModel = new SettingModel(context);
    }

    public void checkVersion() {
        // Checked before any request, so the offline case gets feedback at once and the model is
        // never called.
        if (!IsNet.isNets(context)){
            ToastUtil.showToast(context, context.getResources().getString(R.string.network_error));
            return;
        }
        settingModel.checkVersion(new SettingModel.CallBack() {
            @Override
            public void findVersion(String url, String note) {
                // getView() is read when the response arrives, not when the request starts.
                getView().findNewVersion(url, note);
            }

            @Override
            public void doNotNeedUpdate() {
                getView().doNotNeedUpdate();
            }
        });
    }
}
