/*
 * Callbacks the presenter uses to hand sensor readings to the screen.
 */
package com.as.masterli.alsrobot.ui.model.remote.light_sound;

import com.as.masterli.framework.base.view.MvpView;

public interface LightSoundView extends MvpView {
    void getSoundValue(int value);
    void getLightValue(int value);
}
