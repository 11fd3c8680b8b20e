package com.as.masterli.alsrobot.engin.bluetooth.result;

import com.as.masterli.alsrobot.engin.bluetooth.result.base.BaseResultManage;
import com.as.masterli.alsrobot.engin.bluetooth.result.base.ResultListener;

/**
 * Singleton that relays both temperature and humidity readings to each registered listener, with a
 * tag telling them apart.
 */
public class TempResultManage extends BaseResultManage<TempResultManage.OnTempListener> {

    private static volatile TempResultManage instance;

    public static TempResultManage getInstance() {
        if (instance == null) {
            synchronized (TempResultManage.class) {
                if (instance == null) {
                    instance = new TempResultManage();
                }
            }
        }

        return instance;
    }

    private TempResultManage() {
    }

    /**
     * When the parser calls this, tag is 0 for temperature and 1 for humidity, and temp is an
     * unsigned byte value from 0 to 255 in either case.
     */
    public void notifyUpdateAll(int tag,int temp) {

        for (String key : getMap().keySet()) {
            if (getMap().get(key) == null) {
                continue;
            }
            getMap().get(key).onTempValue(tag,temp);
        }
    }

    public interface OnTempListener extends ResultListener {
        void onTempValue(int tag,int temp);
    }
}
