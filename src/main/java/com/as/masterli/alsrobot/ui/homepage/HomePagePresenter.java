/*
 * Links the home screen view to HomePageModel. It forwards device choice and version checks to the
 * model, and it turns their results into view calls such as findNewVersion and showScoreDialog.
 */
package com.as.masterli.alsrobot.ui.homepage;

import android.content.Context;

import com.as.masterli.alsrobot.base.model.BaseModel;
import com.as.masterli.alsrobot.base.presenter.BaseBindServicePresenter;
import com.as.masterli.alsrobot.engin.bluetooth.BluetoothService;
import com.as.masterli.alsrobot.utils.SharedPreferencesUtils;

public class HomePagePresenter extends BaseBindServicePresenter<HomePageModel, HomePageView> implements BaseModel.ServiceCallBack {
    private HomePageModel homePageModel;
    private Context context;

    public HomePagePresenter(Context context) {
        super(context);
        this.context = context;
        getModel().setServiceCallBack(this);
        // This separate instance, not the one built by getBaseModel, is the one the device and
        // version methods below use.
        homePageModel = new HomePageModel(context);
    }

    @Override
    public HomePageModel getBaseModel(Context context) {
        return new HomePageModel(context);
    }

    @Override
    public void createService(BluetoothService bluetoothService) {
    }

    @Override
    public void destroyService() {
    }

    /**
     * Zinnobot is index 0 and CooCoo is index 1 in the model's device choice.
     */
    public void chooseZinnobot() {
        homePageModel.setDeviceIndex(0);
    }

    public void chooseCooCoo() {
        homePageModel.setDeviceIndex(1);
    }

    public void checkVersion() {
        homePageModel.checkVersion(new HomePageModel.CallBack() {
            @Override
            public void findVersion(String url, String note) {
                getView().findNewVersion(url, note);
            }
        });
    }

    public void ifShowScore() {
        String nowVersion = HomePageModel.getLocalVersionName(context);
        String sP_Version = SharedPreferencesUtils.getScoreVersion();

        // Shows the dialog whenever the stored version differs from the running one: stored "1.2"
        // with running "1.3" shows it, while stored "1.3" does not.
        if (sP_Version.equals("") || !sP_Version.equals(nowVersion)) {
            getView().showScoreDialog();
        }


    }


}
