/*
 * Singleton that delivers ultrasonic distance readings to each listener in the base class map.
 */
package com.as.masterli.alsrobot.engin.bluetooth.result;

import com.as.masterli.alsrobot.engin.bluetooth.result.base.BaseResultManage;
import com.as.masterli.alsrobot.engin.bluetooth.result.base.ResultListener;

public class UltrasonicResultManage extends BaseResultManage<UltrasonicResultManage.OnUltrasonicListener> {

    private static volatile UltrasonicResultManage instance;

    /**
     * Double-checked locking: volatile and the second null test inside the lock prevent a
     * duplicate or half-built instance.
     */
    public static UltrasonicResultManage getInstance() {
        if (instance == null) {
            synchronized (UltrasonicResultManage.class) {
                if (instance == null) {
                    instance = new UltrasonicResultManage();
                }
            }
        }

        return instance;
    }

    private UltrasonicResultManage() {
    }

    /**
     * The parser has already rounded a float to this int, so a NaN reading arrives as 0 and very
     * large floats clamp at the int limits.
     */
    public void notifyUpdateAll(int distance) {

        for (String key : getMap().keySet()) {
            if (getMap().get(key) == null) {
                continue;
            }
            getMap().get(key).onUltrasonicDistance(distance);
        }
    }

    public interface OnUltrasonicListener extends ResultListener {
        void onUltrasonicDistance(int distance);
    }
}
