/*
 * Lists the screen actions the Bluetooth connect presenter drives: list refreshes, connection
 * status text, connected and unconnected animations, and closing after the version check.
 */
package com.as.masterli.alsrobot.ui.bluetooth_connect;

import com.as.masterli.framework.base.view.MvpView;

public interface BluetoothConnectView extends MvpView {


    void showManualConnect();

    void autoConnect();

    void refreshDeviceStart();

    void refreshDeviceStop();

    void refreshDeviceAdapter();


    void openGPS();

    /**
     * msg is a string resource ID; the presenter passes an R.string value for each connection
     * stage.
     */
    void animationConnection(int msg);

    /**
     * 连接成功
     */
    void connectSucceed();

    /**
     * 没有连接
     */
    void notConnect();

    /**
     * 显示手机界面
     */
    void startPhone();

    /**
     * 停止手机界面
     */
    void stopPhone();


    /**
     * 机器人波动起来
     */
    void startWave();

    /**
     * 停止机器人波动
     */
    void stopWave();

    /**
     * 版本判断完成关闭当前界面
     */
    void finishCurrent(String msg);
}
