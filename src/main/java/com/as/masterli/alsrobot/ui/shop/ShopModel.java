/*
 * Model for the shop screen; it stores the context and passes it to BaseModel.
 */
package com.as.masterli.alsrobot.ui.shop;

import android.content.Context;

import com.as.masterli.alsrobot.base.model.BaseModel;

public class ShopModel extends BaseModel {
    Context context;
    public ShopModel(Context context) {
        super(context);
        this.context=context;
    }
}
