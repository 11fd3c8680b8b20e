/*
 * Drives a robot from camera recognition results. It checks connectivity, then either forwards
 * image data to CameraModel or posts it straight to a type's URL, and hands results back to
 * CameraView through cameraSuccess, cameraError or returnTypes. Recognised text becomes motor,
 * light and note commands in cameraCommand by substring matching. Speed and RGB writes go through
 * CameraModel, while light patterns, notes and songs go through TalkingModel. cameraArrayCommand
 * plays a timed list one step at a time, and the handler, runnable, position and cmdArrayList
 * fields share that playback state, so each new list cancels the one before it.
 */
package com.as.masterli.alsrobot.ui.model.remote.camera;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.as.masterli.alsrobot.App;
import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.base.presenter.BasePresenter;
import com.as.masterli.alsrobot.http.bean.CameraTypes;
import com.as.masterli.alsrobot.http.bean.CmdArray;
import com.as.masterli.alsrobot.http.bean.Result;
import com.as.masterli.alsrobot.ui.about.AboutActivity;
import com.as.masterli.alsrobot.ui.model.remote.musician.MusicianModel;
import com.as.masterli.alsrobot.ui.model.remote.talking.TalkingModel;
import com.as.masterli.alsrobot.utils.IsNet;
import com.as.masterli.alsrobot.utils.LocaleManager;
import com.as.masterli.alsrobot.utils.ToastUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

public class CameraPresenter extends BasePresenter<CameraView> {
    private final TalkingModel talkingModel;
    Context context;
    List<CmdArray> cmdArrayList;
    /**
     * Language tag sent with requestType; it stays zh-Hans unless the constructor maps the locale
     * to another value.
     */
    String language = "zh-Hans";
    private CameraModel cameraModel;
    /**
     * Only used to post and delay runnable; handleMessage adds nothing beyond the default
     * behaviour, so no messages are handled here.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    public CameraPresenter(Context context) {
        super(context);
        this.context = context;
        // This local shadows the field: locale code en maps to en, zh to zh-Hans and tw to
        // zh-Hant, and any other code leaves the default zh-Hans.
        String language = LocaleManager.getLanguage(App.getContext());
        if (language.equals("en")) this.language = "en";
        else if (language.equals("zh")) this.language = "zh-Hans";
        else if (language.equals("tw")) this.language = "zh-Hant";
        cameraModel = new CameraModel();
        // The finish callback is empty, so nothing in this presenter reacts when music playback
        // ends.
        talkingModel = new TalkingModel(context, new TalkingModel.CallBack() {
            @Override
            public void musicFinish() {
            }
        });
    }

    public void sendResetCmd() {
        cameraModel.reset();
    }

    public void basicGeneral(String data) {
        // Without a network the request is skipped: a toast is shown and the view still receives
        // cameraError, with an empty string as its text.
        if (!IsNet.isNets(context)) {
            ToastUtil.showToast(context, context.getResources().getString(R.string.network_error));
            getView().cameraError("");
            return;
        }
        // Both model outcomes are relayed unchanged to the view.
        cameraModel.basicGeneral(data, new CameraModel.CameraCallBack() {
            @Override
            public void cameraSuccess(Result result) {
                getView().cameraSuccess(result);
            }

            @Override
            public void cameraError(String data) {
                getView().cameraError(data);
            }
        });
    }

    /**
     * Same flow as basicGeneral, but the data goes to the model's advancedGeneral call.
     */
    public void advancedGeneral(String data) {
        if (!IsNet.isNets(context)) {
            ToastUtil.showToast(context, context.getResources().getString(R.string.network_error));
            getView().cameraError("");
            return;
        }
        cameraModel.advancedGeneral(data, new CameraModel.CameraCallBack() {
            @Override
            public void cameraSuccess(Result result) {
                getView().cameraSuccess(result);
            }

            @Override
            public void cameraError(String data) {
                getView().cameraError(data);
            }
        });
    }

