/*
 * Fetches ad info from the server with a time-based token, saves the ad link and image URL to
 * preferences, and downloads the image into the robotdata folder on external storage. The download
 * runs only after the write-storage permission is granted. EnterADActivity later reads the saved
 * values and the downloaded file. setDeviceIndex only forwards to ControllerManager.
 */
package com.as.masterli.alsrobot.ui.enter_ad;

import android.Manifest;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import cn.aigestudio.downloader.bizs.DLManager;
import cn.aigestudio.downloader.interfaces.DLTaskListener;

import com.as.masterli.alsrobot.base.model.BaseModel;
import com.as.masterli.alsrobot.engin.ControllerManager;
import com.as.masterli.alsrobot.http.network.NetWorks;
import com.as.masterli.alsrobot.ui.enter_ad.bean.AdInfo;
import com.as.masterli.alsrobot.utils.FileUtils;
import com.as.masterli.alsrobot.utils.MD5Tools;
import com.as.masterli.alsrobot.utils.SharedPreferencesUtils;
import com.as.masterli.alsrobot.utils.ToastUtil;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;

import rx.Observer;
import rx.functions.Action1;

public class EnterADModel extends BaseModel  {

    private File currentFile;
    Context context;
    public EnterADModel(Context context) {
        super(context);
        this.context = context;

    }

    /**
     * Stores the chosen device index, then calls setCurrentBleUUID in that order.
     */
    public void setDeviceIndex(int i) {
        ControllerManager.setCurrentChooseDeviceIndex(i);
        ControllerManager.setCurrentBleUUID();
    }

    public void getAdLink() {
        String advertise = "YOUR_AD_TOKEN_SALT";
        String token = null;
        // The timestamp is in whole seconds and is sent as a decimal string next to the token.
        long timestamp = System.currentTimeMillis() / 1000;
        try {
            String md5stamp = MD5Tools.getMD5(String.valueOf(timestamp));
            // The token is the MD5 of the salt followed by the MD5 of the timestamp string. If
            // hashing throws, token stays null and the request is still sent.
            token = MD5Tools.getMD5(advertise + md5stamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetWorks.getAd(token, String.valueOf(timestamp), new Observer<AdInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Network errors are only logged, so the previously saved link and image stay in
                // use.
                Log.i("onError()","" + e.getLocalizedMessage());
            }

            @Override
            public void onNext(AdInfo adInfo) {
                // On status 1 the download starts and both preferences are updated, even if the
                // download later fails. Any other status shows the server message as a toast.
                if(adInfo.getStatus()==1){
                    downAdRes(adInfo.getImg());
                    SharedPreferencesUtils.setAdLink(adInfo.getLink());
                    SharedPreferencesUtils.setAdUrl(adInfo.getImg());
                }else{
                    ToastUtil.showToast(context,adInfo.getMsg());
                }
            }
        });
    }

    /**
     * Asks for the write-storage permission, creates the robotdata folder if needed, and starts a
     * DLManager download only when no file with the derived name exists yet. That means an image
     * URL whose name is already on disk is never downloaded again.
     */
    private void downAdRes(String resUrl) {
        RxPermissions.getInstance(context).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    File dirFile = new File(Environment.getExternalStorageDirectory() + "/robotdata" );
                    if (!dirFile.exists()) {
                        dirFile.mkdirs();
                    }
                    String videoPath = Environment.getExternalStorageDirectory() + "/robotdata/" + FileUtils.getImgName(resUrl);
                    File videoFile = new File(videoPath);
                    if(!videoFile.exists()){
                        // The target folder matches the path EnterADActivity.setAdImage reads. The
                        // saved file name is left to DLManager, so a match with
                        // FileUtils.getImgName depends on that library.
                        DLManager.getInstance(context).dlStart(resUrl, Environment.getExternalStorageDirectory() + "/robotdata", new DLTaskListener() {

                            @Override
                            public void onError(String msg) {
                                super.onError(msg);
                            }
                        });
                    }
                } else {
                    // Denied permission only shows a toast, and the preferences already point at
                    // an image that was not downloaded.
                    ToastUtil.showToast(context, "权限获取失败");
                }
            }
        });
    }


}
