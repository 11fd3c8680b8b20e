/*
 * Screen that shows the Bluetooth connection state and lets the user pick a robot. It acts as the
 * view for BluetoothConnectPresenter, which drives it through the BluetoothConnectView callbacks:
 * wave and phone animations, connected or not-connected layouts, list refreshes and finishing. The
 * search button asks the presenter for manual mode. showManualConnect opens a side popup holding
 * the scanned-device list and the last saved device, and closing that popup asks the presenter for
 * automatic mode. Taps in the list reach the presenter through connectDevice, and a dialog
 * activity started under REQUEST_CODE_CONNECT can close the popup through onActivityResult. While
 * the screen is resumed, a receiver listens for a status broadcast that forces a disconnect and
 * shows a failure popup.
 */
package com.as.masterli.alsrobot.ui.bluetooth_connect;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.base.view.BaseBindServeMvpActivity;
import com.as.masterli.alsrobot.engin.ControllerManager;
import com.as.masterli.alsrobot.engin.DeviceManager;
import com.as.masterli.alsrobot.ui.bluetooth_connect.adapter.RobotDeviceAdapter;
import com.as.masterli.alsrobot.ui.connect_dialog.DialogActivity;
import com.as.masterli.alsrobot.utils.IsPadUtil;
import com.as.masterli.alsrobot.utils.PopUtils;
import com.as.masterli.alsrobot.utils.SharedPreferencesUtils;
import com.as.masterli.alsrobot.utils.SoundPoolUtil;
import com.as.masterli.alsrobot.utils.ToastUtil;
import com.as.masterli.alsrobot.views.WaveView;

import lilin.master_ble_library.data.ScanResult;

/**
 * 蓝牙连接页面
 */

