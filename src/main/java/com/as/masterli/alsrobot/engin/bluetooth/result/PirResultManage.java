/*
 * Singleton that hands pyroelectric sensor readings, as strings, to every listener registered in
 * the base class map.
 */
package com.as.masterli.alsrobot.engin.bluetooth.result;

import com.as.masterli.alsrobot.engin.bluetooth.result.base.BaseResultManage;
import com.as.masterli.alsrobot.engin.bluetooth.result.base.ResultListener;

public class PirResultManage extends BaseResultManage<PirResultManage.OnPirListener> {

    private static volatile PirResultManage instance;

    /**
     * The volatile field and the second null check under the lock ensure only one instance is ever
     * built.
     */
    public static PirResultManage getInstance() {
        if (instance == null) {
            synchronized (PirResultManage.class) {
                if (instance == null) {
                    instance = new PirResultManage();
                }
            }
        }

        return instance;
    }

    private PirResultManage() {
    }

    /**
     * Null listeners are skipped. The parser sends an unsigned byte value as decimal text, from
     * "0" to "255".
     */
    public void notifyUpdateAll(String p) {

        for (String key : getMap().keySet()) {
            if (getMap().get(key) == null) {
                continue;
            }
            getMap().get(key).onPirValue(p);
        }
    }

    public interface OnPirListener extends ResultListener {
        void onPirValue(String p);
    }
}
