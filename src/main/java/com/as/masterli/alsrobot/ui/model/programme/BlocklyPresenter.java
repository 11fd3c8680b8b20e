/*
 * Connects the Blockly screen to the robot and the project service. Robot commands go straight to
 * the BluetoothService handed over by createService and are dropped while none has arrived.
 * writeCmd22 splits long byte commands into pieces with a pause between them. Project requests
 * first check the network and only show a toast when offline. Otherwise they go to a BlocklyModel,
 * and its success callbacks are forwarded to the view.
 */
package com.as.masterli.alsrobot.ui.model.programme;

import android.content.Context;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.base.model.BaseModel;
import com.as.masterli.alsrobot.base.presenter.BaseBindServicePresenter;
import com.as.masterli.alsrobot.engin.bluetooth.BluetoothService;
import com.as.masterli.alsrobot.http.bean.BlocklyProject;
import com.as.masterli.alsrobot.utils.ConnectArray;
import com.as.masterli.alsrobot.utils.IsNet;
import com.as.masterli.alsrobot.utils.ToastUtil;

import java.util.List;

public class BlocklyPresenter extends BaseBindServicePresenter<BlocklyModel, BlocklyView> implements BaseModel.ServiceCallBack {
    /**
     * A second model besides the one getModel returns; every network and trailing call goes
     * through this one.
     */
    private final BlocklyModel blocklyModel;
    private BluetoothService bluetoothService;
    Context context;

    public BlocklyPresenter(Context context) {
        super(context);
        this.context = context;
        // Registers this presenter as the base model's service callback; createService and
        // destroyService are that callback's methods.
        getModel().setServiceCallBack(this);
        blocklyModel = new BlocklyModel(context);
    }

    @Override
    public BlocklyModel getBaseModel(Context context) {
        return new BlocklyModel(context);
    }

    /**
     * Asks the view for the Bluetooth prompt when the base model has no service or it reports not
     * connected; nothing happens when connected.
     */
    public void getBluetoothStatus() {
        if (getModel().getBluetoothService() == null || !getModel().getBluetoothService().isConnected()) {
            getView().showBluetooth();
        }
    }

    @Override
    public void createService(BluetoothService service) {
        this.bluetoothService = service;
    }

    /**
     * Writes are skipped without notice until createService has stored a service.
     */
    public void writeCmd(byte[] bytesCmd) {
        if (bluetoothService != null) {
            bluetoothService.write(bytesCmd);
        }
    }

    public void writeCmd22(byte[] cmd) {
        if (bluetoothService != null) {
            // Commands of 20 bytes or fewer go out in one write; longer ones are split by
            // ConnectArray.splitAry(cmd, 20). Each piece is followed by a 50 ms sleep, so n pieces
            // block the calling thread for about n × 50 ms.
            if (cmd.length > 20) {
                Object[] cmds = ConnectArray.splitAry(cmd, 20);
                for (int i = 0; i < cmds.length; i++) {
                    bluetoothService.write((byte[]) cmds[i]);
                    // An interrupt only cuts that pause short; the remaining pieces are still
                    // written.
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                bluetoothService.write(cmd);
            }
        }
    }

    public void writeStrCmd(String json) {
        if (bluetoothService != null) {
            bluetoothService.write(json);
        }
    }

    public void changeTrailing(boolean status) {
        blocklyModel.writeTrailing(status);
    }

    @Override
    public void destroyService() {

    }

    /**
     * 获取编程项目列表
     */
    public void getProject() {
        // Offline, no request is sent and the view receives no callback; the same check guards the
        // other three project methods.
        if (!IsNet.isNets(context)) {
            ToastUtil.showToast(context, context.getResources().getString(R.string.network_error));
        } else {
            blocklyModel.getProject(new BlocklyModel.CallBack() {
                @Override
                public void getProjectSuccess(List<BlocklyProject> data) {
                    getView().getProjectSuccess(data);
                }
            });
        }
    }

    /**
     * 删除编程项目
     */
    public void delProject(String id) {
        if (!IsNet.isNets(context)) {
            ToastUtil.showToast(context, context.getResources().getString(R.string.network_error));
        } else {
            blocklyModel.deleteProject(id, new BlocklyModel.CallBack3() {
                @Override
                public void hideBtn() {
                    getView().hideBtn();
                }
            });

        }
    }

    /**
     * 获取共享项目
     */
    public void getShareProject(String code) {
        if (!IsNet.isNets(context)) {
            ToastUtil.showToast(context, context.getResources().getString(R.string.network_error));
        } else {
            blocklyModel.getProjectByCode(code,new BlocklyModel.CallBack2() {
                @Override
                public void getCodeSuccess() {
                    getView().getCodeSuccess();
                }
            });

        }
    }

    public void editProjectName(String id, String name) {
        if (!IsNet.isNets(context)) {
            ToastUtil.showToast(context, context.getResources().getString(R.string.network_error));
        } else {
        blocklyModel.httpEditProject(id,name, new BlocklyModel.CallBack3() {
            @Override
            public void hideBtn() {
                getView().hideBtn();
            }
        });

        }

    }


}
