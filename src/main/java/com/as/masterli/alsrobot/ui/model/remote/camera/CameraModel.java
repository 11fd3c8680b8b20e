/*
 * Drives a robot in camera mode and runs image recognition against remote services. Motor,
 * open/close, reset and RGB commands are built by MeModule and handed to the function registered
 * under "write_key" in the FunctionManager singleton. The recognition and type-list calls post
 * form data asynchronously and report back only through the CameraCallBack or CameraCallBack2
 * passed in. The language chosen once in the constructor is sent with every request, and the two
 * SpeedFeed instances supply the left and right speed images.
 */
package com.as.masterli.alsrobot.ui.model.remote.camera;

import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import com.as.masterli.alsrobot.App;
import com.as.masterli.alsrobot.engin.PublicKey;
import com.as.masterli.alsrobot.http.bean.CameraTypes;
import com.as.masterli.alsrobot.http.bean.HttpCamera;
import com.as.masterli.alsrobot.http.bean.Result;
import com.as.masterli.alsrobot.module.MeModule;
import com.as.masterli.alsrobot.struct.FunctionManager;
import com.as.masterli.alsrobot.struct.FunctionNotFoundException;
import com.as.masterli.alsrobot.ui.about.AboutActivity;
import com.as.masterli.alsrobot.ui.model.remote.manual.common.SpeedFeed;
import com.as.masterli.alsrobot.utils.LocaleManager;
import com.as.masterli.alsrobot.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

/**
 * 摄像头模式相关实现（图像识别）
 */
public class CameraModel implements PublicKey {
    //速度图片
    private SpeedFeed speedLeftFeed = new SpeedFeed(SpeedFeed.SpeedDirection.left);
    /**
     * Each side keeps its own SpeedFeed, and getSpeedImg picks one by its boolean flag.
     */
    private SpeedFeed speedRightFeed = new SpeedFeed(SpeedFeed.SpeedDirection.right);
    /**
     * Sent as device_language; it stays "zh-Hans" unless the constructor finds a matching locale
     * code.
     */
    String language = "zh-Hans";

    /**
     * Maps locale "en" to "en", "zh" to "zh-Hans" and "tw" to "zh-Hant"; any other code keeps the
     * default. The locale is read only here, so a later change of app language does not reach
     * requests sent by this instance.
     */
    public CameraModel(){
        if (LocaleManager.getLanguage(App.getContext()).equals("en")){
            language = "en";
        }else if (LocaleManager.getLanguage(App.getContext()).equals("zh")){
            language = "zh-Hans";
        }else if (LocaleManager.getLanguage(App.getContext()).equals("tw")){
            language = "zh-Hant";
        }
    }


