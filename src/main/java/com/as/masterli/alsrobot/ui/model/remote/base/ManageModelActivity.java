/*
 * Runs one remote-control mode screen for a connected robot. The "action" extra picks a single
 * mode fragment. For that mode it plays a spoken announcement chosen by app language, schedules an
 * on-screen guide through a delayed Handler message, and decides whether the build button is
 * shown. Fragment commands reach the robot through a "write_key" method registered in
 * FunctionManager, which forwards bytes to the presenter. Bluetooth state is checked on start and
 * on every regained window focus, and the result drives a reconnect popup. A broadcast receiver,
 * active only between onResume and onPause, reacts to a Bluetooth status action. Several handlers
 * rely on the order inside initView: language must be read before switchTo, because switchTo sets
 * currentGuide, and currentGuide later drives showBluetooth, build and guideAgain.
 */
package com.as.masterli.alsrobot.ui.model.remote.base;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.hubert.guide.util.ScreenUtils;
import com.as.masterli.alsrobot.App;
import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.base.view.BaseBindServeMvpActivity;
import com.as.masterli.alsrobot.engin.ControllerManager;
import com.as.masterli.alsrobot.engin.PublicKey;
import com.as.masterli.alsrobot.struct.FunctionManager;
import com.as.masterli.alsrobot.struct.MethodForHaveParamNotRes;
import com.as.masterli.alsrobot.ui.bluetooth_connect.BluetoothConnectActivity;
import com.as.masterli.alsrobot.ui.build.BuildActivity;
import com.as.masterli.alsrobot.ui.model.remote.ObstacleAvoidance.ObstacleAvoidanceFragment;
import com.as.masterli.alsrobot.ui.model.remote.beat.BeatFragment;
import com.as.masterli.alsrobot.ui.model.remote.camera.CameraFragment;
import com.as.masterli.alsrobot.ui.model.remote.electromagnetism.ElectromagnetismFragment;
import com.as.masterli.alsrobot.ui.model.remote.face.FaceFragment;
import com.as.masterli.alsrobot.ui.model.remote.finger.FingerFragment;
import com.as.masterli.alsrobot.ui.model.remote.football.FootballFragment;
import com.as.masterli.alsrobot.ui.model.remote.gravity.GravityFragment;
import com.as.masterli.alsrobot.ui.model.remote.light_runner.LightFragment;
import com.as.masterli.alsrobot.ui.model.remote.light_sound.LightSoundFragment;
import com.as.masterli.alsrobot.ui.model.remote.magic_hand.MagicFragment;
import com.as.masterli.alsrobot.ui.model.remote.manual.coocoo.CooCooManualFragment;
import com.as.masterli.alsrobot.ui.model.remote.manual.zinnobot.ManualFragment;
import com.as.masterli.alsrobot.ui.model.remote.musician.MusicianFragment;
import com.as.masterli.alsrobot.ui.model.remote.shark.SharkFragment;
import com.as.masterli.alsrobot.ui.model.remote.talking.TalkingFragment;
import com.as.masterli.alsrobot.ui.model.remote.trailing.TrailingFragment;
import com.as.masterli.alsrobot.utils.GuideUtil;
import com.as.masterli.alsrobot.utils.IsPadUtil;
import com.as.masterli.alsrobot.utils.LocaleManager;
import com.as.masterli.alsrobot.utils.PopUtils;
import com.as.masterli.alsrobot.utils.SoundPoolUtil;
import com.as.masterli.alsrobot.utils.Utils;
import com.as.masterli.alsrobot.web.BlocklyManager;

/**
 * Acts as the MVP view for ManageModelPresenter, which createPresenter builds with this activity
 * as its view. It also implements CommunicationStruct, whose setFunctionsForFragment hook supplies
 * the command path to the robot.
 */
public class ManageModelActivity extends BaseBindServeMvpActivity<ManageMModel, ManageModelView, ManageModelPresenter> implements ManageModelView, CommunicationStruct, PublicKey {