    /**
     * Halts both motors with zero speeds, then stops the light effects and any playing sound
     * through TalkingModel.
     */
    public void stopAll() {
        cameraModel.writeSpeedCmd(0, 0);
        talkingModel.stopAllLight();
        talkingModel.stopPlay();
    }

    public void getTypes() {
        Log.e("getTypes", "1");
        // Unlike the recognition calls, going offline here only shows the toast and never calls
        // the view.
        if (!IsNet.isNets(context)) {
            ToastUtil.showToast(context, context.getResources().getString(R.string.network_error));
            return;
        }
        cameraModel.getTypes(new CameraModel.CameraCallBack2() {
            @Override
            public void cameraError(String data) {
                Log.e("getTypes", "2");
                // Whatever message the model reports is replaced with the generic network error
                // text.
                getView().cameraError(context.getResources().getString(R.string.network_error));
            }

            @Override
            public void returnTypes(List<CameraTypes> list) {
                Log.e("getTypes", "3");
                getView().returnTypes(list);
            }
        });
    }

    /**
     * Index of the next command in cmdArrayList; runnable advances it, and it resets to 0 when a
     * list ends or a new one starts.
     */
    int position = 0;

    /**
     * Plays one step per run: it dispatches the command at position, reschedules itself after that
     * step's time, then advances. Once position passes the end, it turns the light off and resets
     * position to 0.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (cmdArrayList.size() > position) {
                String cmd = cmdArrayList.get(position).getCmd();
                // Colour names set RGB light 0 to a fixed colour, and note names play the matching
                // key's frequency and duration. A command matching no case does nothing but still
                // waits its time.
                switch (cmd) {
                    case "红灯":
                        cameraModel.writeCooCooRgbCmd(0, "#F20303");
                        break;
                    case "绿灯":
                        cameraModel.writeCooCooRgbCmd(0, "#006400");
                        break;
                    case "紫灯":
                        cameraModel.writeCooCooRgbCmd(0, "#F712CE");
                        break;
                    case "橙灯":
                        cameraModel.writeCooCooRgbCmd(0, "#F5BB43");
                        break;
                    case "青灯":
                        cameraModel.writeCooCooRgbCmd(0, "#01FFFF");
                        break;
                    case "白灯":
                        cameraModel.writeCooCooRgbCmd(0, "#FFFFFF");
                        break;
                    case "黄灯":
                        cameraModel.writeCooCooRgbCmd(0, "#FFF900");
                        break;
                    case "蓝灯":
                        cameraModel.writeCooCooRgbCmd(0, "#0000FF");
                        break;
                    case "关灯":
                        cameraModel.writeCooCooRgbCmd(0, "#000000");
                        break;
                    case "do":
                        talkingModel.writerMusic(MusicianModel.Keys.DO.getHz(), MusicianModel.Keys.DO.getTime());
                        break;
                    case "rui":
                        talkingModel.writerMusic(MusicianModel.Keys.RE.getHz(), MusicianModel.Keys.RE.getTime());
                        break;
                    case "mi":
                        talkingModel.writerMusic(MusicianModel.Keys.MI.getHz(), MusicianModel.Keys.MI.getTime());
                        break;
                    case "fa":
                        talkingModel.writerMusic(MusicianModel.Keys.FA.getHz(), MusicianModel.Keys.FA.getTime());
                        break;
                    case "so":
                        talkingModel.writerMusic(MusicianModel.Keys.SOL.getHz(), MusicianModel.Keys.SOL.getTime());
                        break;
                    case "la":
                        talkingModel.writerMusic(MusicianModel.Keys.LA.getHz(), MusicianModel.Keys.LA.getTime());
                        break;
                    case "xi":
                        talkingModel.writerMusic(MusicianModel.Keys.SI.getHz(), MusicianModel.Keys.SI.getTime());
                        break;
                    case "do_h":
                        talkingModel.writerMusic(MusicianModel.Keys.DOO.getHz(), MusicianModel.Keys.DOO.getTime());
                        break;
                    case "hei_1":
                        talkingModel.writerMusic(MusicianModel.Keys.BLACK1.getHz(), MusicianModel.Keys.BLACK1.getTime());
                        break;
                    case "hei_2":
                        talkingModel.writerMusic(MusicianModel.Keys.BLACK2.getHz(), MusicianModel.Keys.BLACK2.getTime());
                        break;
                    case "hei_3":
                        talkingModel.writerMusic(MusicianModel.Keys.BLACK3.getHz(), MusicianModel.Keys.BLACK3.getTime());
                        break;
                    case "hei_4":
                        talkingModel.writerMusic(MusicianModel.Keys.BLACK4.getHz(), MusicianModel.Keys.BLACK4.getTime());
                        break;
                    case "hei_5":
                        talkingModel.writerMusic(MusicianModel.Keys.BLACK5.getHz(), MusicianModel.Keys.BLACK5.getTime());
                        break;
                }
                // The time is given in seconds as a decimal string, converted to milliseconds and
                // truncated: 1.5 gives 1500 and 0.25 gives 250. It must parse as a number.
                int time = (int) (Double.parseDouble(cmdArrayList.get(position).getTime()) * 1000);
                // The wait follows the command, so a step's time is the gap before the next step
                // starts.
                handler.postDelayed(runnable, time);
                position++;
            } else {
                // Clears any copy of runnable still queued, then ends the sequence with the light
                // off.
                handler.removeCallbacks(runnable);
                cameraModel.writeCooCooRgbCmd(0, "#000000");
                position = 0;
            }
        }
    };

    /**
     * Starts playback of a new list. A sequence still playing is cancelled and position restarts
     * at 0. An empty list just turns the light off.
     */
    public void cameraArrayCommand(List<CmdArray> cmdArrayList) {
        handler.removeCallbacks(runnable);
        position = 0;
        this.cmdArrayList = cmdArrayList;
        // Queues the first step instead of running it inline; each later step is scheduled from
        // inside runnable.
        handler.post(runnable);
    }

