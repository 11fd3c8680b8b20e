/*
 * Asks the server whether a newer app version exists and reports the answer through a two-method
 * callback. checkVersion signs the request with MD5 hashes of a timestamp, sends it with the
 * installed version name, and turns the response status into a call to findVersion or
 * doNotNeedUpdate. A failed request is only logged, so in that case the callback is never called.
 */
package com.as.masterli.alsrobot.ui.set;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.as.masterli.alsrobot.base.model.BaseModel;
import com.as.masterli.alsrobot.http.network.NetWorks;
import com.as.masterli.alsrobot.ui.menu.bean.Update;
import com.as.masterli.alsrobot.utils.MD5Tools;

import rx.Observer;

public class SettingModel extends BaseModel {

    Context context;

    public SettingModel(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The token is the MD5 of the fixed prefix followed by the MD5 of the timestamp in seconds,
     * the same scheme the logout request uses; if hashing throws, the token is sent as null.
     */
    public void checkVersion(final CallBack callBack) {
        String token = null;
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        try {
            token = MD5Tools.getMD5("ALSROBOT" + MD5Tools.getMD5(timestamp));
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetWorks.checkVersion(token,
                timestamp,
                getLocalVersionName(context),
                "2",
                new Observer<Update>() {
                    @Override
                    public void onNext(Update update) {
                        // Status -1 means a newer version exists and comes with its URL and note;
                        // any other status counts as up to date.
                        if (update.getStatus() == -1) {
                            callBack.findVersion(update.getUrl(), update.getNote());
                        }else {
                            callBack.doNotNeedUpdate();
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("onError()", "" + e.getLocalizedMessage());
                    }
                }
        );
    }

    /**
     * 获取本地软件版本号名称
     */
    public static String getLocalVersionName(Context ctx) {
        // Stays empty if the package cannot be found, so the server then receives an empty version
        // name.
        String versionName = "";
        try {
            PackageManager manager = ctx.getApplicationContext().getPackageManager();
            PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
            versionName = info.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Implemented by SettingPresenter; exactly one of its methods is called for each successful
     * response.
     */
    interface CallBack {
        void findVersion(String url, String note);

        void doNotNeedUpdate();
    }

}
