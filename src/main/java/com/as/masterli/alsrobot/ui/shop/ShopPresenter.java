/*
 * Presenter for ShopView; it creates a ShopModel from the same context it hands to BasePresenter.
 */
package com.as.masterli.alsrobot.ui.shop;

import android.content.Context;

import com.as.masterli.alsrobot.base.presenter.BasePresenter;

public class ShopPresenter extends BasePresenter<ShopView> {

    private ShopModel shopModel;
    public ShopPresenter(Context context) {
        super(context);
        shopModel = new ShopModel(context);
    }


}