    /**
     * 恢复初始状态
     */
    public void reset() {
        try {
            // If nothing is registered under "write_key", FunctionNotFoundException is printed and
            // no packet is sent; every writer in this class handles it the same way.
            FunctionManager.getInstance().invokeMethod("write_key", MeModule.reset());
        } catch (FunctionNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开
     */
    public void open() {
        try {
            // open and close differ only in the argument to buildWrite2: 1 here, 0 in close.
            FunctionManager.getInstance().invokeMethod("write_key", MeModule.buildWrite2(1));
        } catch (FunctionNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭
     */
    public void close() {
        try {
            FunctionManager.getInstance().invokeMethod("write_key", MeModule.buildWrite2(0));
        } catch (FunctionNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取速度图片
     *
     * @param left 是否左侧
     * @param speed 速度
     * @return 图片资源
     */
    public int getSpeedImg(boolean left, int speed) {
        // The speed value is passed on unchanged; any range check belongs to SpeedFeed.
        if (left) {
            return speedLeftFeed.getSpeedImageRes(speed);
        } else {
            return speedRightFeed.getSpeedImageRes(speed);
        }
    }

    /**
     * 执行向车机发送数据
     */
    public void writeSpeedCmd(int leftSpeed, int rightSpeed) {
        // The stop command skips the isFastWriteCmd check below, so a request for (0, 0) is never
        // dropped.
        if (leftSpeed == 0 && rightSpeed == 0) {
            //停止指令立即发送
            try {
                FunctionManager.getInstance().invokeMethod("write_key", MeModule.buildJoystickWrite(0, 0));
            } catch (FunctionNotFoundException e) {
                e.printStackTrace();
            }
            return;
        }
        // When isFastWriteCmd reports true, a non-zero speed pair is discarded rather than queued,
        // so only the next accepted call moves the robot.
        if (Utils.isFastWriteCmd()) {
            return;
        }
        try {
            FunctionManager.getInstance().invokeMethod("write_key", MeModule.buildJoystickWrite(leftSpeed, rightSpeed));
        } catch (FunctionNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通用文字识别
     */
    public void basicGeneral(String path,final CameraCallBack cameraCallBack) {

        // Each request builds its own HttpUtils, and both cache expiries are set to 1000 ms, so a
        // cached reply is reused for at most one second.
        HttpUtils httpUtils = new HttpUtils();
        //设置系统当前缓存的过期时间，单位毫秒。
        httpUtils.configCurrentHttpCacheExpiry(1000);
        //设置系统缓存的默认过期时间，单位毫秒。
        httpUtils.configDefaultHttpCacheExpiry(1000);
        RequestParams params = new RequestParams();
        params.addBodyParameter("os", "android");
        params.addBodyParameter("device_language", language);
        params.addBodyParameter("app_name", "DemoRobot");
        params.addBodyParameter("app_version", AboutActivity.getLocalVersionName(App.getContext()));
        params.addBodyParameter("device_platform", android.os.Build.MODEL);
        params.addBodyParameter("os_version", Build.VERSION.RELEASE);
        // The argument is base64 JPEG data, not a file path: it is embedded after the data-URI
        // prefix.
        params.addBodyParameter("image", "data:image/jpeg;base64,"+path);
        Log.e("basicGeneral","data:image/jpeg;base64,"+path);
        // send returns at once; the outcome reaches the caller only through cameraCallBack, with
        // one callback per reply.
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.robotvendor.example/admin.php/aip/ocr/basicGeneral0",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Log.i("basicGeneral", "onFailure"+msg);
                        cameraCallBack.cameraError(msg);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        String json = responseInfo.result;
                        Log.e("result==","+"+json);
                        Gson gson = new Gson();
                        // A null parse result, from an empty body or invalid JSON, is reported
                        // with the raw body as the error text.
                        Result result = parse(gson, json, Result.class);
                        if (result == null) {
                            cameraCallBack.cameraError(json);
                            return;
                        }
                        // Only code 1 counts as success; any other code passes the server's msg to
                        // cameraError.
                        if(result.getCode() == 1){
                            cameraCallBack.cameraSuccess(result);
                        }else{
                            cameraCallBack.cameraError(result.getMsg());
                        }

                    }
                });
    }

    /**
     * 图像主体识别
     */
    public void advancedGeneral(String path,final CameraCallBack cameraCallBack) {

        // Same form fields and reply handling as basicGeneral; only the endpoint differs.
        HttpUtils httpUtils = new HttpUtils();
        //设置系统当前缓存的过期时间，单位毫秒。
        httpUtils.configCurrentHttpCacheExpiry(1000);
        //设置系统缓存的默认过期时间，单位毫秒。
        httpUtils.configDefaultHttpCacheExpiry(1000);
        RequestParams params = new RequestParams();
        params.addBodyParameter("os", "android");
        params.addBodyParameter("device_language", language);
        params.addBodyParameter("app_name", "DemoRobot");
        params.addBodyParameter("app_version", AboutActivity.getLocalVersionName(App.getContext()));
        params.addBodyParameter("device_platform", android.os.Build.MODEL);
        params.addBodyParameter("os_version", Build.VERSION.RELEASE);
        params.addBodyParameter("image", "data:image/jpeg;base64,"+path);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.robotvendor.example/admin.php/aip/image_classify/advancedGeneral0",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Log.i("basicGeneral", "onFailure"+msg);
                        cameraCallBack.cameraError(msg);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        String json = responseInfo.result;
                        Log.e("result==","+"+json);
                        Gson gson = new Gson();
                        Result result = parse(gson, json, Result.class);
                        if (result == null) {
                            cameraCallBack.cameraError(json);
                            return;
                        }
                        if(result.getCode() == 1){
                            cameraCallBack.cameraSuccess(result);
                        }else{
                            cameraCallBack.cameraError(result.getMsg());
                        }

                    }
                });
    }
    /**
     * 获取类型
     */
    public void getTypes(final CameraCallBack2 cameraCallBack) {

        // Sends the same device fields as the recognition calls but no image.
        HttpUtils httpUtils = new HttpUtils();
        //设置系统当前缓存的过期时间，单位毫秒。
        httpUtils.configCurrentHttpCacheExpiry(1000);
        //设置系统缓存的默认过期时间，单位毫秒。
        httpUtils.configDefaultHttpCacheExpiry(1000);
        RequestParams params = new RequestParams();
        params.addBodyParameter("os", "android");
        params.addBodyParameter("device_language", language);
        params.addBodyParameter("app_name", "DemoRobot");
        params.addBodyParameter("app_version", AboutActivity.getLocalVersionName(App.getContext()));
        params.addBodyParameter("device_platform", android.os.Build.MODEL);
        params.addBodyParameter("os_version", Build.VERSION.RELEASE);

        httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.18/demoapp/public/api/index/aip",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Log.i("basicGeneral", "onFailure"+msg);
                        cameraCallBack.cameraError(msg);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        String json = responseInfo.result;
                        Log.e("result==","+"+json);
                        Gson gson = new Gson();
                        HttpCamera result = parse(gson, json, HttpCamera.class);
                        if (result == null) {
                            cameraCallBack.cameraError(json);
                            return;
                        }
                        // This reply is judged by its status field rather than code, and on
                        // success only its data list reaches returnTypes.
                        if(result.getStatus() == 1){
                            cameraCallBack.returnTypes(result.getData());
                        }else{
                            cameraCallBack.cameraError(result.getMsg());
                        }

                    }
                });
    }

    /** The reply as the given type, or null when the body is empty or not JSON. */
    static <T> T parse(Gson gson, String json, Class<T> type) {
        try {
            // Only parse failures are caught; a JSON object whose fields do not match the type
            // still yields an instance with Java default values for the missing fields.
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * rgb
     */
    public void writeCooCooRgbCmd(int index, String colorString) {
        // The check comes first, so a throttled call returns without parsing colorString.
        if (Utils.isFastWriteCmd()) {
            return;
        }
        // parseColor accepts "#RRGGBB", "#AARRGGBB" or a named color and throws
        // IllegalArgumentException otherwise; any alpha is dropped by taking only the three
        // channels.
        int color = Color.parseColor(colorString);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        // Red goes to bits 8 to 15, green to 16 to 23 and blue to 24 to 31, with the low byte
        // zero. For "#FF8000": 255<<8 = 65280, plus 128<<16 = 8388608, gives 8453888. Any blue
        // value of 128 or more sets the sign bit, so param is negative.
        int param = ((r << 8) + (g << 16) + (b << 24));

        try {
            // The first argument is always 0; index is passed through to select the target.
            FunctionManager.getInstance().invokeMethod("write_key", MeModule.buildCooCooRGBWrite(0, index, param));
        } catch (FunctionNotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * Result callbacks for basicGeneral and advancedGeneral: cameraError receives either the HTTP
     * failure message, the raw body or the server's msg.
     */
    interface CameraCallBack{
        void cameraError(String msg);
        void cameraSuccess(Result result);
    }
    /**
     * Callbacks for getTypes, which delivers the parsed type list instead of a Result.
     */
    interface CameraCallBack2{
        void cameraError(String msg);
        void returnTypes(List<CameraTypes> list);
    }


}
