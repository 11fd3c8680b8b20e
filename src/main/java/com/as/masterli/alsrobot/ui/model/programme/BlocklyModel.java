/*
 * Sends the Blockly screen's requests: a trailing on/off command to the robot through
 * FunctionManager's "write_key" function, and four signed calls to the project service through
 * NetWorks (list, delete, fetch shared by code, rename). Each network call builds its signature
 * the same way from the current time and gets its reply through an rxjava Observer. A fetched list
 * goes to a callback, and a shared project goes to BlocklyManager. Delete and rename show a dialog
 * and, on pads only, ask the caller to hide its buttons. Request errors end in a toast, except for
 * the project list.
 */
package com.as.masterli.alsrobot.ui.model.programme;

import android.content.Context;
import android.util.Log;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.as.masterli.alsrobot.App;
import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.base.model.BaseModel;
import com.as.masterli.alsrobot.engin.ControllerManager;
import com.as.masterli.alsrobot.engin.PublicKey;
import com.as.masterli.alsrobot.http.bean.BlocklyProject;
import com.as.masterli.alsrobot.http.bean.BlocklyResult;
import com.as.masterli.alsrobot.http.bean.HttpResult;
import com.as.masterli.alsrobot.http.network.NetWorks;
import com.as.masterli.alsrobot.module.MeModule;
import com.as.masterli.alsrobot.struct.FunctionManager;
import com.as.masterli.alsrobot.struct.FunctionNotFoundException;
import com.as.masterli.alsrobot.utils.IsPadUtil;
import com.as.masterli.alsrobot.utils.MD5Tools;
import com.as.masterli.alsrobot.utils.ToastUtil;
import com.as.masterli.alsrobot.web.BlocklyManager;
import com.google.gson.Gson;

import java.util.List;

import rx.Observer;

public class BlocklyModel extends BaseModel implements PublicKey {

    // Salt used to sign requests to the project service
    private static final String APP_SECRET = "YOUR_APP_SECRET";

    /**
     * Holds the callback passed to the latest getProject call.
     */
    CallBack callBack;
    Context context;