    /**
     * Tests the text against each keyword group in order and acts only on the first group found
     * anywhere in it, so earlier groups win: text holding both stop and red only stops the motors.
     * Driving sends full speed 255 in both arguments, with opposite signs to turn; turn left gives
     * (-255, 255).
     */
    public void cameraCommand(String str) {
        if (str.indexOf("前进") != -1 || str.indexOf("forward") != -1) {
            cameraModel.writeSpeedCmd(255, 255);
        } else if (str.indexOf("后退") != -1 || str.indexOf("backward") != -1) {
            cameraModel.writeSpeedCmd(-255, -255);
        } else if (str.indexOf("左转") != -1 || str.indexOf("turn left") != -1) {
            cameraModel.writeSpeedCmd(-255, 255);
        } else if (str.indexOf("右转") != -1 || str.indexOf("turn right") != -1) {
            cameraModel.writeSpeedCmd(255, -255);
        } else if (str.indexOf(context.getResources().getString(R.string.camera_stop)) != -1 || str.indexOf("stop") != -1) {
            cameraModel.writeSpeedCmd(0, 0);
        } else if (str.indexOf(context.getResources().getString(R.string.camera_red)) != -1 || str.indexOf("红灯") != -1 || str.indexOf("red") != -1) {
            cameraModel.writeCooCooRgbCmd(0, "#F20303");
        } else if (str.indexOf(context.getResources().getString(R.string.camera_green)) != -1 || str.indexOf("绿灯") != -1 || str.indexOf("green") != -1) {
            cameraModel.writeCooCooRgbCmd(0, "#006400");
        } else if (str.indexOf(context.getResources().getString(R.string.camera_purple)) != -1 || str.indexOf("紫灯") != -1 || str.indexOf("purple") != -1) {
            cameraModel.writeCooCooRgbCmd(0, "#F712CE");
        } else if (str.indexOf(context.getResources().getString(R.string.camera_orange)) != -1 || str.indexOf("橙灯") != -1 || str.indexOf("orange") != -1) {
            cameraModel.writeCooCooRgbCmd(0, "#F5BB43");
        } else if (str.indexOf(context.getResources().getString(R.string.camera_cyan)) != -1 || str.indexOf("青灯") != -1 || str.indexOf("cyan") != -1) {
            cameraModel.writeCooCooRgbCmd(0, "#01FFFF");
        } else if (str.indexOf(context.getResources().getString(R.string.camera_white)) != -1 || str.indexOf("白灯") != -1 || str.indexOf("white") != -1) {
            cameraModel.writeCooCooRgbCmd(0, "#FFFFFF");
        } else if (str.indexOf(context.getResources().getString(R.string.camera_yellow)) != -1 || str.indexOf("黄灯") != -1 || str.indexOf("yellow") != -1) {
            cameraModel.writeCooCooRgbCmd(0, "#FFF900");
        } else if (str.indexOf(context.getResources().getString(R.string.camera_blue)) != -1 || str.indexOf("蓝灯") != -1 || str.indexOf("blue") != -1) {
            cameraModel.writeCooCooRgbCmd(0, "#0000FF");
        } else if (str.indexOf(context.getResources().getString(R.string.camera_turn_off)) != -1 || str.indexOf("黑色") != -1 || str.indexOf("close") != -1) {
            cameraModel.writeCooCooRgbCmd(0, "#000000");
        } else if (str.indexOf(context.getResources().getString(R.string.camera_water)) != -1 || str.indexOf("water") != -1 || str.indexOf("quandeng") != -1) {
            talkingModel.startWaterLight();
        } else if (str.indexOf(context.getResources().getString(R.string.camera_horse)) != -1 || str.indexOf("horse") != -1 || str.indexOf("paoma") != -1) {
            talkingModel.startHorseRaceLamp();
        } else if (str.indexOf(context.getResources().getString(R.string.camera_happy_birthday)) != -1 || str.indexOf("birthday") != -1) {
            // Each song keyword sends a named plist to TalkingModel; the christmas group, which
            // sends Music2, is tested after the groups sending Music3 and Music4.
            talkingModel.sendMusic("Music1.plist");
        } else if (str.indexOf(context.getResources().getString(R.string.camera_two_tigers)) != -1 || str.indexOf("tiger") != -1 || str.indexOf("老虎") != -1) {
            talkingModel.sendMusic("Music3.plist");
        } else if (str.indexOf(context.getResources().getString(R.string.camera_little_star)) != -1 || str.indexOf("星星") != -1 || str.indexOf("star") != -1) {
            talkingModel.sendMusic("Music4.plist");
        } else if (str.indexOf(context.getResources().getString(R.string.camera_merry_christmas)) != -1 || str.indexOf("圣诞") != -1 || str.indexOf("christmas") != -1) {
            talkingModel.sendMusic("Music2.plist");
        } else if (str.indexOf("do_h") != -1 || str.indexOf("哆高") != -1) {
            // checked before "do", which it contains
            talkingModel.writerMusic(MusicianModel.Keys.DOO.getHz(), MusicianModel.Keys.DOO.getTime());
        } else if (str.indexOf("do") != -1 || str.indexOf("哆") != -1) {
            // Note names are short substrings, so any text that reaches this point and contains
            // one anywhere plays that note. The syllables are tried in scale order.
            talkingModel.writerMusic(MusicianModel.Keys.DO.getHz(), MusicianModel.Keys.DO.getTime());
        } else if (str.indexOf("rui") != -1 || str.indexOf("瑞") != -1) {
            talkingModel.writerMusic(MusicianModel.Keys.RE.getHz(), MusicianModel.Keys.RE.getTime());
        } else if (str.indexOf("mi") != -1 || str.indexOf("米") != -1) {
            talkingModel.writerMusic(MusicianModel.Keys.MI.getHz(), MusicianModel.Keys.MI.getTime());
        } else if (str.indexOf("fa") != -1 || str.indexOf("发") != -1) {
            talkingModel.writerMusic(MusicianModel.Keys.FA.getHz(), MusicianModel.Keys.FA.getTime());
        } else if (str.indexOf("so") != -1 || str.indexOf("嗦") != -1) {
            talkingModel.writerMusic(MusicianModel.Keys.SOL.getHz(), MusicianModel.Keys.SOL.getTime());
        } else if (str.indexOf("la") != -1 || str.indexOf("啦") != -1) {
            talkingModel.writerMusic(MusicianModel.Keys.LA.getHz(), MusicianModel.Keys.LA.getTime());
        } else if (str.indexOf("xi") != -1 || str.indexOf("西") != -1) {
            talkingModel.writerMusic(MusicianModel.Keys.SI.getHz(), MusicianModel.Keys.SI.getTime());
        } else if (str.indexOf("hei_1") != -1) {
            talkingModel.writerMusic(MusicianModel.Keys.BLACK1.getHz(), MusicianModel.Keys.BLACK1.getTime());
        } else if (str.indexOf("hei_2") != -1) {
            talkingModel.writerMusic(MusicianModel.Keys.BLACK2.getHz(), MusicianModel.Keys.BLACK2.getTime());
        } else if (str.indexOf("hei_3") != -1) {
            talkingModel.writerMusic(MusicianModel.Keys.BLACK3.getHz(), MusicianModel.Keys.BLACK3.getTime());
        } else if (str.indexOf("hei_4") != -1) {
            talkingModel.writerMusic(MusicianModel.Keys.BLACK4.getHz(), MusicianModel.Keys.BLACK4.getTime());
        } else if (str.indexOf("hei_5") != -1) {
            talkingModel.writerMusic(MusicianModel.Keys.BLACK5.getHz(), MusicianModel.Keys.BLACK5.getTime());
        }
    }

