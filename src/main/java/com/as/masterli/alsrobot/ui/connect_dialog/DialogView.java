/*
 * Callbacks the dialog presenter uses to update the message text and close the screen.
 */
package com.as.masterli.alsrobot.ui.connect_dialog;

import com.as.masterli.framework.base.view.MvpView;

public interface DialogView extends MvpView {
    void finishContent();

    void setMsgLabel(String msg);
}
