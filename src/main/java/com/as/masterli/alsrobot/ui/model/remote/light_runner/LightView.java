/*
 * View contract that receives each reading together with its port number.
 */
package com.as.masterli.alsrobot.ui.model.remote.light_runner;

import com.as.masterli.framework.base.view.MvpView;

public interface LightView extends MvpView{
    void notifyUltrasonic(int port,String distance);
}
