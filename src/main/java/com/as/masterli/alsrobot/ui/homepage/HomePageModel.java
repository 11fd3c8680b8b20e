/*
 * Handles the home screen's data calls. It records which device the user picked in
 * ControllerManager, and it asks a server whether a newer app version exists, sending the local
 * version name and a time-based signature. Results reach the caller only through CallBack.
 */
package com.as.masterli.alsrobot.ui.homepage;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.as.masterli.alsrobot.base.model.BaseModel;
import com.as.masterli.alsrobot.engin.ControllerManager;
import com.as.masterli.alsrobot.http.network.NetWorks;
import com.as.masterli.alsrobot.ui.menu.bean.Update;
import com.as.masterli.alsrobot.utils.MD5Tools;

import rx.Observer;

public class HomePageModel extends BaseModel {

    Context context;

    public HomePageModel(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The index is stored first, then the BLE UUID is set with no argument, so that call works
     * from ControllerManager's state after the change.
     */
    public void setDeviceIndex(int index) {
        ControllerManager.setCurrentChooseDeviceIndex(index);
        ControllerManager.setCurrentBleUUID();
    }

    public void checkVersion(CallBack callBack) {
        String sign = null;
        // Unix time in seconds as text, so 5432100 ms gives "5432"; the same string is both signed
        // and sent, so both must come from this one value.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        try {
            // request signature: MD5 of salt + MD5 of the current unix time in seconds
            sign =  MD5Tools.getMD5("YOUR_SIGN_SALT" + MD5Tools.getMD5(time));
        } catch (Exception e) {
            // If hashing fails, sign stays null and the request is still sent with it.
            e.printStackTrace();
        }

        NetWorks.checkVersion(sign, time, getLocalVersionName(context), "2", new Observer<Update>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged; the callback is not called, so the view gets no notice.
                Log.i("onError()", "" + e.getLocalizedMessage());
            }

            @Override
            public void onNext(Update update) {
                Log.i("onNext()",update.getStatus() +"-"+update.getUrl()+"-"+update.getNote());
                // Only a status of -1 reaches the callback; any other status is just logged.
                if (update.getStatus() == -1) {
                    callBack.findVersion(update.getUrl(), update.getNote());
                }
            }
        });
    }


    interface CallBack {
        void findVersion(String url, String note);
    }

    //获取本地软件版本号名称
    public static String getLocalVersionName(Context ctx) {
        // This empty string is returned when the package lookup throws, so callers get "" instead
        // of an exception.
        String localVersion = "";
        try {
            PackageInfo packageInfo = ctx.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0);
            localVersion = packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }
}
