/*
 * Singleton that relays sound sensor levels to each registered listener through onSoundValue.
 */
package com.as.masterli.alsrobot.engin.bluetooth.result;

import com.as.masterli.alsrobot.engin.bluetooth.result.base.BaseResultManage;
import com.as.masterli.alsrobot.engin.bluetooth.result.base.ResultListener;

public class SoundResultManage extends BaseResultManage<SoundResultManage.OnSoundListener> {

    private static volatile SoundResultManage instance;

    /**
     * Double-checked locking, so concurrent first calls still create only one instance.
     */
    public static SoundResultManage getInstance() {
        if (instance == null) {
            synchronized (SoundResultManage.class) {
                if (instance == null) {
                    instance = new SoundResultManage();
                }
            }
        }

        return instance;
    }

    private SoundResultManage() {
    }

    /**
     * Values from the parser are two-byte little-endian, 0 to 65535. Null map entries are skipped
     * rather than called.
     */
    public void notifyUpdateAll(int sound) {

        for (String key : getMap().keySet()) {
            if (getMap().get(key) == null) {
                continue;
            }
            getMap().get(key).onSoundValue(sound);
        }
    }

    public interface OnSoundListener extends ResultListener {
        void onSoundValue(int sound);
    }
}
