/*
 * Presenter for the control screen. It hands bundle building to a ControlModel it creates itself
 * and reads the Bluetooth connection state from the model returned by getModel().
 */
package com.as.masterli.alsrobot.ui.control;

import android.content.Context;
import android.os.Bundle;

import com.as.masterli.alsrobot.base.presenter.BaseBindServicePresenter;

public class ControlPresenter extends BaseBindServicePresenter<ControlModel, ControlView> {
	private ControlModel controlModel;

	public ControlPresenter(Context context) {
		super(context);
		// getBundleByKeys uses this instance, not the model that getBaseModel returns.
		controlModel = new ControlModel(context);

	}

	@Override
	public ControlModel getBaseModel(Context context) {
		return new ControlModel(context);
	}

	public boolean getConnectStatus() {
		return getModel().getBluetoothService().isConnected();
	}
	public Bundle getBundleByKeys(String action,String title){
		return controlModel.getBundleByAction(action,title);
	}
}
