/*
 * Teaching menu screen that picks a phone or tablet layout. Each of its buttons plays a sound,
 * then closes the screen or opens another one: the construct screen with build set to coocoo, or
 * the help screen with one of two help values. While the screen is resumed, it listens for a
 * custom Bluetooth status broadcast. Every matching broadcast tells BlocklyManager "bledisconnect"
 * and shows a popup that offers to open the Bluetooth connection screen. The receiver is
 * registered in onResume and unregistered in onPause, so those two calls must stay paired.
 */
package com.as.masterli.alsrobot.ui.teach;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.base.view.BaseMvpActivity;
import com.as.masterli.alsrobot.ui.bluetooth_connect.BluetoothConnectActivity;
import com.as.masterli.alsrobot.ui.help.HelpActivity;
import com.as.masterli.alsrobot.ui.model.construct.ConstructActivity;
import com.as.masterli.alsrobot.utils.IsPadUtil;
import com.as.masterli.alsrobot.utils.PopUtils;
import com.as.masterli.alsrobot.utils.SoundPoolUtil;
import com.as.masterli.alsrobot.utils.Utils;
import com.as.masterli.alsrobot.web.BlocklyManager;

public class TeachActivity extends BaseMvpActivity<TeachView,TeachPresenter> implements TeachView{

    @BindView(R.id.ib_back)
    ImageButton ib_back;
    private BluetoothBroadcast bluetoothBroadcast;

    @Override
    public int getContentView() {
        // The same pad check runs in initView, so the tablet layout always gets the tablet back
        // icon.
        if (IsPadUtil.isPad(this)){
            return R.layout.activity_teach_pad;
        }
        return R.layout.activity_teach;
    }

    @Override
    public void initView() {
        if(IsPadUtil.isPad(this)){
            ib_back.setImageResource(R.mipmap.btn_return_pad);
        }
    }

    @Override
    public TeachPresenter createPresenter() {
        return new TeachPresenter(this);
    }

    @Override
    public void initPresenter() {

    }

    @OnClick(R.id.ib_back)
    public void goBack(){
        SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_CLOSE);
        finish();
    }
    @OnClick(R.id.ib_coocoo)
    public void coocooBuilder(){
        // When Utils.isFastActivity() returns true, the click is dropped with no sound and no
        // navigation; the two help buttons below use the same guard.
        if(Utils.isFastActivity()){
            return;
        }
        SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_NORMAL);
        Bundle bundle = new Bundle();
        // ConstructActivity receives the string "coocoo" under the key "build" in the bundle.
        bundle.putString("build","coocoo");
        startActivity(ConstructActivity.class,bundle);
    }

    @OnClick(R.id.ib_introduct)
    public void introduct(){
        if(Utils.isFastActivity()){
            return;
        }
        SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_NORMAL);
        // The two help buttons differ only in the value of the "help" extra: "electronic" here and
        // "Tutorial" below.
        jumpNewActivity(HelpActivity.class,"help","electronic");
    }

    @OnClick(R.id.ib_question)
    public void question(){
        if(Utils.isFastActivity()){
            return;
        }
        SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_NORMAL);
        jumpNewActivity(HelpActivity.class,"help","Tutorial");
    }

    /**
     * Opens clazz with exactly one string extra, key mapped to value.
     */
    public void jumpNewActivity(Class clazz,String key,String value){
        Intent intent = new Intent(this, clazz);
        intent.putExtra(key,value);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new receiver is made on each resume and replaces the field, so onPause unregisters the
        // one registered most recently.
        bluetoothBroadcast = new BluetoothBroadcast();
        IntentFilter filter = new IntentFilter();
        // Only broadcasts carrying this exact action string reach the receiver.
        filter.addAction("android.intent.action.BLUETOOTHSTATUS");
        registerReceiver(bluetoothBroadcast,filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so this relies on onResume having run first.
        unregisterReceiver(bluetoothBroadcast);
    }
    public class BluetoothBroadcast extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // Every matching broadcast is treated as a disconnect; the intent's extras are never
            // read.
            BlocklyManager.getInstance().deviceNotify("bledisconnect");
            // The popup is centered on the window's decor view with zero offsets, and its buttons
            // are wired in setUplistener.
            new PopUtils(TeachActivity.this,R.layout.popwindow_bluetooth_connection_fail, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,getWindow().getDecorView(), Gravity.CENTER,0,0,new PopUtils.ClickListener() {
                @Override
                public void setUplistener(PopUtils.PopBuilder builder) {
                    builder.getView(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancel only closes the popup.
                            builder.dismiss();
                        }
                    });
                    builder.getView(R.id.tv_OK).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // OK opens the Bluetooth connection screen, then closes the popup.
                            Intent intent = new Intent(TeachActivity.this,BluetoothConnectActivity.class);
                            TeachActivity.this.startActivity(intent);
                            builder.dismiss();
                        }
                    });
                }
            }).getBuilder();
        }
    }
}
