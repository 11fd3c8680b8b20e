/*
 * View callbacks for a Blockly programming screen: they show Bluetooth, receive the project list,
 * hide a button, and report code success.
 */
package com.as.masterli.alsrobot.ui.model.programme;

import com.as.masterli.alsrobot.http.bean.BlocklyProject;
import com.as.masterli.framework.base.view.MvpView;

import java.util.List;

public interface BlocklyView extends MvpView {
    void showBluetooth();

    void getProjectSuccess(List<BlocklyProject> data);

    void hideBtn();

    void getCodeSuccess();

}
