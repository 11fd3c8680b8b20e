package com.as.masterli.alsrobot.ui.model.remote.base;

/**
 * 功能： Fragment 将自己的功能交由 Activity 来调度
 */
public interface FragmentEventCallBack {

    /**
     * 帮助按钮点击
     */
    void helpClick();
}