public class BluetoothConnectActivity extends BaseBindServeMvpActivity<BluetoothConnectModel, BluetoothConnectView, BluetoothConnectPresenter>
        implements BluetoothConnectView, RobotDeviceAdapter.OnDeviceAdapterCallBack {
    @BindView(R.id.wv)
    WaveView waveView;//波纹
    @BindView(R.id.iv_iphone)
    ImageView iv_iphone;//向波纹发射的ICON
    @BindView(R.id.iv_robot)
    ImageView iv_robot;//机器人图标
    @BindView(R.id.ib_search)
    ImageButton ib_search;//手动搜索按钮
    /**
     * Not bound by Butter Knife; it is set only when showManualConnect inflates the popup, so it
     * stays null until then, which refreshDeviceStart and refreshDeviceStop check for.
     */
    ImageButton ib_refresh;//刷新按钮
    @BindView(R.id.ib_close)
    ImageButton ib_close;//关闭按钮
    @BindView(R.id.btn_disconnect)
    Button btn_disconnect;//断开连接按钮
    @BindView(R.id.tv_title)
    TextView tv_title;//标题
    @BindView(R.id.et_bluetooth)
    EditText et_bluetooth;//EditText输入框
    @BindView(R.id.ll_name)
    LinearLayout ll_name;//由图标和输入框组成的一个控件，用于控制他们的显示与隐藏

    private BluetoothBroadcast bluetoothBroadcast;
    private RobotDeviceAdapter deviceAdapter;
    /**
     * Created anew on every showManualConnect call and null before the first one, which
     * onActivityResult checks before dismissing it.
     */
    private PopupWindow pw_manualConnect;

    private AnimationSet animatorSet;//手机图标的动画

    private TextView tv_lastDevice;//之前保存的Devive的名字
    private TextView tv_lastDeviceMac;//之前保存的Device的Mac地址
    private LinearLayout ll_historyDevice;//之前保存的Device的控件，用于控制显示与隐藏

    private static final int REQUEST_CODE_CONNECT = 0;//连接请求
    private static final int REQUEST_CODE_LOCATION_SETTINGS = 1;//打开位置信息的请求

    /**
     * Built by showDevice from the saved MAC address; it stays null when nothing is saved, and in
     * that case the history row that uses it is hidden.
     */
    private ScanResult scanResult;

    /**
     * 开始波纹扩散的动画
     */
    @Override
    public void startWave() {
        // Reconfigures the wave on every call, so each start uses the same radius, duration,
        // speed, fill style, color and easing.
        waveView.setMaxRadius(1000);
        waveView.setDuration(20000);
        waveView.setSpeed(1500);
        waveView.setStyle(Paint.Style.FILL);
        waveView.setColor(Color.parseColor("#3899e8"));
        waveView.setInterpolator(new LinearOutSlowInInterpolator());
        waveView.start();
    }

    /**
     * 结束波纹扩散的动画
     */
    @Override
    public void stopWave() {
        waveView.stop();
    }

    /**
     * 开始手机向波纹端发射出波纹结合的动画
     */
    @Override
    public void startPhone() {
        // Resets any leftover horizontal offset before the icon is shown and the animation
        // restarts.
        iv_iphone.setTranslationX(0);
        iv_iphone.setVisibility(View.VISIBLE);
        // The set is built once and reused by later calls; stopPhone and connectSucceed cancel it
        // but keep the instance.
        if (animatorSet == null) {
            // Passing false lets each child animation keep its own interpolator instead of a
            // shared one.
            animatorSet = new AnimationSet(false);
            animatorSet.setRepeatMode(Animation.RESTART);

            TranslateAnimation animation = new TranslateAnimation(0,
                    700, 0, 0);
            //TranslateAnimation动画执行的时间占全部执行时间的比例
            Interpolator lin = new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    // Squeezes the move into the first 60% of each 2500 ms run: input 0.3 gives
                    // 0.5, and input 0.6 or more gives 1, so the icon reaches 700 px at 1500 ms
                    // and holds there.
                    float v = input / 0.6f;
                    if (v < 1.0) {
                        return v;
                    } else {
                        return 1;
                    }
                }
            };
            animation.setInterpolator(lin);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setDuration(2500);

            // The fade is offset by 1500 ms, the point where the move reaches its end, and lasts
            // 1000 ms, so it finishes together with the 2500 ms move.
            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0f);
            alphaAnimation.setRepeatCount(Animation.INFINITE);
            alphaAnimation.setDuration(1000);
            alphaAnimation.setStartOffset(1500);

            animatorSet.addAnimation(animation);
            animatorSet.addAnimation(alphaAnimation);
        }
        iv_iphone.startAnimation(animatorSet);
    }

    /**
     * 结束手机向波纹端发射出波纹结合的动画
     */
    @Override
    public void stopPhone() {
        // Clears the animation from the view and hides it; the set itself is kept for the next
        // startPhone.
        iv_iphone.clearAnimation();
        iv_iphone.setVisibility(View.GONE);
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    /**
     * 创建手动连接的页面
     */
    @Override
    public void showManualConnect() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_manual_connect, null);
        // Both buttons are looked up in the popup, so after this call ib_close points at the
        // popup's close button rather than the screen's own one.
        ib_refresh = contentView.findViewById(R.id.ib_refresh);
        ib_close = contentView.findViewById(R.id.ib_close);
        if (IsPadUtil.isPad(this)) {
            ib_close.setImageResource(R.mipmap.btn_close_pad);
            ib_refresh.setImageDrawable(getDrawable(R.drawable.progress_pad));
        }
        // Width comes from DeviceManager.getPercentWidthToPx(0.45f), height fills the parent, and
        // the true flag makes the popup focusable.
        pw_manualConnect = new PopupWindow(contentView, DeviceManager.getPercentWidthToPx(0.45f), ViewGroup.LayoutParams.MATCH_PARENT, true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        pw_manualConnect.setBackgroundDrawable(dw);
        // Every dismissal, whether from the close button or from onActivityResult, plays a sound,
        // asks the presenter for automatic mode and undoes the 0.5 dimming.
        pw_manualConnect.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                SoundPoolUtil.getInstance(BluetoothConnectActivity.this).play(SoundPoolUtil.SOUND_PIU);
                getPresenter().chooseAutoConnect();
                backgroundAlpha(1);
            }
        });
        // Dims this window to half opacity while the popup is up; onDismiss restores it.
        backgroundAlpha(0.5f);
        View rootView = getLayoutInflater().inflate(R.layout.activity_bluetooth_connect, null);
        pw_manualConnect.showAtLocation(rootView, Gravity.END, 0, 0);
        // These history views must be found before showDevice runs, since it writes into them.
        tv_lastDevice = contentView.findViewById(R.id.tv_lastDevice);
        ll_historyDevice = contentView.findViewById(R.id.ll_historyDevice);
        tv_lastDeviceMac = contentView.findViewById(R.id.tv_lastDeviceMac);
        ib_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPoolUtil.getInstance(BluetoothConnectActivity.this).play(SoundPoolUtil.SOUND_PIU);
                getPresenter().refreshScan();
            }
        });
        ib_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw_manualConnect.dismiss();
            }
        });

        RecyclerView rv_device = contentView.findViewById(R.id.rv_device);

        rv_device.setLayoutManager(new LinearLayoutManager(BluetoothConnectActivity.this));

        // Uses the adapter created in initView, so initView must have run before the popup is
        // opened.
        rv_device.setAdapter(deviceAdapter);
        showDevice();

        // Only reachable when showDevice made the row visible, which also means scanResult was
        // set.
        ll_historyDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().chooseDevice(scanResult);
            }
        });
    }

    /**
     * 显示以前保存的设备
     */
    private void showDevice() {
        // Both saved values must be non-empty; an empty name or MAC hides the row. Otherwise a
        // ScanResult is built from the device looked up by MAC, with zero numbers and a null
        // record, so the history entry goes through the same chooseDevice path as scanned devices.
        // getRemoteDevice throws if the saved string is not a valid MAC.
        String lastBluetoothName = SharedPreferencesUtils.getLastBluetoothName();
        String lastBluetoothMac = SharedPreferencesUtils.getLastBluetoothMac();
        if (!lastBluetoothName.equals("") && !lastBluetoothMac.equals("")) {
            ll_historyDevice.setVisibility(View.VISIBLE);
            tv_lastDevice.setText(lastBluetoothName);
            tv_lastDeviceMac.setText(lastBluetoothMac);
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            BluetoothDevice remoteDevice = bluetoothAdapter.getRemoteDevice(lastBluetoothMac);
            scanResult = new ScanResult(remoteDevice, 0, null, 0);
        } else {
            ll_historyDevice.setVisibility(View.GONE);
        }
    }

    /**
     * 连接成功后的操作
     */
    @Override
    public void connectSucceed() {
        // Stops the phone icon directly, then switches to the connected layout: search hidden,
        // disconnect button and name field shown, the connected robot image set, and the saved
        // name filled into the field.
        iv_iphone.setVisibility(View.GONE);

        if (animatorSet != null) {
            Log.e("iv_iphone", "stopPhone11");
            animatorSet.cancel();
        }
        tv_title.setText(getResources().getString(R.string.connected_to_bluetooth));
        ib_search.setVisibility(View.GONE);
        btn_disconnect.setVisibility(View.VISIBLE);
        ll_name.setVisibility(View.VISIBLE);
        et_bluetooth.setVisibility(View.VISIBLE);
        iv_robot.setImageResource(R.mipmap.bluetooth_img_robot);
        et_bluetooth.setText(SharedPreferencesUtils.getLastBluetoothName());
    }

    /**
     * 未连接状态的操作
     */
    @Override
    public void notConnect() {
        // Uses INVISIBLE rather than GONE for the disconnect button and the name row, so they keep
        // their layout space. The name field's own visibility is left as it was.
        tv_title.setText(getResources().getString(R.string.close_to_connect));
        ib_search.setVisibility(View.VISIBLE);
        btn_disconnect.setVisibility(View.INVISIBLE);
        ll_name.setVisibility(View.INVISIBLE);

        iv_robot.setImageResource(R.mipmap.bluetooth_img_robot_dis);
    }

    /**
     * 连接状态切换的弹窗
     *
     * @param msgId
     */
    @Override
    public void animationConnection(int msgId) {
        // The dialog's result comes back to onActivityResult under REQUEST_CODE_CONNECT, where
        // result code 1 closes the device popup.
        Intent intent = new Intent(BluetoothConnectActivity.this, DialogActivity.class);
        intent.putExtra("msg", getString(msgId));
        startActivityForResult(intent, REQUEST_CODE_CONNECT);
    }

    /**
     * 开始刷新设备的动画
     */
    @Override
    public void refreshDeviceStart() {
        // The drawable must be an AnimationDrawable, as set by the popup layout or by progress_pad
        // on tablets; before the popup exists, the call does nothing.
        if (ib_refresh != null) {
            ((AnimationDrawable) ib_refresh.getDrawable()).start();
        }
    }

    /**
     * 结束刷新设备的动画
     */
    @Override
    public void refreshDeviceStop() {
        if (ib_refresh != null) {
            ((AnimationDrawable) ib_refresh.getDrawable()).stop();
        }
    }

    @Override
    public void refreshDeviceAdapter() {
        // Pushes the presenter's current scan list into the shared adapter, the same one shown in
        // the popup.
        deviceAdapter.upData(getPresenter().getScanResults());
    }

    /**
     * 完成当前Activity的操作
     */
    @Override
    public void finishCurrent(String name) {
        // When the device name contains either of the two substrings, the current BLE UUID is set
        // and result code 2 is returned; any other name finishes with no result set. name must not
        // be null.
        if (name.indexOf("beta") != -1) {
            ControllerManager.setCurrentBleUUID();
            setResult(2);
        } else if (name.indexOf("coocoo") != -1) {
            ControllerManager.setCurrentBleUUID();
            setResult(2);
        }

        finish();
    }

    /**
     * 打开位置信息的弹窗
     */
    @Override
    public void openGPS() {
        // The settings button opens the system location settings with request code 2, which
        // onActivityResult passes to the superclass; cancel only closes the popup.
        new PopUtils(BluetoothConnectActivity.this, R.layout.popwindow_open_gps, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, getWindow().getDecorView(), Gravity.CENTER, 0, 0, new PopUtils.ClickListener() {
            @Override
            public void setUplistener(final PopUtils.PopBuilder builder) {
                View ll_setting = builder.getView(R.id.tv_setting);

                ll_setting.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 2);
                        builder.dismiss();
                    }
                });
                View ll_cancel = builder.getView(R.id.tv_cancel);
                ll_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        builder.dismiss();
                    }
                });
            }
        }).getBuilder();
    }

    @Override
    public BluetoothConnectPresenter createPresenter() {
        return new BluetoothConnectPresenter(this);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_bluetooth_connect;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Guards onWindowFocusChanged so that permissions are requested only on the first focus gain
     * of this instance; later gains, such as returning from a dialog or from settings, skip it.
     */
    boolean showGPSPop = false;

    //获取所有权限
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !showGPSPop) {
            showGPSPop = true;
            getPresenter().initPermissions();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        showGPSPop = false;
    }

    @Override
    public void initView() {
        if (IsPadUtil.isPad(BluetoothConnectActivity.this)) {
            ib_search.setImageResource(R.mipmap.btn_search_pad);
            ib_close.setImageResource(R.mipmap.btn_close_pad);
        }
        // The adapter is created once here, and its taps come back through connectDevice; each
        // popup only attaches it.
        deviceAdapter = new RobotDeviceAdapter(BluetoothConnectActivity.this);
        deviceAdapter.setOnDeviceAdapterCallBack(BluetoothConnectActivity.this);
    }

    @OnClick(R.id.ib_edit)
    public void editName() {
        // Enters edit mode: enables the field, moves the cursor to the end, and relabels the
        // disconnect button with the save text that disconnect checks for.
        et_bluetooth.setEnabled(true);
        et_bluetooth.setSelection(et_bluetooth.getText().length());
        btn_disconnect.setText("保存");
    }

    @OnClick(R.id.ib_search)
    public void onClickSearch() {
        SoundPoolUtil.getInstance(BluetoothConnectActivity.this).play(SoundPoolUtil.SOUND_PIU);
        getPresenter().chooseManualConnect();
    }

    @OnClick(R.id.ib_close)
    public void onClickClose() {
        SoundPoolUtil.getInstance(BluetoothConnectActivity.this).play(SoundPoolUtil.SOUND_CLOSE);
        finish();
    }

    @OnClick(R.id.btn_disconnect)
    public void disconnect() {
        // The button's label decides its role: the save text set by editName means save the name,
        // and any other label means disconnect.
        SoundPoolUtil.getInstance(BluetoothConnectActivity.this).play(SoundPoolUtil.SOUND_NORMAL);
        /**
         * 若当前的状态为断开连接，我们点击按钮所要执行的时候为保存我们输入的名字
         */
        if (btn_disconnect.getText().toString().equals("保存")) {

            // An empty name shows a toast and stays in edit mode; a non-empty name is saved, the
            // label is reset and the field is locked again.
            if (et_bluetooth.getText().toString().equals("")) {
                ToastUtil.showToast(BluetoothConnectActivity.this, "请输入蓝牙名称");
            } else {
                SharedPreferencesUtils.setLastBluetoothName(et_bluetooth.getText().toString());
                btn_disconnect.setText(getString(R.string.disConnected));
                et_bluetooth.setEnabled(false);
            }
        } else {
            getPresenter().disconnect();
        }
    }

    /**
     * 设置弹出PopUpWindow的背景颜色
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Alpha 0.5 dims the whole activity window behind the popup, and 1 restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * 开始连接这个蓝牙
     *
     * @param scanResult
     */
    @Override
    public void connectDevice(ScanResult scanResult) {
        // Adapter callback; a tap on a scanned device follows the same presenter path as the
        // history row.
        getPresenter().chooseDevice(scanResult);
    }

    /**
     * 处理连接弹窗返回的结果
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only REQUEST_CODE_CONNECT is handled here. Result code 1 from the dialog dismisses the
        // device popup if it is showing, which in turn fires its dismiss listener; other request
        // codes go to the superclass.
        switch (requestCode) {
            //弹出对话框的连接请求
            case REQUEST_CODE_CONNECT:
                //对话框中关闭按钮按下后的操作
                if (resultCode == 1 && pw_manualConnect != null) {
                    if (pw_manualConnect.isShowing())
                        pw_manualConnect.dismiss();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    protected void onResume() {
        super.onResume();
        // A new receiver is registered on each resume and unregistered in onPause, so the two
        // calls must stay paired.
        bluetoothBroadcast = new BluetoothBroadcast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.BLUETOOTHSTATUS");
        registerReceiver(bluetoothBroadcast, filter);
    }

    protected void onPause() {
        super.onPause();
        unregisterReceiver(bluetoothBroadcast);
    }


    @Override
    public void autoConnect() {

    }

    /**
     * Receives the custom status broadcast while the screen is resumed. Any such broadcast hides
     * the name field, asks the presenter to disconnect and shows a failure popup whose two buttons
     * only close it.
     */
    public class BluetoothBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            et_bluetooth.setVisibility(View.INVISIBLE);
            getPresenter().disconnect2();
            new PopUtils(BluetoothConnectActivity.this, R.layout.popwindow_bluetooth_connection_fail, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, getWindow().getDecorView(), Gravity.CENTER, 0, 0, new PopUtils.ClickListener() {
                @Override
                public void setUplistener(final PopUtils.PopBuilder builder) {
                    View ll_cancel = builder.getView(R.id.tv_cancel);
                    ll_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            builder.dismiss();
                        }
                    });
                    View ll_OK = builder.getView(R.id.tv_OK);
                    ll_OK.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            builder.dismiss();

                        }
                    });
                }
            }).getBuilder();
        }
    }
}
