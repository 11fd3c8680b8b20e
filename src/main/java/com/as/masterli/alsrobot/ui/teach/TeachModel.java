/*
 * Model for the teaching screen; it only stores the given context and passes it to BaseModel.
 */
package com.as.masterli.alsrobot.ui.teach;

import android.content.Context;

import com.as.masterli.alsrobot.base.model.BaseModel;

public class TeachModel extends BaseModel{

    Context context;
    public TeachModel(Context context) {
        super(context);
        this.context = context;
    }
}
