/*
 * Connects TrailingView to TrailingModel: user toggles go down as writes, and line-follower states
 * from LineFollowerResultManage come back up as notifyTrailing calls.
 */
package com.as.masterli.alsrobot.ui.model.remote.trailing;

import android.content.Context;

import com.as.masterli.alsrobot.base.presenter.BasePresenter;
import com.as.masterli.alsrobot.engin.bluetooth.result.LineFollowerResultManage;

public class TrailingPresenter extends BasePresenter<TrailingView> implements LineFollowerResultManage.OnLineFollowerListener {

    private TrailingModel trailingModel = new TrailingModel();
    public TrailingPresenter(Context context) {
        super(context);
        // Registers this presenter as the listener and starts the 200 ms query loop before any
        // toggle happens.
        trailingModel.registerTrailing(this);

    }

    public void sendResetCmd() {
        trailingModel.reset();
    }

    public void onDestroy() {
        trailingModel.unRegisterTrailing();
    }

    public void changeTrailing(boolean isTrailing){
        trailingModel.writeTrailing(isTrailing);
    }

    @Override
    public void lineFollowerState(int portId, int state) {
        getView().notifyTrailing(portId, state);
    }
}
