/*
 * Fetches and updates the signed-in user's profile over the network and reports the results to a
 * CallBack given at construction. Both methods sign each request the same way, with the app token,
 * a timestamp and a hash derived from that timestamp. getUserInfo passes the loaded profile on
 * only when the status is 1. updateUserInfo turns empty fields into nulls, attaches a file part
 * for the head image in both branches, and on success copies the changed values into
 * UserInfoManager before notifying the callback. Network errors appear as a toast and never reach
 * the callback.
 */
package com.as.masterli.alsrobot.ui.menu.activity.info;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.as.masterli.alsrobot.base.model.BaseModel;
import com.as.masterli.alsrobot.engin.ControllerManager;
import com.as.masterli.alsrobot.http.bean.HttpResult;
import com.as.masterli.alsrobot.http.bean.UserInfo;
import com.as.masterli.alsrobot.http.network.NetWorks;
import com.as.masterli.alsrobot.ui.menu.manager.UserInfoManager;
import com.as.masterli.alsrobot.utils.MD5Tools;
import com.as.masterli.alsrobot.utils.ToastUtil;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observer;

public class UserInfoModel extends BaseModel {
    /**
     * Overwritten by every updateUserInfo call, so it reflects only the latest request.
     */
    private MultipartBody.Part filePart;
    Context context;
    CallBack callBack;

    public UserInfoModel(Context context, CallBack callBack) {
        super(context);
        this.context = context;
        this.callBack = callBack;
    }

    public void getUserInfo() {
        String token = ControllerManager.getAppToken();
        String login_sign = null;
        // Seconds, not milliseconds: 1700000000123 ms becomes "1700000000", and this same string
        // is hashed into login_sign and sent alongside it.
        String times = String.valueOf(System.currentTimeMillis() / 1000);
        try {
            // If hashing throws, only the stack trace is printed and login_sign stays null for the
            // request.
            login_sign = MD5Tools.getMD5("ALSROBOT" + MD5Tools.getMD5(times));
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetWorks.userAuth( token, login_sign, times, "1", new Observer<UserInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showToast(context, e.getLocalizedMessage());
            }

            @Override
            public void onNext(UserInfo userInfo) {
                // Any status other than 1 is dropped here, so the callback never hears about a
                // non-success reply.
                if (userInfo.getStatus() == 1) {
                    callBack.loadDataFinished(userInfo);
                }
            }
        });
    }

    /**
     * All five arguments must be non-null, since each is compared with equals; an empty string is
     * sent as null and is skipped when the local copy is updated.
     */
    public void updateUserInfo(final String name, final String head, final String sex, final String area, final String address) {
        String token = ControllerManager.getAppToken();
        String login_sign = null;
        String times = String.valueOf(System.currentTimeMillis() / 1000);
        try {
            login_sign = MD5Tools.getMD5("ALSROBOT" + MD5Tools.getMD5(times));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String nameValue = name;
        if (name.equals("")){
            nameValue = null;
        }
        // With no new head image, a placeholder file under ALSRobot on external storage is created
        // if absent and sent under the part name test, so the request always carries a file part.
        if (head.equals("")){
            String path = Environment.getExternalStorageDirectory() + "/ALSRobot";
            File F = new File(path);
            if (!F.exists()) {//如果不存在,就创建该路径名
                F.mkdirs();
            }
            path = path + "/zhiyuan.txt";
            File f = new File(path);
            if (!f.exists()) {//如果不存在,就创建该文件
                try {
                    f.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
           RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), f);
            filePart = MultipartBody.Part.createFormData("test", F.getName(), requestBody);
        }else{
            // Otherwise head is a local file path, and that file is sent under the part name head.
            File file = new File(head);
            //创建RequestBody，把file封装进RequestBody
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            filePart = MultipartBody.Part.createFormData("head", file.getName(), requestBody);
        }
        String sexValue = sex;
        if (sex.equals("")){
            sexValue = null;
        }
        String areaValue = area;
        if (area.equals("")){
            areaValue = null;
        }
        String addressValue = address;
        if (address.equals("")){
            addressValue = null;
        }
        NetWorks.updateUserInfo("1",token, login_sign, times, nameValue, filePart, sexValue,areaValue,addressValue, new Observer<HttpResult>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showToast(context, e.getLocalizedMessage());
            }

            @Override
            public void onNext(HttpResult httpResult) {
                Log.e("httpResult",""+httpResult.getHead_url());
                Log.e("httpResult",""+httpResult.getMsg());
                // Only fields the caller supplied as non-empty are copied into UserInfoManager;
                // the head entry stores the URL the server returned, not the local path that was
                // uploaded.
                if (httpResult.getStatus() == 1) {
                    if (!name.equals("")){
                        UserInfoManager.updateUserInfoName(name);
                    }
                    if (!head.equals("")){
                        UserInfoManager.updateUserInfoHead(httpResult.getHead_url());
                    }
                    if (!sex.equals("")){
                        UserInfoManager.updateUserInfoSex(sex);
                    }
                    if (!area.equals("")){
                        UserInfoManager.updateUserInfoArea(area);
                    }
                    if (!address.equals("")){
                        UserInfoManager.updateUserInfoAddress(address);
                    }
                    callBack.changeSuccess(httpResult.getMsg());
                } else {
                    callBack.changeFaile(httpResult.getMsg());
                }
            }
        });
    }


    /**
     * Implemented by the presenter; loadDataFinished fires only for status 1 replies, and both
     * change methods carry the server's message.
     */
    interface CallBack {
        void loadDataFinished(UserInfo userInfo);

        void changeSuccess(String msg);

        void changeFaile(String msg);

    }
}
