/*
 * Presenter for ManageModelActivity that checks the Bluetooth link and writes command bytes to it.
 * The constructor registers the presenter as its model's ServiceCallBack, and createService from
 * that interface stores the BluetoothService that writeCmd writes to. getBluetoothStatus instead
 * reads the service from the model and asks the view to show its Bluetooth dialog when the link is
 * down.
 */
package com.as.masterli.alsrobot.ui.model.remote.base;

import android.content.Context;
import android.util.Log;

import com.as.masterli.alsrobot.base.model.BaseModel;
import com.as.masterli.alsrobot.base.presenter.BaseBindServicePresenter;
import com.as.masterli.alsrobot.engin.bluetooth.BluetoothService;
import com.as.masterli.alsrobot.utils.ConnectArray;

/**
 * 功能： ManageModelActivity 的 Presenter 管理器主界面
 */
public class ManageModelPresenter extends BaseBindServicePresenter<ManageMModel, ManageModelView> implements BaseModel.ServiceCallBack {

    /**
     * Null until createService runs; while it is null, writeCmd sends nothing and reports nothing.
     * destroyService leaves it as it is.
     */
    private BluetoothService bluetoothService;

    public ManageModelPresenter(Context context) {
        super(context);
        getModel().setServiceCallBack(this);
    }

    @Override
    public ManageMModel getBaseModel(Context context) {
        return new ManageMModel(context);
    }

    @Override
    public void createService(BluetoothService bluetoothService) {
        this.bluetoothService = bluetoothService;
    }

    @Override
    public void destroyService() {
    }

    /**
     * 检查蓝牙连接状态
     */
    public void getBluetoothStatus() {
        // A model with no service returns without showing any dialog, and a connected service also
        // leads to no view call.
        Log.e("getBluetoothStatus", "222222222");
        // 蓝牙服务不存在
        if (getModel().getBluetoothService() == null) {
            Log.e("getBluetoothStatus", "333333");
            return;
        }
        // 不为空则判断是否连接
        Log.e("getBluetoothStatus", getModel().getBluetoothService().isConnected() + "---");
        if (!getModel().getBluetoothService().isConnected()) {
            // 没连接，就弹窗询问
            getView().showBluetooth();
        }
    }

    /**
     * 发送指令,大于20字节的进行分包处理
     *
     * @param values 指令内容
     */
    public void writeCmd(byte[] values) {
        //蓝牙服务存在
        if (bluetoothService != null) {
            // A command of 20 bytes or fewer goes out in one write, while a 21-byte command
            // already takes the split path. Each piece from ConnectArray.splitAry is cast to
            // byte[] and written in order, followed by a 50 ms sleep that blocks the calling
            // thread, so a command split into three pieces holds that thread for about 150 ms.
            if (values.length > 20) {
                //指令大于20分包处理
                Object[] list = ConnectArray.splitAry(values, 20);
                //一包一包的发送
                for (int i = 0; i < list.length; i++) {
                    byte[] sendValue = (byte[]) list[i];
                    //发送指令
                    bluetoothService.write(sendValue);
                    try {
                        //延时50毫秒发送
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        // An interrupted sleep is only logged; the loop carries on with the next
                        // piece.
                        e.printStackTrace();
                    }
                }
            } else {
                //否则直接发送
                bluetoothService.write(values);
            }
        }
    }
}
