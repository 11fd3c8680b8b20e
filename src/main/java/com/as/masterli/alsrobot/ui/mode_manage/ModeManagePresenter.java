package com.as.masterli.alsrobot.ui.mode_manage;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.text.TextUtils;

import com.as.masterli.alsrobot.base.model.BaseModel;
import com.as.masterli.alsrobot.base.presenter.BaseBindServicePresenter;
import com.as.masterli.alsrobot.engin.ControllerManager;
import com.as.masterli.alsrobot.engin.bluetooth.BluetoothService;

/**
 * Presenter for the mode screen. It is notified through ServiceCallBack when the Bluetooth service
 * is created or destroyed.
 */
public class ModeManagePresenter extends BaseBindServicePresenter<ModeManageModel,ModeManageView> implements BaseModel.ServiceCallBack  {
    private final ModeManageModel modeManageModel;

    public ModeManagePresenter(Context context) {
        super(context);
        // Registers this presenter on the model from getModel(), not on modeManageModel.
        getModel().setServiceCallBack(this);
        modeManageModel = new ModeManageModel(context);
    }

    @Override
    public ModeManageModel getBaseModel(Context context) {
        return new ModeManageModel(context);
    }

    @Override
    public void createService(BluetoothService service) {
        // Runs once the Bluetooth service is available, so isConnected can be queried.
        deviceNotConnect();
    }

    private void deviceNotConnect() {
        // The flag is set only when an adapter is present with a non-empty name and the service
        // reports a connection. Setting it keeps the activity from showing its first-focus popup.
        if (!notHasBlueTooth()){
            if (getModel().getBluetoothService().isConnected()){
                ControllerManager.isFirstOpenBluetooth=true;
            }
        }

    }
    /**
     * true 没有蓝牙 or 没有打开
     * false 有蓝牙并打开
     */
    public boolean notHasBlueTooth(){
        // A null adapter means the device has no Bluetooth. An empty adapter name is treated the
        // same as Bluetooth being off.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter ==null){
            return true;
        }else if (TextUtils.isEmpty(bluetoothAdapter.getName())){
            return true;
        }
        return false;
    }
    @Override
    public void destroyService() {

    }


}
