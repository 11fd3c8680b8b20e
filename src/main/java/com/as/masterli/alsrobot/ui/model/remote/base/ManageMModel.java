/*
 * Model for ManageModelActivity that adds nothing beyond building a BaseModel from the given
 * Context.
 */
package com.as.masterli.alsrobot.ui.model.remote.base;

import android.content.Context;

import com.as.masterli.alsrobot.base.model.BaseModel;

/**
 * 功能： ManageModelActivity 的 Model
 */
public class ManageMModel extends BaseModel {

    public ManageMModel(Context context) {
        super(context);
    }

}
