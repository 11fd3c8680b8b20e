/*
 * Model for the control screen. Its only work is packing a chosen item's action and title into a
 * new Bundle under the keys "action" and "title".
 */
package com.as.masterli.alsrobot.ui.control;

import android.content.Context;
import android.os.Bundle;

import com.as.masterli.alsrobot.base.model.BaseModel;
import com.as.masterli.alsrobot.engin.PublicKey;

public class ControlModel extends BaseModel implements PublicKey {

	public ControlModel(Context context) {
		super(context);
	}
	public Bundle getBundleByAction(String action,String title){
		Bundle bundle = new Bundle();
		bundle.putString("action",action);
		bundle.putString("title",title);
		return bundle;
	}
}