    public BlocklyModel(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Writes MeModule.buildWrite(4) to the robot when status is true and buildWrite(0) when false;
     * if "write_key" is not registered, the exception is printed and nothing is sent.
     */
    public void writeTrailing(boolean status) {
        try {
            if (status) {
                FunctionManager.getInstance().invokeMethod("write_key", MeModule.buildWrite(4));
            } else {
                FunctionManager.getInstance().invokeMethod("write_key", MeModule.buildWrite(0));
            }
        } catch (FunctionNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取用户编程项目列表
     */
    public void getProject(final CallBack callBack) {
        this.callBack = callBack;
        String appToken = ControllerManager.getAppToken();
        // Seconds since the epoch as decimal text; the same string is hashed into sign and also
        // sent as the times argument.
        String times = (System.currentTimeMillis() / 1000) + "";
        String sign = null;
        try {
            // sign = MD5(APP_SECRET + MD5(times)); if hashing throws, sign stays null and the
            // request is still sent with that null.
            sign = MD5Tools.getMD5(APP_SECRET + MD5Tools.getMD5(times));
        } catch (Exception e) {
            e.printStackTrace();
        }

        NetWorks.getUserProject(appToken, sign, times, new Observer<List<BlocklyProject>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed fetch passes an empty string to BlocklyManager.sendProject and never
                // calls the callback, so the caller gets no list at all.
                BlocklyManager.getInstance().sendProject("");
            }

            @Override
            public void onNext(List<BlocklyProject> blocklyProject) {
                // The list is handed over as received; onCompleted does nothing, so onNext is the
                // only place a result arrives.
                callBack.getProjectSuccess(blocklyProject);
            }
        });
    }

    /**
     * 删除用户项目
     */
    public void deleteProject(String id, CallBack3 callBack) {
        String appToken = ControllerManager.getAppToken();
        String sign = null;
        String times = (System.currentTimeMillis() / 1000) + "";
        try {
            sign = MD5Tools.getMD5(APP_SECRET + MD5Tools.getMD5(times));
        } catch (Exception e) {
            e.printStackTrace();
        }

        NetWorks.delProject(appToken, sign, times, id, new Observer<HttpResult>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showToast(context, e.getLocalizedMessage());
            }

            @Override
            public void onNext(HttpResult httpResult) {
                // Only status 1 counts as deleted; any other value shows the error dialog.
                if (httpResult.getStatus() != 1) {
                    new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText(context.getResources().getString(R.string.delete_error))
                            .show();
                } else {
                    new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText(context.getResources().getString(R.string.delete_success))
                            .show();
                }
                // On pads hideBtn runs after either dialog, success or failure, but not after
                // onError.
                if (IsPadUtil.isPad(App.getContext())) {
                    callBack.hideBtn();
                }
            }
        });
    }


    /**
     * 获取共享项目
     */
    public void getProjectByCode(final String code, final CallBack2 callBack) {
        // Unlike the other requests, no app token is sent: the project is looked up by the share
        // code alone.
        String sign = null;
        String times = (System.currentTimeMillis() / 1000) + "";
        try {
            sign = MD5Tools.getMD5(APP_SECRET + MD5Tools.getMD5(times));
        } catch (Exception e) {
            e.printStackTrace();
        }

        NetWorks.getProjectByCode(code, sign, times, new Observer<BlocklyResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showToast(context, e.getLocalizedMessage());

            }

            @Override
            public void onNext(BlocklyResult httpResult) {
                // On status 1 only the data and name are copied into a fresh BlocklyProject,
                // serialised with Gson and handed to BlocklyManager, so the shared project is
                // delivered before getCodeSuccess runs.
                if (httpResult.getStatus() == 1) {
                    BlocklyProject project = new BlocklyProject();
                    project.setData(httpResult.getData());
                    project.setName(httpResult.getName());
                    String jsonString = new Gson().toJson(project);
                    BlocklyManager.getInstance().sendShareProject(jsonString);
                    callBack.getCodeSuccess();
                } else {
                    // Other statuses show the service's own message and leave the callback
                    // uncalled.
                    ToastUtil.showToast(context, httpResult.getMsg());
                }

            }
        });
    }

    /**
     * Renames a project: only the id and new name are filled in and every other field argument is
     * passed as null; replies are handled as in deleteProject, with the change dialogs instead.
     */
    public void httpEditProject(String id, String name, CallBack3 callBack) {
        String appToken = ControllerManager.getAppToken();
        String sign = null;
        String times = (System.currentTimeMillis() / 1000) + "";
        try {
            sign = MD5Tools.getMD5(APP_SECRET + MD5Tools.getMD5(times));
        } catch (Exception e) {
            e.printStackTrace();
        }

        NetWorks.editProject(appToken, sign, times, null, null, name, id, null, null, null, null, new Observer<HttpResult>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showToast(context, e.getLocalizedMessage());
            }

            @Override
            public void onNext(HttpResult result) {

                Log.e("httpEditProject", "------------" + result.getMsg());
                if (result.getStatus() != 1) {
                    new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText(context.getResources().getString(R.string.change_error))
                            .show();
                } else {
                    new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText(context.getResources().getString(R.string.change_success))
                            .show();
                }
                if (IsPadUtil.isPad(App.getContext())) {
                    callBack.hideBtn();
                }
            }
        });
    }


    /**
     * CallBack receives a fetched list, CallBack2 a successful share-code load, and CallBack3 the
     * pad-only button hide after a delete or rename.
     */
    interface CallBack {
        void getProjectSuccess(List<BlocklyProject> data);
    }

    interface CallBack2 {
        void getCodeSuccess();
    }

    interface CallBack3 {
        void hideBtn();
    }

}