    /**
     * Shows the mode title from the "title" extra. It is hidden in face mode, and
     * onWindowFocusChanged compares its text to decide whether to query Bluetooth.
     */
    @BindView(R.id.tv_mode)
    TextView tv_mode;
    @BindView(R.id.ib_build)
    ImageButton ib_build;
    @BindView(R.id.ib_help)
    ImageButton ib_help;
    /**
     * Only the face case of switchTo makes this row visible; it carries the changeable-face and
     * draw-face tabs.
     */
    @BindView(R.id.ll_change_face)
    LinearLayout ll_change_face;
    @BindView(R.id.liner)
    LinearLayout liner;
    @BindView(R.id.tv_changeable_face)
    TextView tv_changeable_face;
    @BindView(R.id.tv_draw_face)
    TextView tv_draw_face;
    /**
     * The one mode fragment that switchTo creates and adds to R.id.fl_content. The face handlers
     * cast it to FaceFragment.
     */
    private ManageModelCommunicationStructFragment manageModelCommunicationStructFragment;
    /**
     * Set from outside through setFragmentEventCallBack. While it is null, a help tap only plays
     * its sound.
     */
    private FragmentEventCallBack fragmentEventCallBack;
    /**
     * A new instance is created on each onResume, so this field always holds the receiver that the
     * matching onPause must unregister.
     */
    private BluetoothBroadcast bluetoothBroadcast;
    /**
     * Read once in initView. Only the value "en" selects the English announcements; any other
     * value plays the default sound.
     */
    private String language;

    @BindView(R.id.ib_guide)
    ImageButton ib_guide;
    @BindView(R.id.ib_return)
    ImageButton ib_return;
    @BindView(R.id.ib_bluetooth)
    ImageButton ib_bluetooth;

    /**
     * Replaces any earlier callback, so only the last registered listener receives help clicks.
     */
    public void setFragmentEventCallBack(FragmentEventCallBack fragmentEventCallBack) {
        this.fragmentEventCallBack = fragmentEventCallBack;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_manage_model;
    }

    /**
     * Step order matters here. language feeds switchTo's sound choice, and the build button is
     * hidden before switchTo so that only the modes that need it turn it back on.
     */
    @Override
    public void initView() {
        language = LocaleManager.getLanguage(this);
        // Nothing in this file makes help visible again, so it stays hidden unless other code
        // changes it.
        ib_help.setVisibility(View.GONE);
        ib_build.setVisibility(View.GONE);
        switchTo();
        // On tablets, every top-bar button is given its pad-sized image. This includes build and
        // help, even while they are hidden.
        if (IsPadUtil.isPad(this)) {
            ib_return.setImageResource(R.mipmap.btn_return_pad);
            ib_bluetooth.setImageResource(R.mipmap.btn_bluetooth_pad);
            ib_build.setImageResource(R.mipmap.btn_build_pad);
            ib_help.setImageResource(R.mipmap.btn_help_pad);
            ib_guide.setImageResource(R.mipmap.btn_notice_pad);
        }
        Log.e("getBluetoothStatus","1111111");
        // Asks the presenter for the link state once at start; onWindowFocusChanged repeats this
        // check later.
        getPresenter().getBluetoothStatus();
    }

    @Override
    public void initPresenter() {

    }

