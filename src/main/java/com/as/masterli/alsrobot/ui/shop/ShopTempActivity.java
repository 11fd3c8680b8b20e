/*
 * Shows a three-column grid of market items, built through BaseMvpActivity with ShopPresenter as
 * its presenter. Tapping an item first checks the network, then hands the item's URL to the system
 * as a VIEW intent, so another app opens it. The back button is wired through the @OnClick
 * binding. While resumed, a BLUETOOTHSTATUS receiver reports a disconnect and offers a reconnect
 * popup.
 */
package com.as.masterli.alsrobot.ui.shop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.base.view.BaseMvpActivity;
import com.as.masterli.alsrobot.ui.bluetooth_connect.BluetoothConnectActivity;
import com.as.masterli.alsrobot.ui.menu.adapter.MarketAdapter;
import com.as.masterli.alsrobot.ui.menu.bean.Market;
import com.as.masterli.alsrobot.utils.IsNet;
import com.as.masterli.alsrobot.utils.IsPadUtil;
import com.as.masterli.alsrobot.utils.PopUtils;
import com.as.masterli.alsrobot.utils.ToastUtil;
import com.as.masterli.alsrobot.web.BlocklyManager;

/**
 * 商城
 */
public class ShopTempActivity extends BaseMvpActivity<ShopView, ShopPresenter> implements ShopView{


    /**
     * Filled by ShopTempActivity_ViewBinding from the layout returned by getContentView; it is
     * null after unbind.
     */
    @BindView(R.id.rv_market)
    RecyclerView rv_market;
    @BindView(R.id.ib_back)
    ImageButton ib_back;
    /**
     * Created in initView; its click callback decides whether an item's URL is opened.
     */
    private MarketAdapter marketAdapter;
    /**
     * Set in onResume and unregistered in onPause; the field links the two calls.
     */
    private BluetoothBroadcast bluetoothBroadcast;

    /**
     * Left empty because the presenter instance comes from createPresenter.
     */
    @Override
    public void initPresenter() {

    }

    @Override
    public int getContentView() {
        // Layout resource for this screen; it must contain rv_market and ib_back, or the binding
        // throws.
        return R.layout.activity_shop_web;
    }

    @Override
    public void initView() {
        // Tablets get a separate back image.
        if(IsPadUtil.isPad(this)){
            ib_back.setImageResource(R.mipmap.btn_return_pad);
        }
        marketAdapter=new MarketAdapter(this);
        // The grid has a fixed three columns, whatever the screen size.
        rv_market.setLayoutManager(new GridLayoutManager(this,3));
        rv_market.setAdapter(marketAdapter);
        marketAdapter.setCallBack(new MarketAdapter.CallBack() {
            @Override
            public void onClickItem(Market.MarketBean bean) {
                // Without a network, a toast is shown and no intent is sent.
                if(!IsNet.isNets(ShopTempActivity.this)){
                    ToastUtil.showToast(ShopTempActivity.this,getResources().getString(R.string.network_error));
                    return ;
                }
                // The intent is implicit, so the system picks the app that opens the item's URL,
                // such as a browser for an http address.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(bean.getUrl());
                intent.setData(content_url);
                startActivity(intent);
            }
        });


    }

    @Override
    public ShopPresenter createPresenter() {
        // One presenter per activity, built from this activity as its context.
        return new ShopPresenter(this);
    }


    /**
     * Runs from the debounced click listener attached by the binding class.
     */
    @OnClick(R.id.ib_back) public void goBack(){
            finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the BLUETOOTHSTATUS action is matched, and only while this screen is resumed.
        bluetoothBroadcast = new BluetoothBroadcast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.BLUETOOTHSTATUS");
        registerReceiver(bluetoothBroadcast, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters the instance created in the matching onResume.
        unregisterReceiver(bluetoothBroadcast);
    }

    /**
     * Each received broadcast is taken as a disconnect, without reading the intent's extras.
     */
    public class BluetoothBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            BlocklyManager.getInstance().deviceNotify("bledisconnect");
            // Centered popup over the decor view: cancel dismisses it, and OK opens
            // BluetoothConnectActivity before dismissing.
            new PopUtils(ShopTempActivity.this,
                    R.layout.popwindow_bluetooth_connection_fail,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    getWindow().getDecorView(),
                    Gravity.CENTER,
                    0,
                    0,
                    new PopUtils.ClickListener() {
                        @Override
                        public void setUplistener(final PopUtils.PopBuilder builder) {
                            builder.getView(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    builder.dismiss();
                                }
                            });
                            builder.getView(R.id.tv_OK).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(ShopTempActivity.this, BluetoothConnectActivity.class);
                                    startActivity(intent);
                                    builder.dismiss();
                                }
                            });
                        }
                    }).getBuilder();
        }
    }
}
