/*
 * Drives a robot by voice. Holding the microphone button starts a speech recognizer through an
 * EventManager. Each partial result is matched by substring against motion, light-colour,
 * light-effect and song keywords, and the first match sends a joystick or RGB command through
 * FunctionManager or has the presenter play a song while a popup shows its picture. The touch
 * listener, the dot-animation Timer and the recognizer's start and stop events share isPress and
 * currentTimes. initData must create the recognizer before any touch or onDestroy uses it. A
 * three-page hint ViewPager with arrow buttons sits beside this, and the stop button's label
 * records which kind of action it will cancel.
 */
package com.as.masterli.alsrobot.ui.model.remote.talking;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.module.MeModule;
import com.as.masterli.alsrobot.struct.FunctionManager;
import com.as.masterli.alsrobot.struct.FunctionNotFoundException;
import com.as.masterli.alsrobot.ui.help.HelpActivity;
import com.as.masterli.alsrobot.ui.model.remote.base.ManageModelActivity;
import com.as.masterli.alsrobot.ui.model.remote.base.ManageModelCommunicationStructFragment;
import com.as.masterli.alsrobot.ui.model.remote.manual.view.MusicianPopWindows;
import com.as.masterli.alsrobot.utils.SoundPoolUtil;
import com.as.masterli.alsrobot.utils.ToastUtil;
import com.as.masterli.alsrobot.utils.Utils;
import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * Implements EventListener so the recognizer delivers its events to onEvent, and
 * MusicianPopWindows.CallBack so the song popup can pause, resume or report the end of playback.
 */