    @OnClick(R.id.ib_bluetooth)
    public void onClickBluetooth() {
        // The sound plays before the guard, so a skipped tap is still heard.
        SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_CLOSE);
        if (Utils.isFastActivity()) return;
        startActivity(BluetoothConnectActivity.class);
    }

    @OnClick(R.id.ib_help)
    public void onClickHelp() {
        SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_PIU);
        // The callback is null-checked because a fragment may never register one.
        if (fragmentEventCallBack != null)
            fragmentEventCallBack.helpClick();
    }

    /**
     * Highlights the changeable-face tab and dims the draw tab, then tells the face fragment to
     * switch views. The cast expects face mode, which is the only mode that reveals this row and
     * schedules the face guide whose callbacks call this method.
     */
    @OnClick(R.id.tv_changeable_face)
    public void onClickChangeableFace() {
        SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_PIU);
        tv_changeable_face.setBackgroundColor(getResources().getColor(R.color.White));
        tv_changeable_face.setTextColor(ContextCompat.getColor(this, R.color.Black));
        tv_draw_face.setBackgroundColor(getResources().getColor(R.color.Black));
        tv_draw_face.setTextColor(ContextCompat.getColor(this, R.color.white));
        ((FaceFragment) manageModelCommunicationStructFragment).showChangeableFace();
    }

    /**
     * Mirror of onClickChangeableFace: it highlights the draw tab and asks the face fragment for
     * its drawing view.
     */
    @OnClick(R.id.tv_draw_face)
    public void onClickDrawFace() {
        SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_PIU);
        tv_changeable_face.setBackgroundColor(getResources().getColor(R.color.Black));
        tv_changeable_face.setTextColor(ContextCompat.getColor(this, R.color.white));
        tv_draw_face.setBackgroundColor(getResources().getColor(R.color.White));
        tv_draw_face.setTextColor(ContextCompat.getColor(this, R.color.Black));
        ((FaceFragment) manageModelCommunicationStructFragment).showDrawFace();
    }

    @OnClick(R.id.ib_return)
    public void onClickReturn() {
        SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_CLOSE);
        finish();
    }

    /**
     * 根据activity中传递进来的tag用来区分遥控模式，判断用哪个fragment作为当前控制模式
     */
    private void switchTo() {
        // The transaction is opened first but committed only at the end, after a fragment has been
        // chosen.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        Bundle bundle = getIntent().getExtras();
        // If no extras were passed, the method returns before anything is added, so no mode
        // fragment is attached.
        if (bundle == null) return;

        if (bundle != null) {
            // A missing "action" extra falls back to "playground_car". An action string that
            // matches no case skips every branch and leaves the fragment field as it was.
            switch (bundle.getString("action", "playground_car")) {
                case "playground_car":
                    // Each case follows the same pattern: choose the announcement by language,
                    // create the fragment, set the guide key, and send a delayed guide message.
                    // For example, "playground_obstacle" plays the avoidance sound, stores
                    // "guide_obstacle", queues message 2 and shows the build button.
                    if (language.equals("en"))
                        SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_MANUAL_EN_MODE);
                    else SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_MANUAL_MODE);
                    // Device index 0 is the Zinnobot, whose drive screen has guide message 1.
                    if (ControllerManager.getCurrentChooseDeviceIndex() == 0) {
                        manageModelCommunicationStructFragment = new ManualFragment();
                        currentGuide = "guide_zinnbot";
                        // The 800 ms delay lets the committed fragment reach the screen before the
                        // guide overlay is drawn on top of it.
                        mHandler.sendEmptyMessageDelayed(1,800);
                        break;
                    }
                    // Any other device index falls through to this fragment, with guide message 0.
                    manageModelCommunicationStructFragment = new CooCooManualFragment();
                    currentGuide = "guide_coocoo";
                    mHandler.sendEmptyMessageDelayed(0,800);
                    break;
                case "playground_obstacle":
                    if (language.equals("en"))
                        SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_AVOIDANCE_EN_MODE);
                    else SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_AVOIDANCE_MODE);
                    manageModelCommunicationStructFragment = new ObstacleAvoidanceFragment();
                    currentGuide = "guide_obstacle";
                    mHandler.sendEmptyMessageDelayed(2,800);
                    // Seven modes reveal the build button: obstacle, trailing, path, face, magic,
                    // football and light. build() has a popup for each of them.
                    ib_build.setVisibility(View.VISIBLE);
                    break;
                case "playground_trailing":
                    if (language.equals("en"))
                        SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_TRAIL_EN_MODE);
                    else SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_AUTOMATIC_MODE);
                    manageModelCommunicationStructFragment = new TrailingFragment();
                    currentGuide = "guide_trail";
                    mHandler.sendEmptyMessageDelayed(3,800);
                    ib_build.setVisibility(View.VISIBLE);
                    break;
                case "playground_shake":
                    if (language.equals("en"))
                        SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_SHARK_EN_MODE);
                    else SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_SHAKING_MODE);
                    manageModelCommunicationStructFragment = new SharkFragment();
                    currentGuide = "guide_shark";
                    mHandler.sendEmptyMessageDelayed(4,800);
                    break;
                case "playground_gravity":
                    if (language.equals("en"))
                        SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_GRAVITY_EN_MODE);
                    else SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_GRAVITATIONAL_MODE);
                    manageModelCommunicationStructFragment = new GravityFragment();
                    currentGuide = "guide_gravity";
                    mHandler.sendEmptyMessageDelayed(5,800);
                    break;
                case "playground_path":
                    if (language.equals("en"))
                        SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_DRAW_EN_MODE);
                    else SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_ROUTE_MODE);
                    manageModelCommunicationStructFragment = new FingerFragment();
                    currentGuide = "guide_draw";
                    mHandler.sendEmptyMessageDelayed(6,800);
                    ib_build.setVisibility(View.VISIBLE);
                    break;
                case "playground_voice":
                    if (language.equals("en"))
                        SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_SPEAK_EN_MODE);
                    else SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_SPEECH_MODE);
                    manageModelCommunicationStructFragment = new TalkingFragment();
                    currentGuide = "guide_talk";
                    mHandler.sendEmptyMessageDelayed(7,800);
                    break;
                case "playground_music":
                    if (language.equals("en"))
                        SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_MUSIC_EN_MODE);
                    else SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_MUSIC_MODE);
                    manageModelCommunicationStructFragment = new MusicianFragment();
                    currentGuide = "guide_music";
                    mHandler.sendEmptyMessageDelayed(8,800);
                    break;
                case "playground_face":
                    if (language.equals("en"))
                        SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_FACE_EN_MODE);
                    else SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_EMOTION_MODE);
                    // Face mode replaces the title text with the two face tabs.
                    tv_mode.setVisibility(View.GONE);
                    ll_change_face.setVisibility(View.VISIBLE);
                    manageModelCommunicationStructFragment = new FaceFragment();
                    currentGuide = "guide_face";
                    mHandler.sendEmptyMessageDelayed(9,800);
                    ib_build.setVisibility(View.VISIBLE);
                    break;
                case "playground_magic":
                    if (language.equals("en"))
                        SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_MAGIC_EN_MODE);
                    else SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_MAGIC_MODE);
                    manageModelCommunicationStructFragment = new MagicFragment();
                    currentGuide = "guide_magic";
                    mHandler.sendEmptyMessageDelayed(10,800);
                    ib_build.setVisibility(View.VISIBLE);
                    break;
                case "playground_football":
                    if (language.equals("en"))
                        SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_FOOTBALL_EN_MODE);
                    else SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_FOOTBALL_MODE);
                    manageModelCommunicationStructFragment = new FootballFragment();
                    currentGuide = "guide_football";
                    mHandler.sendEmptyMessageDelayed(11,800);
                    ib_build.setVisibility(View.VISIBLE);
                    break;
                case "playground_light":
                    if (language.equals("en"))
                        SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_LIGHT_EN_MODE);
                    else SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_LIGHT_MODE);
                    manageModelCommunicationStructFragment = new LightFragment();
                    currentGuide = "guide_light";
                    mHandler.sendEmptyMessageDelayed(12,800);
                    ib_build.setVisibility(View.VISIBLE);
                    break;
                case "playground_beat":
                    if (language.equals("en"))
                        SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_BEAT_EN_MODE);
                    else SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_BEAT_MODE);
                    manageModelCommunicationStructFragment = new BeatFragment();
                    currentGuide = "guide_beat";
                    mHandler.sendEmptyMessageDelayed(14,800);
                    break;
                case "playground_light_voice":
                    if (language.equals("en"))
                        SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_LIGHTSOUND_EN_MODE);
                    else SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_LIGHT_SOUND_MODE);
                    manageModelCommunicationStructFragment = new LightSoundFragment();
                    currentGuide = "playground_light_voice";
                    mHandler.sendEmptyMessageDelayed(15,800);
                    break;
                case "playground_combattler":
                    if (language.equals("en"))
                        SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_ELE_EN_MODE);
                    else SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_ELE_MODE);
                    manageModelCommunicationStructFragment = new ElectromagnetismFragment();
                    currentGuide = "guide_combattler";
                    mHandler.sendEmptyMessageDelayed(16,800);
                    break;
                case "playground_camera":
                    if (language.equals("en"))
                        SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_CAMERA_EN_MODE);
                    else SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_CAMERA_MODE);
                    // The guide key is assigned after the message is sent. The Handler runs only
                    // after this method returns, so the key is already set by the time
                    // showBluetooth or guideAgain read it.
                    manageModelCommunicationStructFragment = new CameraFragment();
                    mHandler.sendEmptyMessageDelayed(17,800);
                    currentGuide = "guide_camera";
                    break;
            }
            // Reads the title from the same extras. If there is no "title", it gets null.
            tv_mode.setText(bundle.getString("title"));
        }
        // The fragment is added under a fixed tag, so other code can look it up by that name.
        transaction.add(R.id.fl_content, manageModelCommunicationStructFragment, "manageModelCommunicationStructFragment");
        transaction.commit();
    }

    @Override
    public ManageModelPresenter createPresenter() {
        return new ManageModelPresenter(this);
    }

    /**
     * Registers a "write_key" method with the shared FunctionManager, so fragments can send a byte
     * command without holding this activity. The command goes to the presenter's writeCmd unless
     * IsPadUtil.isDebug() is true, in which case it is dropped.
     */
    @Override
    public void setFunctionsForFragment(String tag) {
        FunctionManager.getInstance().addMethod(new MethodForHaveParamNotRes<byte[]>("write_key") {
            @Override
            public void function(byte[] cmd) {
                if (!IsPadUtil.isDebug()) {
                    getPresenter().writeCmd(cmd);
                }
            }
        });
    }

    /**
     * Starts activity c and passes exactly one string extra, name=value.
     */
    public void jumpNewActivity(Class c, String name, String value) {
        Intent intent = new Intent(this, c);
        intent.putExtra(name, value);
        startActivity(intent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The Bluetooth check needs four things: not debug, focus gained, no disconnect popup
        // built yet, and a title different from one fixed text. Since showPop sets disconnectPop
        // and only onDestroy clears it, non-camera modes stop re-checking after their first popup.
        // Camera mode uses showPop2 instead, which does not set the field, so it keeps checking.
        if (!IsPadUtil.isDebug() && hasFocus && disconnectPop == null && !tv_mode.getText().equals("追光机器人")) {
            Log.e("isConnected","111");
            getPresenter().getBluetoothStatus();
        }
    }

    /**
     * Builds the camera-mode reconnect dialog as an AlertDialog. It uses the pad or phone layout,
     * and both buttons play the close sound before acting.
     */
    public void showPop2() {
        int layoutId;
        if (IsPadUtil.isPad(App.getContext())) {
            layoutId = R.layout.popwindow_bluetooth_connection_fail_pad;
        } else {
            layoutId = R.layout.popwindow_bluetooth_connection_fail;
        }
        View view = LayoutInflater.from(this).inflate(layoutId, null, false);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
        // The transparent background lets the inflated layout supply the dialog's visible shape.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPoolUtil.getInstance(ManageModelActivity.this).play(SoundPoolUtil.SOUND_CLOSE);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.rl_OK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPoolUtil.getInstance(ManageModelActivity.this).play(SoundPoolUtil.SOUND_CLOSE);
                // Opens the connect screen with request code 1; handling the result is not done in
                // this file.
                startActivityForResult(BluetoothConnectActivity.class,1);
                dialog.dismiss();
            }
        });
        // Tapping outside the dialog or pressing back also dismisses it.
        dialog.setCancelable(true);
        dialog.show();
        int width;
        // Integer division comes first. For example, a 1080 px screen gives 1080/3 = 360, then
        // 360*2 = 720; a 1081 px screen also gives 720.
        width = ScreenUtils.getScreenWidth(this) / 3 * 2;
        // The size is applied after show(), because the dialog window takes its layout when it is
        // shown.
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Holds the reconnect popup built by showPop. onWindowFocusChanged treats a non-null value as
     * "already prompted".
     */
    PopUtils.PopBuilder disconnectPop;

    /**
     * Reconnect popup for every mode except camera. Storing the builder in disconnectPop
     * suppresses further status checks on focus.
     */
    public void showPop() {
        int layoutId;
        if (IsPadUtil.isPad(this)) {
            layoutId = R.layout.popwindow_bluetooth_connection_fail_pad;
        } else {
            layoutId = R.layout.popwindow_bluetooth_connection_fail;
        }
        // The -2 values equal ViewGroup.LayoutParams.WRAP_CONTENT, so the popup sizes itself to
        // its layout. It is centred on the window's decor view.
        disconnectPop = new PopUtils(this, layoutId, -2, -2,
                getWindow().getDecorView(), Gravity.CENTER,
                0, 0, new PopUtils.ClickListener() {
            @Override
            public void setUplistener(PopUtils.PopBuilder builder) {
                builder.getView(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SoundPoolUtil.getInstance(ManageModelActivity.this).play(SoundPoolUtil.SOUND_CLOSE);
                        builder.dismiss();
                    }
                });
                builder.getView(R.id.rl_OK).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SoundPoolUtil.getInstance(ManageModelActivity.this).play(SoundPoolUtil.SOUND_CLOSE);
                        // Uses the same request code 1 as the camera dialog, so both reconnect
                        // paths start the connect screen the same way.
                        startActivityForResult(BluetoothConnectActivity.class,1);
                        builder.dismiss();
                    }
                });
            }
        }).getBuilder();
    }

    @Override
    public void showBluetooth() {
        // View callback for a missing Bluetooth link. Camera mode shows its dialog only while
        // isFirst is 0 and then sets it to 1, so repeated focus checks do not stack dialogs. Every
        // other mode goes to showPop.
        if (currentGuide.equals("guide_camera")) {
            if (isFirst == 0) {
                showPop2();
                isFirst = 1;
            }
        } else {
            showPop();
        }
    }

    /**
     * Lets the camera reconnect dialog appear once more on the next showBluetooth call.
     */
    public void setIsFirst() {
        isFirst = 0;
    }

    /**
     * Acts as a flag for the camera dialog: 0 means it may be shown, 1 means it has already been
     * shown.
     */
    int isFirst = 0;
    /**
     * Set by switchTo to a mode key. It chooses the Bluetooth prompt, the build popup and the
     * guide replayed by guideAgain. It stays "" if switchTo returned early.
     */
    String currentGuide = "";

    // Shows the guide of the current mode once the fragment is on screen
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message number matches one switchTo case. For example, "playground_beat" sends
            // 14, which shows the beat guide. No case sends 13, so there is no handler for it.
            switch (msg.what) {
                case 0:
                    GuideUtil.showCooCooGuide(ManageModelActivity.this, GuideUtil.ONLY_ONCE, false);
                    break;
                case 1:
                    GuideUtil.showZinnbotGuide(ManageModelActivity.this, GuideUtil.ONLY_ONCE, false);
                    break;
                case 2:
                    GuideUtil.showObstacleGuide(ManageModelActivity.this, GuideUtil.ONLY_ONCE, false);
                    break;
                case 3:
                    GuideUtil.showTrailGuide(ManageModelActivity.this, GuideUtil.ONLY_ONCE, false);
                    break;
                case 4:
                    GuideUtil.showSharkGuide(ManageModelActivity.this, GuideUtil.ONLY_ONCE, false);
                    break;
                case 5:
                    GuideUtil.showGravityGuide(ManageModelActivity.this, GuideUtil.ONLY_ONCE, false);
                    break;
                case 6:
                    GuideUtil.showFingerGuide(ManageModelActivity.this, GuideUtil.ONLY_ONCE, false);
                    break;
                case 7:
                    GuideUtil.showTalkGuide(ManageModelActivity.this, GuideUtil.ONLY_ONCE, false);
                    break;
                case 8:
                    GuideUtil.showMusicianGuide(ManageModelActivity.this, GuideUtil.ONLY_ONCE, false);
                    break;
                case 9:
                    // Face mode's guide takes a callback so that the tab shown under the overlay
                    // can change while the guide runs.
                    GuideUtil.showFaceGuide(ManageModelActivity.this, GuideUtil.ONLY_ONCE, false, new GuideUtil.FaceCallBack() {
                        @Override
                        public void faceshow(int flag) {
                            // Only flag 2 switches to the draw tab; all other flag values leave
                            // the current tab as it is.
                            if (flag == 2) {
                                onClickDrawFace();
                            }
                        }

                        @Override
                        public void onShow() {
                            // When the guide appears and when it is removed, the changeable-face
                            // tab is selected, so face mode ends on that tab after the guide.
                            onClickChangeableFace();
                        }

                        @Override
                        public void onRemove() {
                            onClickChangeableFace();
                        }
                    });
                    break;
                case 10:
                    GuideUtil.showMagicGuide(ManageModelActivity.this, GuideUtil.ONLY_ONCE, false);
                    break;
                case 11:
                    GuideUtil.showFootballGuide(ManageModelActivity.this, GuideUtil.ONLY_ONCE, false);
                    break;
                case 12:
                    GuideUtil.showLightGuide(ManageModelActivity.this, GuideUtil.ONLY_ONCE, false);
                    break;
                case 14:
                    GuideUtil.showBeatGuide(ManageModelActivity.this, GuideUtil.ONLY_ONCE, false);
                    break;
                case 15:
                    GuideUtil.showSoundLightGuide(ManageModelActivity.this, GuideUtil.ONLY_ONCE, false);
                    break;
                case 16:
                    GuideUtil.showCombattlerGuide(ManageModelActivity.this, GuideUtil.ONLY_ONCE, false);
                    break;
                case 17:
                    GuideUtil.showCameraGuide(ManageModelActivity.this, GuideUtil.ONLY_ONCE, false);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the popup reference when the activity is destroyed.
        disconnectPop = null;
    }

    @OnClick(R.id.ib_guide)
    public void guideAgain() {
        if (Utils.isFastActivity()) return;
        GuideUtil.showGuideAgain(currentGuide, this, new GuideUtil.FaceCallBack() {
            @Override
            public void faceshow(int flag) {
                if (flag == 2) {
                    onClickDrawFace();
                }
            }

            @Override
            public void onShow() {
                onClickChangeableFace();
            }

            @Override
            public void onRemove() {
                onClickChangeableFace();
            }
        });
    }

    @OnClick(R.id.ib_build)
    public void build() {
        // Only reached through ib_build, which switchTo reveals for seven modes. A guide key
        // matching no branch does nothing.
        if (Utils.isFastActivity()) return;
        // Each branch shows a build popup. Its step button opens BuildActivity with a "build"
        // extra naming the model to assemble, and its cancel button only dismisses the popup.
        if (currentGuide.equals("guide_face")) {
            new PopUtils(ManageModelActivity.this, R.layout.popwindow_face_build, -2, -2,
                    getWindow().getDecorView(), Gravity.CENTER,
                    0, 0, new PopUtils.ClickListener() {
                @Override
                public void setUplistener(PopUtils.PopBuilder builder) {
                    builder.getView(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            builder.dismiss();
                        }
                    });
                    builder.getView(R.id.tv_step).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ManageModelActivity.this, BuildActivity.class);
                            intent.putExtra("build", "face");
                            startActivity(intent);
                            builder.dismiss();
                        }
                    });
                }
            }).getBuilder();
        } else if (currentGuide.equals("guide_obstacle") || currentGuide.equals("guide_magic") || currentGuide.equals("guide_draw")) {
            // Obstacle, magic and path modes share one popup and the same "obstacle" build extra.
            new PopUtils(ManageModelActivity.this, R.layout.popwindow_obstacle_build, -2, -2,
                    getWindow().getDecorView(), Gravity.CENTER,
                    0, 0, new PopUtils.ClickListener() {
                @Override
                public void setUplistener(PopUtils.PopBuilder builder) {
                    builder.getView(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            builder.dismiss();
                        }
                    });
                    builder.getView(R.id.tv_step).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ManageModelActivity.this, BuildActivity.class);
                            intent.putExtra("build", "obstacle");
                            startActivity(intent);
                            builder.dismiss();
                        }
                    });
                }
            }).getBuilder();
        } else if (currentGuide.equals("guide_trail")) {
            new PopUtils(ManageModelActivity.this, R.layout.popwindow_trail_build, -2, -2,
                    getWindow().getDecorView(), Gravity.CENTER,
                    0, 0, new PopUtils.ClickListener() {
                @Override
                public void setUplistener(PopUtils.PopBuilder builder) {
                    builder.getView(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            builder.dismiss();
                        }
                    });
                    builder.getView(R.id.tv_step).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ManageModelActivity.this, BuildActivity.class);
                            intent.putExtra("build", "trail");
                            startActivity(intent);
                            builder.dismiss();
                        }
                    });
                }
            }).getBuilder();
        } else if (currentGuide.equals("guide_football")) {
            new PopUtils(ManageModelActivity.this, R.layout.popwindow_football_build, -2, -2,
                    getWindow().getDecorView(), Gravity.CENTER,
                    0, 0, new PopUtils.ClickListener() {
                @Override
                public void setUplistener(PopUtils.PopBuilder builder) {
                    builder.getView(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            builder.dismiss();
                        }
                    });
                    builder.getView(R.id.tv_step).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ManageModelActivity.this, BuildActivity.class);
                            intent.putExtra("build", "football");
                            startActivity(intent);
                            builder.dismiss();
                        }
                    });
                }
            }).getBuilder();
        } else if (currentGuide.equals("guide_light")) {
            new PopUtils(ManageModelActivity.this, R.layout.popwindow_light_build, -2, -2,
                    getWindow().getDecorView(), Gravity.CENTER,
                    0, 0, new PopUtils.ClickListener() {
                @Override
                public void setUplistener(PopUtils.PopBuilder builder) {
                    builder.getView(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            builder.dismiss();
                        }
                    });
                    builder.getView(R.id.tv_step).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ManageModelActivity.this, BuildActivity.class);
                            intent.putExtra("build", "light");
                            startActivity(intent);
                            builder.dismiss();
                        }
                    });
                }
            }).getBuilder();
        }
    }

    @Override
    protected void onResume() {
        // Registration is paired with onPause, so the receiver only runs while the screen is in
        // the foreground.
        super.onResume();
        //注册蓝牙状态监听者
        bluetoothBroadcast = new BluetoothBroadcast();
        IntentFilter intentFilter = new IntentFilter();
        // Listens for a custom status action rather than a system Bluetooth action.
        intentFilter.addAction("android.intent.action.BLUETOOTHSTATUS");
        registerReceiver(bluetoothBroadcast, intentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters the instance created by the last onResume.
        unregisterReceiver(bluetoothBroadcast);
    }

    /**
     * Treats every received broadcast with the status action as a disconnect; it does not read the
     * intent's extras.
     */
    public class BluetoothBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Tells BlocklyManager about the disconnect before showing the popup.
            BlocklyManager.getInstance().deviceNotify("bledisconnect");
            //蓝牙断开提示界面
            new PopUtils(ManageModelActivity.this, R.layout.popwindow_bluetooth_connection_fail, -2, -2,
                        getWindow().getDecorView(), Gravity.CENTER,
                0, 0, new PopUtils.ClickListener() {
            @Override
            public void setUplistener(PopUtils.PopBuilder builder) {
                builder.getView(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        builder.dismiss();
                    }
                });
                // This popup always uses the phone layout, listens on tv_OK, and starts the
                // connect screen with a plain startActivity, with no request code.
                builder.getView(R.id.tv_OK).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ManageModelActivity.this, BluetoothConnectActivity.class);
                        startActivity(intent);
                        builder.dismiss();
                    }
                });
            }
        }).getBuilder();
        }
    }
}
