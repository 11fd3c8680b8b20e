/*
 * Shows the current week's sign-in record as a horizontal list and lets the user sign in for the
 * day through SignPresenter. initView fills the list with unsigned placeholder days and the last
 * saved count. The presenter then fetches the real record, and getSign replaces both. Pressing the
 * sign button disables it and calls signAction. signSuccess refreshes the record and shows either
 * a message dialog or a reward popup, while signError restores the button. While the screen is
 * resumed, a broadcast receiver reacts to a Bluetooth status action by offering to reopen the
 * connection screen.
 */
package com.as.masterli.alsrobot.ui.sign;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.SoundPool;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.base.view.BaseMvpActivity;
import com.as.masterli.alsrobot.database.SQLiteDAOImpl;
import com.as.masterli.alsrobot.engin.ControllerManager;
import com.as.masterli.alsrobot.http.bean.SignDay;
import com.as.masterli.alsrobot.ui.bluetooth_connect.BluetoothConnectActivity;
import com.as.masterli.alsrobot.ui.menu.adapter.SignAdapter;
import com.as.masterli.alsrobot.ui.menu.bean.WeekDays;
import com.as.masterli.alsrobot.utils.IsPadUtil;
import com.as.masterli.alsrobot.utils.PopUtils;
import com.as.masterli.alsrobot.utils.SharedPreferencesUtils;
import com.as.masterli.alsrobot.utils.SoundPoolUtil;
import com.as.masterli.alsrobot.utils.SpaceItemDecoration;
import com.as.masterli.alsrobot.utils.WeekDayUtil;
import com.as.masterli.alsrobot.web.BlocklyManager;

import java.util.ArrayList;
import java.util.List;

public class SignActivity extends BaseMvpActivity<SignView, SignPresenter> implements SignView {
    @BindView(R.id.rv_sign)
    RecyclerView rv_sign;
    @BindView(R.id.btn_sign)
    Button btn_sign;
    @BindView(R.id.rl_layout)
    RelativeLayout rl_layout;
    @BindView(R.id.tv_day)
    TextView tv_day;
    @BindView(R.id.ib_back)
    ImageButton ib_back;
    private List<WeekDays> daysList;
    private SignAdapter signAdapter;
    private List<SignDay> signDayList;
    private SweetAlertDialog loadingDialog;
    private String user;
    private SoundPool mSoundPool;
    private SQLiteDAOImpl impl;
    /**
     * The sign button's label before the last press, saved by sign() so that signError can put it
     * back.
     */
    private CharSequence signText;

    @Override
    public int getContentView() {
        return R.layout.activity_sign;
    }

    @Override
    public void initView() {
        if (IsPadUtil.isPad(this)){
            ib_back.setImageResource(R.mipmap.btn_return_pad);
        }
        impl = new SQLiteDAOImpl(this);
        user = ControllerManager.getCurrentUserLogin();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv_sign.addItemDecoration(new SpaceItemDecoration(0));
        rv_sign.setLayoutManager(layoutManager);
        signAdapter = new SignAdapter(this);
        daysList = WeekDayUtil.getCurrentWeekDays();
        WeekDayUtil.getDayOfWeek();
        // Shows the count saved by the last getSign, so a figure appears before the server
        // answers.
        tv_day.setText(SharedPreferencesUtils.getSignDays());
        signDayList = new ArrayList<>();
        // Placeholder entries for the current week, all unsigned until the server answers
        List<WeekDays> daysList = WeekDayUtil.getCurrentWeekDays();
        for (int i = 0; i < daysList.size(); i++) {
            SignDay signDay = new SignDay();
            signDay.setDate(daysList.get(i).getDate());
            signDay.setStatus(0);
            signDayList.add(signDay);
        }
        signAdapter.setDaysList(signDayList);
        rv_sign.setAdapter(signAdapter);
    }

