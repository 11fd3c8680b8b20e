/*
 * Empty view contract for the shop screen, extending MvpView.
 */
package com.as.masterli.alsrobot.ui.shop;

import com.as.masterli.framework.base.view.MvpView;

public interface ShopView extends MvpView {
}
