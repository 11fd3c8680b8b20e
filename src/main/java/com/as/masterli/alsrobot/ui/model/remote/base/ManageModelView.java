/*
 * View contract through which the presenter asks for the Bluetooth dialog.
 */
package com.as.masterli.alsrobot.ui.model.remote.base;

import com.as.masterli.framework.base.view.MvpView;

public interface ManageModelView extends MvpView{

    /**
     *  显示蓝牙对话框
     */
    void showBluetooth();
}
