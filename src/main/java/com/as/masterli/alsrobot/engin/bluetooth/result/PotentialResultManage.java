/*
 * Singleton that passes potentiometer readings to every non-null listener in the base class map.
 */
package com.as.masterli.alsrobot.engin.bluetooth.result;

import com.as.masterli.alsrobot.engin.bluetooth.result.base.BaseResultManage;
import com.as.masterli.alsrobot.engin.bluetooth.result.base.ResultListener;

public class PotentialResultManage extends BaseResultManage<PotentialResultManage.OnPotentialListener> {

    private static volatile PotentialResultManage instance;

    /**
     * Double-checked locking, where volatile plus the inner null test ensure a single fully built
     * instance.
     */
    public static PotentialResultManage getInstance() {
        if (instance == null) {
            synchronized (PotentialResultManage.class) {
                if (instance == null) {
                    instance = new PotentialResultManage();
                }
            }
        }

        return instance;
    }

    private PotentialResultManage() {
    }

    /**
     * When it comes from the parser, p is a two-byte little-endian unsigned number from 0 to
     * 65535.
     */
    public void notifyUpdateAll(int p) {

        for (String key : getMap().keySet()) {
            if (getMap().get(key) == null) {
                continue;
            }
            getMap().get(key).onPotentialValue(p);
        }
    }

    public interface OnPotentialListener extends ResultListener {
        void onPotentialValue(int p);
    }
}
