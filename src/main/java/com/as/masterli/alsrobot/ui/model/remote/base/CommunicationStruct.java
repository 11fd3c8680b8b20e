package com.as.masterli.alsrobot.ui.model.remote.base;

/**
 * 功能： 声明用于管理器和其他功能的交互的接口
 */
public interface CommunicationStruct {

    /**
     * 设置このフラグメントの関数（フラグメントを動的にロードするときに使用する機能）
     *
     * @param tag フラグメントのタグはこのフラグメントの機能を把握するための基礎となる
     */
    void setFunctionsForFragment(String tag);
}
