/*
 * Model for the mode-manage screen: it hands the context to BaseModel and keeps its own reference
 * in a field.
 */
package com.as.masterli.alsrobot.ui.mode_manage;

import android.content.Context;

import com.as.masterli.alsrobot.base.model.BaseModel;

public class ModeManageModel extends BaseModel {
    Context context;
    public ModeManageModel(Context context) {
        super(context);
        this.context = context;
    }

}
