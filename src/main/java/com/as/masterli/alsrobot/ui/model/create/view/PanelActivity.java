/*
 * Builds a free-form control panel: the user picks device modules from a slide-out list, places
 * each one as a draggable view on a frame, assigns it a port and slot through a picker dialog, and
 * then toggles a run mode that enables every placed module. Modules live in meLayout.moduleList
 * and their views in fl_content, and engineState gates editing, since toggling the menu, dragging
 * and opening the picker all require STAGE_IDLE. Outgoing bytes go over Bluetooth through a
 * "write_key" method registered with FunctionManager in onCreate, and stopping a run sends
 * MeModule.reset() through it. A receiver registered in onResume and removed in onPause shows a
 * reconnect popup whenever a Bluetooth status broadcast arrives.
 */
package com.as.masterli.alsrobot.ui.model.create.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.as.masterli.alsrobot.BaseActivity;
import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.engin.DeviceManager;
import com.as.masterli.alsrobot.engin.PublicKey;
import com.as.masterli.alsrobot.module.MeModule;
import com.as.masterli.alsrobot.struct.FunctionManager;
import com.as.masterli.alsrobot.struct.FunctionNotFoundException;
import com.as.masterli.alsrobot.struct.MethodForHaveParamNotRes;
import com.as.masterli.alsrobot.ui.bluetooth_connect.BluetoothConnectActivity;
import com.as.masterli.alsrobot.ui.help.HelpActivity;
import com.as.masterli.alsrobot.ui.menu.manager.BackgroundMusic;
import com.as.masterli.alsrobot.ui.model.create.MeLayout;
import com.as.masterli.alsrobot.ui.model.create.ModuleAdapter;
import com.as.masterli.alsrobot.ui.model.create.ModuleDevice;
import com.as.masterli.alsrobot.utils.IsPadUtil;
import com.as.masterli.alsrobot.utils.LocaleManager;
import com.as.masterli.alsrobot.utils.PopUtils;
import com.as.masterli.alsrobot.utils.SoundPoolUtil;
import com.as.masterli.alsrobot.utils.Utils;
import com.as.masterli.alsrobot.web.BlocklyManager;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PanelActivity extends BaseActivity implements PublicKey {

    /**
     * Opens and closes the slide-out module list; its icon switches between the normal and pressed
     * image to show whether the list is open.
     */
    private ImageButton drawModule;
    private RecyclerView rv_module;
    private FrameLayout fl_content;
    /**
     * In this class only STAGE_IDLE and STAGE_RUN are ever assigned, and the run button flips
     * between those two.
     */
    private PanelState engineState = PanelState.STAGE_IDLE;
    /**
     * Set only by showPop; while it is non-null, onWindowFocusChanged will not show the startup
     * popup again, so that popup appears at most once per activity instance.
     */
    private PopUtils.PopBuilder disconnectPop;
    /**
     * A fresh receiver is created in each onResume and unregistered in the matching onPause.
     */
    private BluetoothBroadcast bluetoothBroadcast;
    /**
     * Shared by every module while it is enabled; it is created during construction, so it is
     * bound to the thread that builds the activity.
     */
    final Handler mHandler = new Handler();
    private LinearLayout menu;
    private LinearLayout.LayoutParams menuParams; // 菜单栏params
    private boolean isMenuVisible; // 菜单是否可见
    /**
     * Width of the menu in pixels, which is also how far the menu slides left to hide off-screen.
     */
    private int leftEdge;
    /**
     * Owns moduleList, the single list of placed modules that enable, disable, add and delete all
     * work on.
     */
    private MeLayout meLayout;
    private ImageButton runLayout;
    /**
     * One picker dialog reused for every module; setMod points it at the module being edited
     * before each show.
     */
    private CustomOptionPicker customOptionPicker;
    private View view;
    int queryListIndex;

    /**
     * Panel modes; every edit path checks for STAGE_IDLE.
     */
    enum PanelState {
        STAGE_IDLE, STAGE_PROBING, STAGE_DOWNLOAD_PROCESS, STAGE_DOWNLOAD_FIN, STAGE_RUN
    }


    /**
     * Puts every module back into the disabled state on teardown, as stopping a run does, but
     * without sending the reset bytes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        disableAllModule();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panel);

        // The picker is built before initView so that it exists before any module's touch handler
        // can open it.
        getOptionData();
        initView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.parseColor("#212532"));
        }
        // The registered method holds the activity only through a WeakReference, so the
        // FunctionManager singleton does not keep a destroyed activity alive.
        FunctionManager.getInstance().addMethod(createWriteKeyMethod(new WeakReference<PanelActivity>(this)));
    }

    /**
     * Static so that the anonymous method object has no implicit reference to the activity; once
     * the activity is collected or has no Bluetooth service, written keys are silently dropped.
     */
    private static MethodForHaveParamNotRes<byte[]> createWriteKeyMethod(final WeakReference<PanelActivity> ref) {
        return new MethodForHaveParamNotRes<byte[]>("write_key") {
            @Override
            public void function(byte[] key) {
                PanelActivity activity = ref.get();
                if (activity != null && activity.mBluetoothService != null) {
                    activity.mBluetoothService.write(key);
                }
            }
        };
    }

    /**
     * Wraps the context with LocaleManager so that getString calls, including those in
     * getDevString and the picker title checks, resolve in the locale it sets.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleManager.setLocale(newBase));
    }

    /**
     * Debug builds never prompt; otherwise the first time the window gains focus without a
     * connected service, the reconnect popup is shown.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (IsPadUtil.isDebug()) {
            return;
        }
        if (hasFocus && disconnectPop == null && (mBluetoothService == null || !mBluetoothService.isConnected())) {
            showPop();
        }
    }

    private void initView() {
        ImageButton back = (ImageButton) findViewById(R.id.ib_back);
        ImageButton help = (ImageButton) findViewById(R.id.ib_help);
        fl_content = (FrameLayout) findViewById(R.id.fl_content);
        menu = (LinearLayout) findViewById(R.id.menu);
        menuParams = (LinearLayout.LayoutParams) menu.getLayoutParams();
        // The menu takes 30% of the screen width; for example, a 1920 px wide screen gives 576 px,
        // and the same value becomes leftEdge so the slide distance matches the width exactly.
        menuParams.width = DeviceManager.getPercentWidthToPx(0.3f);
        leftEdge = menuParams.width;
        drawModule = (ImageButton) findViewById(R.id.drawModule);
        runLayout = (ImageButton) findViewById(R.id.runLayout);
        if (IsPadUtil.isPad(this)) {
            back.setImageResource(R.mipmap.btn_return_pad);
            help.setImageResource(R.mipmap.btn_help_pad);
        }
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPoolUtil.getInstance(PanelActivity.this).play(SoundPoolUtil.SOUND_CLOSE);
                finish();
            }
        });
        help.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when Utils.isFastActivity() reports true, so no help screen is
                // started on that tap.
                if (Utils.isFastActivity()) {
                    return;
                }
                Intent intent = new Intent(PanelActivity.this, HelpActivity.class);
                intent.putExtra("help", "create");
                startActivity(intent);
            }
        });
        drawModule.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPoolUtil.getInstance(PanelActivity.this).play(SoundPoolUtil.SOUND_PIU);
                // The click sound plays in every state, but the menu only toggles while idle, so
                // it cannot be opened or closed during a run.
                if (engineState != PanelState.STAGE_IDLE) {
                    return;
                } else {
                    if (isMenuVisible) {
                        // Slides from x=0 to -leftEdge; GONE is applied only when the animation
                        // ends so the menu stays visible while it slides out.
                        ObjectAnimator animator = ObjectAnimator.ofFloat(menu, "x", new float[]{0, -leftEdge});
                        animator.setDuration(300);
                        animator.setInterpolator(new DecelerateInterpolator());
                        animator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                menu.setVisibility(View.GONE);
                            }
                        });
                        animator.start();
                        drawModule.setImageResource(R.mipmap.create_btn_add);
                        isMenuVisible = false;
                    } else {
                        // The menu must become VISIBLE before the slide-in starts, otherwise the
                        // animation would move an invisible view.
                        menu.setVisibility(View.VISIBLE);
                        ObjectAnimator animator = ObjectAnimator.ofFloat(menu, "x", new float[]{-leftEdge, 0});
                        animator.setDuration(300);
                        animator.setInterpolator(new DecelerateInterpolator());
                        animator.start();
                        drawModule.setImageResource(R.mipmap.create_btn_add_pressed);
                        isMenuVisible = true;
                    }

                }
            }
        });
        runLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPoolUtil.getInstance(PanelActivity.this).play(SoundPoolUtil.SOUND_PIU);
                // From idle this enters run mode and enables every module; from any other state it
                // returns to idle, disables them all and sends MeModule.reset() over write_key. If
                // write_key is not registered, the FunctionNotFoundException is only printed.
                if (engineState == PanelState.STAGE_IDLE) {
                    engineState = PanelState.STAGE_RUN;
                    enableAllModule();
                    runLayout.setImageResource(R.mipmap.create_btn_pause);
                } else {
                    engineState = PanelState.STAGE_IDLE;
                    disableAllModule();
                    runLayout.setImageResource(R.mipmap.create_btn_play);
                    try {
                        FunctionManager.getInstance().invokeMethod("write_key", MeModule.reset());
                    } catch (FunctionNotFoundException e) {
                        e.printStackTrace();
                    }
                }

            }
        });

        rv_module = (RecyclerView) findViewById(R.id.rv_module);

        // The list entries come from getData; tapping one creates a model in meLayout and then its
        // on-screen view.
        ModuleAdapter adapter = new ModuleAdapter(this, getData());
        adapter.setModuleAdapterCallBack(new ModuleAdapter.ModuleAdapterCallBack() {
            @Override
            public void onItemClick(ModuleDevice item) {
                int devName = item.getDev();
                // The second argument is 9 for the DC motor entry (device id 10 in getData) and 3
                // for every other device; 9 is the same number onOptionsSelect stores for "M1".
                // The callback dereferences meLayout, which initView assigns below before the user
                // can tap an item.
                MeModule mod = meLayout.addModule(devName, devName == 10 ? 9 : 3, 0, 10, 10);
                addViewModule(mod);
            }
        });
        LinearLayoutManager mManager = new LinearLayoutManager(this);
        rv_module.setLayoutManager(mManager);
        rv_module.setAdapter(adapter);
        meLayout = new MeLayout("ALSROBOT");
        disableAllModule();
    }

    /**
     * Each module receives the shared handler before update() refreshes it.
     */
    void enableAllModule() {
        for (MeModule mod : meLayout.moduleList) {
            mod.setEnable(mHandler);
            mod.update();
        }
    }

    /**
     * Also called from onDestroy and at the end of initView, so it must tolerate whatever modules
     * the list holds at those points.
     */
    void disableAllModule() {
        for (MeModule mod : meLayout.moduleList) {
            mod.setDisable();
            mod.update();
        }
    }

    /**
     * Inflates the module's own layout and places it by its stored xPosition and yPosition as left
     * and top margins under TOP|LEFT gravity, the same margins ModuleOnTouch rewrites while
     * dragging. The view is wired to the model (name, port label, port image) and disabled before
     * it is added, because new modules are always created while the panel is idle.
     */
    public void addViewModule(MeModule mod) {
        Log.e("mode", mod.viewLayout + "");
        View view = LayoutInflater.from(PanelActivity.this).inflate(mod.viewLayout, null);
        FrameLayout.LayoutParams fl_params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT);
        fl_params.leftMargin = mod.xPosition;
        fl_params.topMargin = mod.yPosition;
        view.setOnTouchListener(new ModuleOnTouch(mod));
        mod.view = view;
        mod.setViewName(getDevString(mod.name));
        mod.setViewPortString(mod.port);
        mod.setViewPortImage(mod.imageId);
        mod.setDisable();
        fl_content.addView(mod.view, fl_params);
        // Raises the content frame and forces a new layout pass so the newly added view is
        // measured and drawn at once.
        fl_content.bringToFront();
        fl_content.requestLayout();
        fl_content.invalidate();
    }

    /**
     * One listener per module view; lastX and lastY hold the raw screen coordinates of the
     * previous event, and startTime marks when the finger went down so a short press can be
     * treated as a tap.
     */
    class ModuleOnTouch implements View.OnTouchListener {
        MeModule mod;
        long startTime;
        private int lastX, lastY;

        public ModuleOnTouch(MeModule mod) {
            this.mod = mod;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning false during a run passes the touch on to the view's own handling, so
            // modules cannot be dragged or reconfigured while running.
            if (engineState != PanelState.STAGE_IDLE) {
                return false;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Brings the touched module above its siblings so it draws on top while being
                    // dragged.
                    mod.view.bringToFront();
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    startTime = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // 获取手指移动的距离，手指初始位置到移动后位置的横纵坐标的变化率
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();
                    // Raw y is clamped to 350..885 while x is not. For example, with lastY at 880
                    // and the finger at raw y 900, y becomes 885 and dy is 5; 885 is then stored
                    // as lastY, so later moves are measured from the clamp value.
                    if (event.getRawY() > 885){
                        y = 885;
                    }else if(event.getRawY() < 350){
                        y = 350;
                    }
                    int dx = x - lastX;
                    int dy = y - lastY;
                    //获得模块控件当前的上下左右位置
                    int l = v.getLeft() + dx;
                    int b = v.getTop() + dy;
                    FrameLayout.LayoutParams fl_params = (FrameLayout.LayoutParams) v.getLayoutParams();
                    fl_params.topMargin = b;
                    fl_params.leftMargin = l;
                    v.setLayoutParams(fl_params);
                    mod.xPosition = l;
                    mod.yPosition = b;
                    lastX = x;
                    lastY = y;
                    break;

                case MotionEvent.ACTION_UP:
                    // A release within 200 ms of the press opens the picker, however far the
                    // finger moved. setMod must run first because it sets the title, and the title
                    // is then compared with localized device names to choose which port list to
                    // offer; names with no match get the full list.
                    if (System.currentTimeMillis() - startTime < 200) {
                        customOptionPicker.setMod(mod);
                        customOptionPicker.show();
                        String s = customOptionPicker.tv_title.getText().toString();
                        if (s.equals(getString(R.string.RGBled)))
                            customOptionPicker.resetLedPortList();
                        else if (s.equals(getString(R.string.dcmotor))) {
                            customOptionPicker.resetDcList();
                        } else if (s.equals(getString(R.string.ultrasonic))) {
                            customOptionPicker.resetUltrasonicPortList();
                        } else if (s.equals(getString(R.string.potentialmeter))) {
                            customOptionPicker.resetPotentialmeterPortList();
                        } else if (s.equals(getString(R.string.button))) {
                            customOptionPicker.resetButtonPortList();
                        } else if (s.equals(getString(R.string.pirmotion))) {
                            customOptionPicker.resetPirmotionPortList();
                        } else if (s.equals(getString(R.string.sound_sensor))) {
                            customOptionPicker.resetSoundSensorPortList();
                        } else if (s.equals(getString(R.string.linefollow))) {
                            customOptionPicker.resetLinePortList();
                        } else if (s.equals(getString(R.string.light_sensor))) {
                            customOptionPicker.resetLightPortList();
                        } else if (s.equals(getString(R.string.limitswitch))) {
                            customOptionPicker.resetSwitchPortList();
                        }
                        else {
                            customOptionPicker.resetOtherPortList();
                        }
                    }
                default:
                    break;
            }

            return true;
        }
    }

    /**
     * One dialog shared by all modules. portList and slotList are the live lists handed to the
     * picker, and every reset method clears them, refills them and hands them back through
     * setNPicker so the wheels show the new entries.
     */
    class CustomOptionPicker implements OptionsPickerView.OnOptionsSelectListener, CustomListener {
        private MeModule mod;
        private TextView tv_title;
        /**
         * Holds display labels such as "PORT 2" or "M1"; onOptionsSelect turns the chosen label
         * back into a number.
         */
        private ArrayList<String> portList = new ArrayList<>();
        private ArrayList<String> slotList = new ArrayList<>();
        private OptionsPickerView pickerViewMenu;

        /**
         * Fills the full port and slot lists before the picker is built. tv_title is assigned in
         * customLayout, which the picker calls with the inflated layout because this object is
         * passed as its CustomListener; setMod depends on that field.
         */
        public CustomOptionPicker() {
            initPortOrSlotData();
            view = LayoutInflater.from(PanelActivity.this).inflate(R.layout.popup_menu, null);
            pickerViewMenu = new OptionsPickerView.Builder(PanelActivity.this, this)
                    .setLayoutRes(R.layout.popup_menu, this)
                    .isDialog(true)
                    .build();
            pickerViewMenu.setNPicker(portList, slotList, null);
        }

        /**
         * Also sets the title that ModuleOnTouch compares with localized device names, so the
         * title and getDevString must stay in step.
         */
        public void setMod(MeModule mod) {
            this.mod = mod;
            tv_title.setText(getDevString(mod.name));
        }


        /**
         * Full set of five numbered ports plus M1 and M2, used for devices with no dedicated list,
         * such as the servo and the joystick.
         */
        public void resetOtherPortList() {
            portList.clear();
            portList.add("PORT 0");
            portList.add("PORT 1");
            portList.add("PORT 2");
            portList.add("PORT 3");
            portList.add("PORT 4");
            portList.add("M1");
            portList.add("M2");
            slotList.clear();
            slotList.add("SLOT1");
            slotList.add("SLOT2");
            pickerViewMenu.setNPicker(portList, slotList, null);
        }

        /**
         * The RGB LED is offered port 0 only.
         */
        public void resetLedPortList() {
            portList.clear();
            portList.add("PORT 0");
            slotList.clear();
            slotList.add("SLOT1");
            slotList.add("SLOT2");
            pickerViewMenu.setNPicker(portList, slotList, null);
        }

        /**
         * Sound sensor: every numbered port except port 2.
         */
        public void resetSoundSensorPortList() {
            portList.clear();
            portList.add("PORT 0");
            portList.add("PORT 1");
            portList.add("PORT 3");
            portList.add("PORT 4");
            slotList.clear();
            slotList.add("SLOT1");
            slotList.add("SLOT2");
            pickerViewMenu.setNPicker(portList, slotList, null);
        }


        /**
         * This is the only list built here that offers just SLOT1.
         */
        public void resetPirmotionPortList() {
            portList.clear();
            portList.add("PORT 4");
            slotList.clear();
            slotList.add("SLOT1");
            pickerViewMenu.setNPicker(portList, slotList, null);
        }

        public void resetButtonPortList() {
            portList.clear();
            portList.add("PORT 4");
            slotList.clear();
            slotList.add("SLOT1");
            slotList.add("SLOT2");
            pickerViewMenu.setNPicker(portList, slotList, null);
        }

        public void resetPotentialmeterPortList() {
            portList.clear();
            portList.add("PORT 4");
            slotList.clear();
            slotList.add("SLOT1");
            slotList.add("SLOT2");
            pickerViewMenu.setNPicker(portList, slotList, null);
        }

        /**
         * The line follower is offered port 2 only.
         */
        public void resetLinePortList() {
            portList.clear();
            portList.add("PORT 2");
            slotList.clear();
            slotList.add("SLOT1");
            slotList.add("SLOT2");
            pickerViewMenu.setNPicker(portList, slotList, null);
        }

        public void resetSwitchPortList() {
            portList.clear();
            portList.add("PORT 4");
            slotList.clear();
            slotList.add("SLOT1");
            slotList.add("SLOT2");
            pickerViewMenu.setNPicker(portList, slotList, null);
        }


        /**
         * Light sensor: every numbered port except port 1.
         */
        public void resetLightPortList() {
            portList.clear();
            portList.add("PORT 0");
            portList.add("PORT 2");
            portList.add("PORT 3");
            portList.add("PORT 4");
            slotList.clear();
            slotList.add("SLOT1");
            slotList.add("SLOT2");
            pickerViewMenu.setNPicker(portList, slotList, null);
        }

        /**
         * The DC motor is offered only the motor ports M1 and M2, which onOptionsSelect stores as
         * 9 and 10.
         */
        public void resetDcList() {
            portList.clear();
            portList.add("M1");
            portList.add("M2");
            slotList.clear();
            slotList.add("SLOT1");
            slotList.add("SLOT2");
            pickerViewMenu.setNPicker(portList, slotList, null);
        }

        /**
         * Ultrasonic sensor: ports 2 and 3.
         */
        public void resetUltrasonicPortList() {
            portList.clear();
            portList.add("PORT 2");
            portList.add("PORT 3");
            slotList.clear();
            slotList.add("SLOT1");
            slotList.add("SLOT2");
            pickerViewMenu.setNPicker(portList, slotList, null);
        }

        /**
         * 所有端口
         */
        public void initPortOrSlotData() {
            portList.add("PORT 0");
            portList.add("PORT 1");
            portList.add("PORT 2");
            portList.add("PORT 3");
            portList.add("PORT 4");
            portList.add("M1");
            portList.add("M2");
            slotList.add("SLOT1");
            slotList.add("SLOT2");
        }

        /**
         * The option indices point into whichever lists the last reset built. Labels map to
         * numbers as "PORT n" to n, "M1" to 9 and "M2" to 10; for example, index 5 of the full
         * list is "M1", so port becomes 9.
         */
        @Override
        public void onOptionsSelect(int options1, int options2, int options3, View v) {

            String tmpPort = portList.get(options1);
            String tmpSlot = slotList.get(options2);
            switch (tmpPort) {
                case "PORT 0":
                    ((MeModule) mod).port = 0;
                    break;
                case "PORT 1":
                    ((MeModule) mod).port = 1;
                    break;
                case "PORT 2":
                    ((MeModule) mod).port = 2;
                    break;
                case "PORT 3":
                    ((MeModule) mod).port = 3;
                    break;
                case "PORT 4":
                    ((MeModule) mod).port = 4;
                    break;
                case "PORT 5":
                    ((MeModule) mod).port = 5;
                    break;
                case "PORT 6":
                    ((MeModule) mod).port = 6;
                    break;
                case "PORT 7":
                    ((MeModule) mod).port = 7;
                    break;
                case "PORT 8":
                    ((MeModule) mod).port = 8;
                    break;
                case "M1":
                    ((MeModule) mod).port = 9;
                    break;
                case "M2":
                    ((MeModule) mod).port = 10;
                    break;
            }
            // Only modules with shouldSelectSlot take the chosen slot; the others keep their
            // current slot, though the slot label below is still refreshed from it.
            if (mod.shouldSelectSlot) {
                switch (tmpSlot) {

                    case "SLOT1":
                        ((MeModule) mod).slot = 1;
                        break;
                    case "SLOT2":
                        ((MeModule) mod).slot = 2;
                        break;
                }
            }
            mod.setViewPortString(((MeModule) mod).port);
            mod.setViewSlotString(((MeModule) mod).slot);
        }

        /**
         * Binds the dialog's custom header. The cancel icon deletes the module for good (its view
         * from the frame and its entry from moduleList) rather than just closing the dialog, while
         * the finish icon commits the selection.
         */
        @Override
        public void customLayout(View v) {
            final ImageView cancel = (ImageView) v.findViewById(R.id.iv_cancel);
            final ImageView finish = (ImageView) v.findViewById(R.id.iv_finish);
            tv_title = (TextView) v.findViewById(R.id.tv_title);
            cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    fl_content.removeView(mod.view);
                    // 删除ALSRobot中的模块
                    meLayout.moduleList.remove(mod);
                    pickerViewMenu.dismiss();
                    SoundPoolUtil.getInstance(PanelActivity.this).play(SoundPoolUtil.SOUND_NORMAL);
                }
            });

            finish.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // returnData reports the current wheel positions, which arrive in
                    // onOptionsSelect, so it must run before dismiss.
                    pickerViewMenu.returnData();
                    pickerViewMenu.dismiss();
                    SoundPoolUtil.getInstance(PanelActivity.this).play(SoundPoolUtil.SOUND_NORMAL);
                }
            });
        }

        public void show() {
            pickerViewMenu.show();
        }
    }


    /**
     * Convenience launcher that starts this screen from another activity.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, PanelActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Each entry pairs a list image and a localized label with a numeric device id; onItemClick
     * passes that id to meLayout.addModule and treats 10, the DC motor, specially.
     */
    public List<ModuleDevice> getData() {

        List<ModuleDevice> list = new ArrayList<>();
        list.add(new ModuleDevice(R.mipmap.create_add_img_motor, getString(R.string.dcmotor), 10));
        list.add(new ModuleDevice(R.mipmap.create_add_img_servo, getString(R.string.servomotor), 11));
        list.add(new ModuleDevice(R.mipmap.create_add_img_rocker, getString(R.string.joystick), 5));
        list.add(new ModuleDevice(R.mipmap.create_add_img_ultrasound, getString(R.string.ultrasonic), 1));
        list.add(new ModuleDevice(R.mipmap.create_add_img_btn, getString(R.string.button), 18));
        list.add(new ModuleDevice(R.mipmap.create_add_img_led, getString(R.string.RGBled), 8));
        list.add(new ModuleDevice(R.mipmap.create_add_img_potentiometer, getString(R.string.potentialmeter), 4));
        list.add(new ModuleDevice(R.mipmap.create_add_img_fos, getString(R.string.light_sensor), 3));
        list.add(new ModuleDevice(R.mipmap.create_add_img_switch, getString(R.string.limitswitch), 19));
        list.add(new ModuleDevice(R.mipmap.create_add_img_pyroelectric, getString(R.string.pirmotion), 15));
        list.add(new ModuleDevice(R.mipmap.create_add_img_patrol_sensor, getString(R.string.linefollow), 17));
        list.add(new ModuleDevice(R.mipmap.create_add_img_voice_sensor, getString(R.string.sound_sensor), 7));

        return list;
    }

    /**
     * Builds the single shared picker that every module reuses.
     */
    private void getOptionData() {
        customOptionPicker = new CustomOptionPicker();

    }


    /**
     * Maps a module's internal name to the localized label used both on its view and as the picker
     * title that decides which port list is shown. Unknown names give an empty string, which
     * matches no title check and therefore falls back to the full port list.
     */
    public String getDevString(String devNmae) {

        if (devNmae.equals("servo")) {
            return getString(R.string.servomotor);

        }
        if (devNmae.equals("dcmotor")) {
            return getString(R.string.dcmotor);

        }
        if (devNmae.equals("joystick")) {
            return getString(R.string.joystick);
        }
        if (devNmae.equals("ultrasonic")) {
            return getString(R.string.ultrasonic);
        }
        if (devNmae.equals("rgbled")) {
            return getString(R.string.RGBled);
        }

        if (devNmae.equals("lightsensor")) {
            return getString(R.string.light_sensor);
        }
        if (devNmae.equals("temperature")) {
            return getString(R.string.temperature);
        }
        if (devNmae.equals("soundsensor")) {
            return getString(R.string.sound_sensor);
        }
        if (devNmae.equals("linefinder")) {
            return getString(R.string.linefollow);
        }
        if (devNmae.equals("potentiometer")) {
            return getString(R.string.potentialmeter);
        }

        if (devNmae.equals("limitswitch")) {
            return getString(R.string.limitswitch);
        }

        if (devNmae.equals("button")) {
            return getString(R.string.button);
        }

        if (devNmae.equals("pirmotion")) {
            return getString(R.string.pirmotion);

        }
        return "";
    }


    /**
     * The popup offers to open BluetoothConnectActivity; both buttons play the close sound and
     * dismiss it. Storing the builder in disconnectPop is what stops onWindowFocusChanged from
     * showing it again.
     */
    public void showPop() {
        disconnectPop = new PopUtils(this, R.layout.popwindow_bluetooth_connection_fail, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, getWindow().getDecorView(), Gravity.CENTER, 0, 0,
                new PopUtils.ClickListener() {
                    @Override
                    public void setUplistener(final PopUtils.PopBuilder builder) {
                        builder.getView(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SoundPoolUtil.getInstance(PanelActivity.this).play(SoundPoolUtil.SOUND_CLOSE);
                                builder.dismiss();
                            }
                        });
                        builder.getView(R.id.rl_OK).setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SoundPoolUtil.getInstance(PanelActivity.this).play(SoundPoolUtil.SOUND_CLOSE);
                                Intent intent = new Intent(PanelActivity.this, BluetoothConnectActivity.class);
                                PanelActivity.this.startActivity(intent);
                                builder.dismiss();
                            }
                        });
                    }
                }).getBuilder();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Balances the registration made in onResume, since a receiver is created and registered
        // on every resume.
        unregisterReceiver(bluetoothBroadcast);
        BackgroundMusic.getInstance(this).pauseBackgroundMusic();
    }

    @Override
    protected void onResume() {
        super.onResume();
        bluetoothBroadcast = new BluetoothBroadcast();
        IntentFilter intentFilter = new IntentFilter();
        // Only broadcasts with this exact action string reach the receiver below.
        intentFilter.addAction("android.intent.action.BLUETOOTHSTATUS");
        registerReceiver(bluetoothBroadcast, intentFilter);
        BackgroundMusic.getInstance(this).resumeBackgroundMusic();
    }

    /**
     * Every matching broadcast tells BlocklyManager "bledisconnect" and builds a new popup. This
     * popup is not stored in disconnectPop, so repeated broadcasts can stack several popups. Its
     * confirm button is looked up as tv_OK, unlike the rl_OK used in showPop.
     */
    public class BluetoothBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            BlocklyManager.getInstance().deviceNotify("bledisconnect");
            new PopUtils(PanelActivity.this, R.layout.popwindow_bluetooth_connection_fail, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, getWindow().getDecorView(), Gravity.CENTER, 0, 0,
                    new PopUtils.ClickListener() {
                        @Override
                        public void setUplistener(final PopUtils.PopBuilder builder) {
                            builder.getView(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    builder.dismiss();
                                }
                            });
                            builder.getView(R.id.tv_OK).setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(PanelActivity.this, BluetoothConnectActivity.class);
                                    PanelActivity.this.startActivity(intent);
                                    builder.dismiss();
                                }
                            });
                        }
                    }).getBuilder();
        }
    }


}