public class TalkingFragment extends ManageModelCommunicationStructFragment<TalkingView, TalkingPresenter> implements TalkingView, EventListener,
        MusicianPopWindows.CallBack {


    /**
     * Created in initData and used by start, stop, the offline load and unload calls and
     * onDestroy, so none of these may run before initData.
     */
    private EventManager asr;//语音识别核心库
    /**
     * When true, printLog appends the current time in milliseconds to every log line.
     */
    private boolean logTime = true;
    /**
     * One flag governs three places: loading the offline grammar in initData, adding the decoder
     * parameter in start, and unloading the grammar in onDestroy. Keep these in step when changing
     * it.
     */
    private boolean enableOffline = true;//是否支持离线
    /**
     * Set on the first ACTION_DOWN and cleared on ACTION_UP. Repeated down events therefore cannot
     * start a second recognition or a second Timer.
     */
    private boolean isPress = false;//判断按钮是否被按
    private Timer timer;
    private Handler handler = new Handler();
    /**
     * Index of the hint page at the left edge, updated while scrolling. The arrow buttons step
     * from it by one.
     */
    private int currentPostion = 0;//当前提示页位置
    private List<View> view_list = new ArrayList<>();

    @Override
    public TalkingPresenter createPresenter() {
        return new TalkingPresenter(getActivity());
    }

    @BindView(R.id.vp_notice)
    ViewPager vp_notice;
    @BindView(R.id.rl_notice)
    RelativeLayout rl_notice;
    @BindView(R.id.tv_hint1)
    TextView tv_hint1;
    @BindView(R.id.tv_identify)
    TextView tv_identify;
    @BindView(R.id.iv_volume_up)
    GifImageView iv_volume_up;
    @BindView(R.id.iv_volume_down)
    GifImageView iv_volume_down;
    @BindView(R.id.ib_voice)
    GifImageView ib_voice;
    @BindView(R.id.tv_distinguish)
    TextView tv_distinguish;
    @BindView(R.id.iv_left_icon)
    ImageView iv_left_icon;
    @BindView(R.id.iv_right_icon)
    ImageView iv_right_icon;

    @BindView(R.id.tb_stop)
    Button tb_stop;

    /**
     * Runs once the layout is bound. It wires the hold-to-talk button and builds the hint pager
     * with the song popup.
     */
    @Override
    public void initContentView(View view) {
        showRepeatBtn();
        initViewPagerNotice();
    }

    /**
     * Also creates the song popup here because later code such as showPopWindow and playFinish
     * uses musicianPopWindows without a null check.
     */
    private void initViewPagerNotice() {
        musicianPopWindows = new MusicianPopWindows(getContext());
        musicianPopWindows.setCallBack(this);
        // Closing the popup in any way tells the presenter to stop, so the robot's music does not
        // keep playing after the picture is gone.
        musicianPopWindows.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                getPresenter().stop();
            }
        });
        // Clearing first keeps the list at exactly three pages if the view is built again;
        // otherwise the adapter count would grow to six.
        view_list.clear();
        View view_action_icon = getLayoutInflater().inflate(R.layout.viewpager_item_action, null);
        View view_led_icon = getLayoutInflater().inflate(R.layout.viewpager_item_led, null);
        View view_music_icon = getLayoutInflater().inflate(R.layout.viewpager_item_music, null);
        view_list.add(view_action_icon);
        view_list.add(view_led_icon);
        view_list.add(view_music_icon);
        vp_notice.setAdapter(new MyAdapter());


        vp_notice.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

                // arg0 is the page at the left edge during the scroll. Page 0 greys the left
                // arrow, page 2 greys the right arrow, and the middle page shows both as active.
                currentPostion = arg0;
                if (arg0 == 0) {
                    iv_left_icon.setImageResource(R.mipmap.talk_left_grey);
                    iv_right_icon.setImageResource(R.mipmap.talk_right_yellow);
                } else if (arg0 == 1) {
                    iv_left_icon.setImageResource(R.mipmap.talk_left_yellow);
                    iv_right_icon.setImageResource(R.mipmap.talk_right_yellow);
                } else if (arg0 == 2) {
                    iv_left_icon.setImageResource(R.mipmap.talk_left_yellow);
                    iv_right_icon.setImageResource(R.mipmap.talk_right_grey);
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageSelected(int arg0) {

            }
        });

        iv_left_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPoolUtil.getInstance(getContext()).play(SoundPoolUtil.SOUND_PIU);
                // ViewPager clamps the target to the adapter range, so pressing left on page 0
                // requests -1 and stays on page 0.
                vp_notice.setCurrentItem(currentPostion - 1);
            }
        });

        iv_right_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPoolUtil.getInstance(getContext()).play(SoundPoolUtil.SOUND_PIU);
                vp_notice.setCurrentItem(currentPostion + 1);
            }
        });


    }

    /**
     * Serves the three prebuilt views from view_list rather than inflating per position, so each
     * page object is its own view.
     */
    class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return view_list.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // The key returned by instantiateItem is the view itself, so identity comparison is
            // enough.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the stored view to the pager each time it is instantiated. destroyItem must
            // remove it first, or adding it again would fail because it would already have a
            // parent.
            View view = view_list.get(position);
            container.addView(view);
            return view;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(view_list.get(position));
        }
    }


    @Override
    public int getContentView() {
        return R.layout.fragment_talking_fragment;
    }


    private MusicianPopWindows musicianPopWindows;

    /**
     * Called by the popup to toggle the presenter between playing and paused. The plist argument
     * is not used.
     */
    @Override
    public void pauseOrRestartGif(String plist) {
        getPresenter().changePlaying();
    }

    /**
     * Called when playback ends so the popup returns to its initial display.
     */
    @Override
    public void playFinish() {
        musicianPopWindows.resetInfo();
    }


    @Override
    public void initData() {
        super.initData();
        // Checks permissions before the recognizer is created. Missing ones are requested, but the
        // code goes on regardless of the answer.
        initPermission();
        // 基于SDK集成2.1 初始化SDK
        asr = EventManagerFactory.create(getActivity(), "asr");
        // 基于SDK集成2.2 注册输出事件
        asr.registerListener(this); //  EventListener 中 onEvent方法

        // The offline grammar loads once, here, and is unloaded only in onDestroy.
        if (enableOffline) {
            loadOfflineEngine(); // 测试离线命令词请开启, 测试 ASR_OFFLINE_ENGINE_GRAMMER_FILE_PATH == null 时 不要开启
        }


    }

    /**
     * The button's current label decides what to cancel. ele_stop sends a zero joystick write to
     * halt the motors, and led_stop asks the presenter to turn every light off. Any other label
     * only hides the button.
     */
    @OnClick({R.id.tb_stop})
    public void stopAction() {
        String btn_text = tb_stop.getText().toString();
        if (btn_text.equals(getResources().getString(R.string.ele_stop))) {
            try {
                FunctionManager.getInstance().invokeMethod("write_key", MeModule.buildJoystickWrite(0, 0));
            } catch (FunctionNotFoundException e) {
                e.printStackTrace();
            }
        } else if (btn_text.equals(getResources().getString(R.string.led_stop))) {
            getPresenter().stopAllLight();
        }
        tb_stop.setVisibility(View.INVISIBLE);
    }

    /**
     * Teardown order: stop the dot Timer, reset the robot and its lights, cancel any recognition
     * in progress, unload the offline grammar, then detach the listener.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        getPresenter().sendResetCmd();
        getPresenter().stopAllLight();
        // 基于SDK集成4.2 取消事件
        asr.send("asr.cancel", "{}", null, 0, 0);
        if (enableOffline) {
            unloadOfflineEngine(); // 测试离线命令词请开启, 测试 ASR_OFFLINE_ENGINE_GRAMMER_FILE_PATH == null 时 不要开启
        }
        asr.unregisterListener(this);
    }

    /**
     * Collects every listed permission that is not yet granted, shows a toast for each, and
     * requests them all in one call with request code 123. When all are granted, nothing is
     * requested.
     */
    private void initPermission() {
        String[] permissions = {Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.INTERNET,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        ArrayList<String> toApplyList = new ArrayList<String>();

        for (String perm : permissions) {
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(getActivity(), perm)) {
                toApplyList.add(perm);
                ToastUtil.showToast(getContext(), "没有权限" + perm);
                // 进入到这里代表没有权限.

            }
        }
        // toArray fills this correctly sized array, so no second allocation is needed.
        String[] tmpList = new String[toApplyList.size()];
        if (!toApplyList.isEmpty()) {
            ActivityCompat.requestPermissions(getActivity(), (String[]) toApplyList.toArray(tmpList), 123);
        }

    }


    /**
     * Press and hold to talk. ACTION_DOWN starts animated backgrounds, the recognizer and the dot
     * Timer. ACTION_UP stops recognition, restores the static images and resets the label.
     */
    private void showRepeatBtn() {
        ib_voice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    SoundPoolUtil.getInstance(getContext()).play(SoundPoolUtil.SOUND_PIU);
                    if (!isPress) {
                        initPermission();
                        iv_volume_up.setBackgroundResource(R.mipmap.voice_img_volume_gif);
                        iv_volume_down.setBackgroundResource(R.mipmap.voice_img_volume_down_gif);
                        ib_voice.setBackgroundResource(R.mipmap.voice_btn_order_pressed_gif);
                        tv_identify.setVisibility(View.VISIBLE);
                        // Sends asr.start. Results arrive later through onEvent on the listener
                        // registered in initData.
                        start();
                        isPress = true;
                        startTimer();
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {

                    if (isPress) {
                        // asr.stop ends recording. Final processing and any last partial events
                        // still arrive in onEvent after release.
                        stop();
                        Glide.with(getContext()).clear(iv_volume_up);
                        Glide.with(getContext()).clear(iv_volume_down);
                        Glide.with(getContext()).clear(ib_voice);
                        RequestOptions option = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                        iv_volume_up.setBackgroundResource(R.mipmap.voice_img_volume);
                        iv_volume_down.setBackgroundResource(R.mipmap.voice_img_volume_down);
                        ib_voice.setBackgroundResource(R.mipmap.voice_btn_order);
                        tv_identify.setVisibility(View.INVISIBLE);
                        isPress = false;
                        endTimer();
                    }
                }
                // Consuming every event keeps this view receiving the stream, so the ACTION_UP
                // that stops recognition is delivered here.
                return true;
            }
        });
    }

    /**
     * Runs the label updates from the Timer on this Handler's thread rather than the Timer's own
     * thread. msg.what 0 to 3 is the number of dots appended to the talk_identified text.
     */
    Handler timesHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Messages can still arrive after the fragment is detached, and getString needs an
            // attached fragment, so late messages are dropped.
            if (!isAdded()) return;
            switch (msg.what) {
                case 0:
                    tv_identify.setText(getString(R.string.talk_identified));
                    break;
                case 1:
                    tv_identify.setText(getString(R.string.talk_identified) + ".");
                    break;
                case 2:
                    tv_identify.setText(getString(R.string.talk_identified) + "..");
                    break;
                case 3:
                    tv_identify.setText(getString(R.string.talk_identified) + "...");
                    break;
            }
        }
    };

    /**
     * Dot counter written by the Timer thread and reset by endTimer. It cycles 0, 1, 2, 3, 0.
     */
    int currentTimes = 0;

    // 收到消息 1 时播放生日歌
    Handler cmdHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                showPopWindow(R.mipmap.happybirthday, "Music1.plist");
                getPresenter().sendMusic("Music1.plist");
            }
        }
    };

    /**
     * First tick after 100 ms, then every 500 ms. Each tick sends the current count to
     * timesHandler and advances it, so the label cycles through zero to three dots every 2
     * seconds.
     */
    private void startTimer() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                //开启Handler更新UI
                Message msg = new Message();
                switch (currentTimes) {
                    case 0:
                        msg.what = 0;
                        break;
                    case 1:
                        msg.what = 1;
                        break;
                    case 2:
                        msg.what = 2;
                        break;
                    case 3:
                        msg.what = 3;
                        break;
                }
                timesHandler.sendMessage(msg);
                currentTimes++;
                // Wraps after 3, so msg.what never leaves the 0 to 3 range that timesHandler
                // handles.
                if (currentTimes > 3) {
                    currentTimes = 0;
                }
            }
        }, 100, 500);
    }

    /**
     * Cancels the Timer, then sends what 0 so the label returns to the text without dots.
     * currentTimes is reset so the next press starts from zero dots.
     */
    private void endTimer() {
        if (timer != null) {
            timer.cancel();
        }
        currentTimes = 0;
        Message msg = new Message();
        msg.what = 0;
        timesHandler.sendMessage(msg);
    }

    /**
     * Drops the three animated views once the view is gone. tv_identify and the other bound views
     * keep their references.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        iv_volume_up = null;
        iv_volume_down = null;
        ib_voice = null;
    }


    // 基于SDK集成3.1 开始回调
    private void start() {
        // A LinkedHashMap keeps the keys in insertion order in the JSON sent to the recognizer.
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        String event = "asr.start";
        // Volume events are switched off, and the voice-activity detection mode is set to dnn.
        params.put("accept-audio-volume", false);
        params.put("vad", "dnn");
        if (enableOffline) {
            // Added only in offline mode, matching the decoder value used when the offline grammar
            // was loaded.
            params.put("decoder", 2);
        }
        String json = null;
        json = new JSONObject(params).toString();
        asr.send(event, json, null, 0, 0);
        printLog("输入参数：" + json);
    }

    // 基于SDK集成4.1 发送停止录音事件，提交识别请求
    private void stop() {
        asr.send("asr.stop", null, null, 0, 0);

    }

    // 加载离线资源(离线时使用)
    private void loadOfflineEngine() {
        // Loads the keyword grammar file from the app's assets with the same decoder value that
        // start uses in offline mode.
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("decoder", 2);
        params.put("grammar", "assets://baidu_speech_grammar.bsg");
        asr.send("asr.kws.load", new JSONObject(params).toString(), null, 0, 0);
    }

    // 卸载离线资源(离线时使用)
    private void unloadOfflineEngine() {
        asr.send("asr.kws.unload", null, null, 0, 0);
    }


    /**
     * 语音识别事件回调
     *
     * @param name   事件名
     * @param params 事件参数(JSON)
     */
    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        // Routes recognizer events by name. Only asr.partial acts on the robot; every other name
        // is only logged through printLog.
        String logTxt = "name: " + name;

        if (params != null && !params.isEmpty()) {
            logTxt += " ;params :" + params;
            Log.d("SoundContent", "解析数据: " + logTxt);
        }

        // 语音开始
        if (name.equals("asr.ready")) {

            // 语音识别临时结果回调
        } else if (name.equals("asr.partial")) {
            // Parses the event JSON into TalkBean to read the best candidate, which is shown to
            // the user.
            TalkBean talkBean = JSON.parseObject(params, TalkBean.class);
            String bestResult = talkBean.getBest_result();
            //当检测出中文“泰戈尔斯”时，转成英文单词“tigers”
            if(bestResult.contains("泰戈尔斯")){
                bestResult=bestResult.replace("泰戈尔斯","tigers");
            }
            //当检测出中文“泰戈尔”时，转成英文单词“tiger”
            if(bestResult.contains("泰戈尔")){
                bestResult=bestResult.replace("泰戈尔","tiger");
            }

            tv_distinguish.setText(bestResult);

            // The same replacement is applied to the raw params text, because every keyword test
            // below searches that whole JSON string, not just bestResult.
            if(params.contains("泰戈尔斯")){
                params=params.replace("泰戈尔斯","tigers");
            }
            if(params.contains("泰戈尔")){
                params=params.replace("泰戈尔","tiger");
            }

            // The branches are tested in order, and the first substring match wins. A phrase
            // holding both a motion word and a colour word therefore only moves the robot. Each
            // partial event repeats the match and sends the command again.
            if (params.contains("前进") || params.contains("forward") || params.contains("forword") || params.contains("go")) {
                try {
                    FunctionManager.getInstance().invokeMethod("write_key", MeModule.buildJoystickWrite(255, 255));
                } catch (FunctionNotFoundException e) {
                    e.printStackTrace();
                    // Only the forward branch reports failure and returns when the write function
                    // is missing. The other motion branches still show success.
                    tv_hint1.setText(getString(R.string.talk_identified_fail));
                    return;
                }
                tv_hint1.setText(getString(R.string.talk_identified_success));
                tb_stop.setVisibility(View.VISIBLE);
                // Labels the stop button ele_stop so stopAction halts the motors when pressed.
                tb_stop.setText(getResources().getString(R.string.ele_stop));
                return;
            } else if (params.contains("左转") || params.contains("turn left") || params.contains("turnleft") || params.contains("left")) {
                try {
                    FunctionManager.getInstance().invokeMethod("write_key", MeModule.buildJoystickWrite(-255, 255));
                } catch (FunctionNotFoundException e) {
                    e.printStackTrace();
                }
                tv_hint1.setText(getString(R.string.talk_identified_success));
                tb_stop.setVisibility(View.VISIBLE);
                tb_stop.setText(getResources().getString(R.string.ele_stop));
                return;
            } else if (params.contains("右转") || params.contains("turn right") || params.contains("turnright") || params.contains("right")) {
                try {
                    // Right turn passes 255 and -250 as its two joystick values.
                    FunctionManager.getInstance().invokeMethod("write_key", MeModule.buildJoystickWrite(255, -250));
                } catch (FunctionNotFoundException e) {
                    e.printStackTrace();
                }
                tv_hint1.setText(getString(R.string.talk_identified_success));
                tb_stop.setVisibility(View.VISIBLE);
                tb_stop.setText(getResources().getString(R.string.ele_stop));
                return;
            } else if (params.contains("后退") || params.contains("back") || params.contains("backward")) {
                try {
                    FunctionManager.getInstance().invokeMethod("write_key", MeModule.buildJoystickWrite(-255, -255));
                } catch (FunctionNotFoundException e) {
                    e.printStackTrace();
                }
                tv_hint1.setText(getString(R.string.talk_identified_success));
                tb_stop.setVisibility(View.VISIBLE);
                tb_stop.setText(getResources().getString(R.string.ele_stop));
                return;
            } else if (params.contains("停止") || params.contains("stop")) {
                try {
                    FunctionManager.getInstance().invokeMethod("write_key", MeModule.buildJoystickWrite(0, 0));
                } catch (FunctionNotFoundException e) {
                    e.printStackTrace();
                }
                tv_hint1.setText(getString(R.string.talk_identified_success));
                tb_stop.setVisibility(View.INVISIBLE);
                tb_stop.setText(getResources().getString(R.string.ele_stop));
                return;
            }

            // Reached only when no motion keyword matched. The 200 ms pause runs on the thread
            // that delivers the event, before the light and song checks.
            try {
                Thread.sleep(200);
            } catch (Exception e) {
            }

            //语音控制灯泡  write_key
            if (params.contains("关灯") || params.contains("turn off") || params.contains("turnoff") || params.contains("close")) {
                writeCooCooRgbCmd(0, "#000000");
                tv_hint1.setText(getString(R.string.talk_identified_success));
                tb_stop.setText(getResources().getString(R.string.led_stop));
                // Turning the light off needs no stop button, so it is hidden while its label
                // still changes to led_stop.
                tb_stop.setVisibility(View.INVISIBLE);
                return;
            } else if (params.contains("白灯") || params.contains("白色") || params.contains("white")) {
                writeCooCooRgbCmd(0, "#FFFFFF");
                tv_hint1.setText(getString(R.string.talk_identified_success));
                tb_stop.setVisibility(View.VISIBLE);
                tb_stop.setText(getResources().getString(R.string.led_stop));
                return;
            } else if (params.contains("黄灯") || params.contains("黄色") || params.contains("yellow")) {
                writeCooCooRgbCmd(0, "#FFFF00");
                tv_hint1.setText(getString(R.string.talk_identified_success));
                tb_stop.setVisibility(View.VISIBLE);
                tb_stop.setText(getResources().getString(R.string.led_stop));
                return;
            } else if (params.contains("蓝灯") || params.contains("蓝色") || params.contains("blue")) {
                writeCooCooRgbCmd(0, "#0000FF");
                tv_hint1.setText(getString(R.string.talk_identified_success));
                tb_stop.setVisibility(View.VISIBLE);
                tb_stop.setText(getResources().getString(R.string.led_stop));
                return;
            } else if (params.contains("青灯") || params.contains("青色") || params.contains("cyan")) {
                writeCooCooRgbCmd(0, "#00FFFF");
                tv_hint1.setText(getString(R.string.talk_identified_success));
                tb_stop.setVisibility(View.VISIBLE);
                tb_stop.setText(getResources().getString(R.string.led_stop));
                return;
            } else if (params.contains("绿灯") || params.contains("绿色") || params.contains("green")) {
                writeCooCooRgbCmd(0, "#008000");
                tv_hint1.setText(getString(R.string.talk_identified_success));
                tb_stop.setVisibility(View.VISIBLE);
                tb_stop.setText(getResources().getString(R.string.led_stop));
                return;
            } else if (params.contains("红灯") || params.contains("红色") || params.contains("red")) {
                writeCooCooRgbCmd(0, "#FF0000");
                tv_hint1.setText(getString(R.string.talk_identified_success));
                tb_stop.setVisibility(View.VISIBLE);
                tb_stop.setText(getResources().getString(R.string.led_stop));
                return;
            } else if (params.contains("紫灯") || params.contains("紫色") || params.contains("purple")) {
                writeCooCooRgbCmd(0, "#E5336F");
                tv_hint1.setText(getString(R.string.talk_identified_success));
                tb_stop.setVisibility(View.VISIBLE);
                tb_stop.setText(getResources().getString(R.string.led_stop));
                return;
            } else if (params.contains("橙灯") || params.contains("橙色") || params.contains("orange")) {
                writeCooCooRgbCmd(0, "#FFA500");
                tv_hint1.setText(getString(R.string.talk_identified_success));
                tb_stop.setVisibility(View.VISIBLE);
                tb_stop.setText(getResources().getString(R.string.led_stop));
                return;
            } else if (params.contains("流水灯") || params.contains("water")) {
                // The water and horse effects are run by the presenter rather than by a single RGB
                // write.
                getPresenter().waterLight();
                tv_hint1.setText(getString(R.string.talk_identified_success));
                tb_stop.setVisibility(View.VISIBLE);
                tb_stop.setText(getResources().getString(R.string.led_stop));
                return;
            } else if (params.contains("跑马灯") || params.contains("paoma") || params.contains("horse")) {
                getPresenter().horseLight();
                tv_hint1.setText(getString(R.string.talk_identified_success));
                tb_stop.setVisibility(View.VISIBLE);
                tb_stop.setText(getResources().getString(R.string.led_stop));
                return;
            }
            //播放音乐
            else if (params.contains("生日") || params.contains("生日快乐") || params.contains("birthday") || params.contains("happybirthday") || params.contains("happy birthday")) {
                showPopWindow(R.mipmap.happybirthday, "Music1.plist");
                getPresenter().sendMusic("Music1.plist");
                tv_hint1.setText(getString(R.string.talk_identified_success));
                return;
            } else if (params.contains("圣诞") || params.contains("圣诞快乐") || params.contains("christmas") || params.contains("merry")) {
                showPopWindow(R.mipmap.christmas, "Music2.plist");
                getPresenter().sendMusic("Music2.plist");
                tv_hint1.setText(getString(R.string.talk_identified_success));
                return;
            } else if (params.contains("两只老虎") || params.contains("老虎") || params.contains("tiger") || params.contains("tigers")) {
                showPopWindow(R.mipmap.two_tigers, "Music3.plist");
                getPresenter().sendMusic("Music3.plist");
                tv_hint1.setText(getString(R.string.talk_identified_success));
                return;
            } else if (params.contains("星星") || params.contains("小星星") || params.contains("little star") || params.contains("star")) {
                showPopWindow(R.mipmap.little_star, "Music4.plist");
                getPresenter().sendMusic("Music4.plist");

                tv_hint1.setText(getString(R.string.talk_identified_success));
                return;
            }
            // Reached only when no motion, light or song keyword matched this partial result.
            tv_hint1.setText(getString(R.string.talk_identified_fail));
            // 识别结束， 最终识别结果或可能的错误
        } else if (name.equals("asr.finish")) {
            // 语音识别完成，显示参数 DEBUG
        } else {

            // For other events, only the size of any binary payload is added to the log line.
            if (data != null) {
                logTxt += " ;data length=" + data.length;
            }
        }
        printLog(logTxt);
    }

    /**
     * Converts a "#RRGGBB" string into one int with red at bit 8, green at bit 16 and blue at bit
     * 24, then writes it through FunctionManager. It is skipped entirely when
     * Utils.isFastWriteCmd() returns true.
     */
    public void writeCooCooRgbCmd(int num, String color) {
        if (!Utils.isFastWriteCmd()) {
            int c = Color.parseColor(color);
            // Example: "#FFA500" gives (255<<8)+(165<<16)+(0<<24) = 65280+10813440 = 10878720.
            // Blue 255 shifted by 24 overflows into the sign bit, so "#FFFFFF" gives 0xFFFFFF00,
            // which is -256.
            int cmd = (Color.red(c) << 8) + (Color.green(c) << 16) + (Color.blue(c) << 24);
            try {
                FunctionManager.getInstance().invokeMethod("write_key", MeModule.buildCooCooRGBWrite(0, num, cmd));
            } catch (FunctionNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Every line is logged at info level with the class name as tag and ends in a newline.
     */
    private void printLog(String text) {
        if (logTime) {
            text += "  ;time=" + System.currentTimeMillis();
        }
        text += "\n";
        Log.i(getClass().getName(), text);
    }


    /**
     * The cast requires the host activity to be a ManageModelActivity; any other host throws
     * ClassCastException.
     */
    @Override
    public void onHelp() {
        SoundPoolUtil.getInstance(getContext()).play(SoundPoolUtil.SOUND_PIU);
        ((ManageModelActivity)getActivity()).jumpNewActivity(HelpActivity.class,"help","voice");
    }

    /**
     * Sets the popup's picture and song plist, then centres it on screen. A freshly inflated copy
     * of the fragment layout is used only as the anchor view for showAtLocation.
     */
    private void showPopWindow(int id, String plist) {
        musicianPopWindows.setGifDrawable(id, plist);
        musicianPopWindows.showAtLocation(getLayoutInflater().inflate(R.layout.fragment_talking_fragment, null), Gravity.CENTER, 0, 0);
    }
}