    /**
     * Posts the image directly to the URL of the chosen type, without going through CameraModel,
     * and sends device and app details as form fields. Unlike the other requests, it runs without
     * the network check.
     */
    public void requestType(CameraTypes cameraTypes, String base64Data) {
        String url = cameraTypes.getUrl();
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(1000);
        httpUtils.configDefaultHttpCacheExpiry(1000);

        RequestParams params = new RequestParams();
        params.addBodyParameter("os", "android");
        params.addBodyParameter("device_language", language);
        params.addBodyParameter("app_name", "ALSRobot");
        params.addBodyParameter("app_version", AboutActivity.getLocalVersionName(App.getContext()));
        params.addBodyParameter("device_platform", Build.MODEL);
        params.addBodyParameter("os_version", Build.VERSION.RELEASE);
        // The Base64 JPEG is wrapped here as a data URI, so base64Data must be the bare Base64
        // text without that prefix.
        params.addBodyParameter("image", "data:image/jpeg;base64," + base64Data);
        Log.i("basicGeneral", "data:image/jpeg;base64," + base64Data);
        Log.i("basicGeneral", "==" + url);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                Log.i("basicGeneral", "onFailure" + s);
                // The failure text from xUtils goes to the view as is.
                getView().cameraError(s);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                Gson gson = new Gson();
                Log.e("result==", "+" + result);
                // A body that is not JSON, or is empty, is reported through cameraError.
                Result result1 = CameraModel.parse(gson, result, Result.class);
                if (result1 == null) {
                    getView().cameraError(context.getResources().getString(R.string.network_error));
                    return;
                }
                // Codes 1 and 2000 both count as success; for any other code, the server's msg is
                // passed to cameraError.
                if (result1.getCode() == 1) {
                    getView().cameraSuccess(result1);
                } else if (result1.getCode() == 2000) {
                    getView().cameraSuccess(result1);
                } else {
                    getView().cameraError(result1.getMsg());
                }
            }
        });
    }
}
