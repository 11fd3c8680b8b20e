/*
 * MVP view contract for the mode-manage screen, with one callback: deviceNotConnect.
 */
package com.as.masterli.alsrobot.ui.mode_manage;

import com.as.masterli.framework.base.view.MvpView;

public interface ModeManageView extends MvpView {
    void deviceNotConnect();
}