    @OnClick(R.id.ib_back)
    public void goBack() {
        SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_CLOSE);
        finish();
    }

    private void initDialog() {
        if (loadingDialog == null) {
            loadingDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
            loadingDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            loadingDialog.setTitleText("Loading");
            loadingDialog.setCancelable(true);
            loadingDialog.show();
        }
    }

    @OnClick(R.id.btn_sign)
    public void sign() {
        // The button is disabled before the request, so repeated taps cannot send a second sign-in
        // while one is pending. Only signError enables it again, so after a success it stays
        // disabled.
        btn_sign.setEnabled(false);
        signText = btn_sign.getText();
        getPresenter().signAction();
        btn_sign.setText(getResources().getString(R.string.the));
    }

    @Override
    public void signSuccess(String flag, String msg, String url) {
        // Fetches the week again so the list and the count include today's sign-in.
        getPresenter().getSign();
        WeekDayUtil.getCurrentDay();
        SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_SIGN);
        // Flag "0" shows msg in a success dialog and flag "1" opens the reward popup for url. Any
        // other flag shows nothing beyond the refresh and the sound.
        if ("0".equals(flag)) {
            showSuccessDialog(msg);
        } else if ("1".equals(flag)) {
                signSevenDays(url);
        }
    }

    @Override
    public void signError(String msg) {
        btn_sign.setText(signText);
        btn_sign.setEnabled(true);
        new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                .setTitleText(msg)
                .show();
    }

    @Override
    public void getSign(List<SignDay> daysList) {
        // Counts the days with status 1. For seven entries where three have status 1, the label
        // shows "3".
        int count = 0;
        for (int i = 0; i < daysList.size(); i++) {
            if (daysList.get(i).getStatus() == 1) {
                count++;
            }
        }
        tv_day.setText(String.valueOf(count));
        // Saved so the next initView can show this count at once.
        SharedPreferencesUtils.setSignDays(String.valueOf(count));

        // The field list is refilled in place and handed to the adapter again, then reattached so
        // the view redraws with the server's days.
        signDayList.clear();
        signDayList.addAll(daysList);
        signAdapter.setDaysList(signDayList);
        rv_sign.setAdapter(signAdapter);
    }

    @Override
    public void getCoupon(String url) {
        // A coupon result reuses the same popup as a flag "1" sign-in.
        signSevenDays(url);
    }

    private void showSuccessDialog(String msg) {
        new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText(msg)
                .show();
    }

    /**
     * Shows a popup centred over the whole window. Its claim text opens url with the system VIEW
     * action, and both that and the close icon dismiss the popup.
     */
    private void signSevenDays(String url) {
        new PopUtils(this, R.layout.popwindow_sign,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                getWindow().getDecorView(),
                Gravity.CENTER, 0, 0,
                new PopUtils.ClickListener() {
                    @Override
                    public void setUplistener(final PopUtils.PopBuilder builder) {
                        builder.getView(R.id.tv_lingqu).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                Uri content_url = Uri.parse(url);
                                intent.setData(content_url);
                                startActivity(intent);
                                builder.dismiss();
                            }
                        });
                        builder.getView(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                builder.dismiss();
                            }
                        });
                    }
                }).getBuilder();
    }


    @Override
    public SignPresenter createPresenter() {
        return new SignPresenter(this);
    }

    @Override
    public void initPresenter() {
    }


    /**
     * A new instance is created on every onResume and unregistered in onPause.
     */
    private BluetoothBroadcast bluetoothBroadcast;

    /*
    * 蓝牙断开广播
    * */
    public class BluetoothBroadcast extends BroadcastReceiver {

        /**
         * Any broadcast with the registered action is treated as a disconnect. It first tells the
         * Blockly layer, then shows a popup whose OK opens BluetoothConnectActivity and whose
         * cancel only closes it.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            BlocklyManager.getInstance().deviceNotify("bledisconnect");
            new PopUtils(SignActivity.this, R.layout.popwindow_bluetooth_connection_fail,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    getWindow().getDecorView(),
                    Gravity.CENTER, 0, 0,
                    new PopUtils.ClickListener() {
                        @Override
                        public void setUplistener(final PopUtils.PopBuilder builder) {
                            builder.getView(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    builder.dismiss();
                                }
                            });
                            builder.getView(R.id.tv_OK).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(SignActivity.this, BluetoothConnectActivity.class);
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
        super.onResume();
        // Registering here and unregistering in onPause keeps the receiver active only while the
        // screen is in front. unregisterReceiver throws IllegalArgumentException for a receiver
        // that is not registered, so the two calls must stay paired.
        bluetoothBroadcast = new BluetoothBroadcast();
        IntentFilter bluetoothFilter = new IntentFilter();
        bluetoothFilter.addAction("android.intent.action.BLUETOOTHSTATUS");
        registerReceiver(bluetoothBroadcast, bluetoothFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(bluetoothBroadcast);
    }

}
