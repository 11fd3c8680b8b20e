/*
 * The splash screen implements this to learn that startup loading has finished.
 */
package com.as.masterli.alsrobot.ui.splash;

import com.as.masterli.framework.base.view.MvpView;

public interface SplashView extends MvpView{
    void loadCompleted();
}
