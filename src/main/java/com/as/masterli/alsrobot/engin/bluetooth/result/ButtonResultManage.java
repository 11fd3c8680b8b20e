/*
 * Singleton that passes button and limit-switch readings to every listener in the base class map
 * by calling onButtonStatus with the raw value.
 */
package com.as.masterli.alsrobot.engin.bluetooth.result;

import com.as.masterli.alsrobot.engin.bluetooth.result.base.BaseResultManage;
import com.as.masterli.alsrobot.engin.bluetooth.result.base.ResultListener;

public class ButtonResultManage extends BaseResultManage<ButtonResultManage.OnUIButtonListener> {

    private static volatile ButtonResultManage instance;

    /**
     * Double-checked locking: the second null test inside the lock stops two threads from each
     * creating an instance, and volatile makes the finished object visible to them.
     */
    public static ButtonResultManage getInstance() {
        if (instance == null) {
            synchronized (ButtonResultManage.class) {
                if (instance == null) {
                    instance = new ButtonResultManage();
                }
            }
        }

        return instance;
    }

    private ButtonResultManage() {
    }

    public void notifyUpdateAll(int button) {

        for (String key : getMap().keySet()) {
            if (getMap().get(key) == null) {
                continue;
            }
            getMap().get(key).onButtonStatus(button);
        }
    }

    public interface OnUIButtonListener extends ResultListener {
        void onButtonStatus(int button);
    }
}
