/*
 * Singleton that passes light readings to each registered listener, along with an int that tells
 * which sensor sent them.
 */
package com.as.masterli.alsrobot.engin.bluetooth.result;

import com.as.masterli.alsrobot.engin.bluetooth.result.base.BaseResultManage;
import com.as.masterli.alsrobot.engin.bluetooth.result.base.ResultListener;

public class LightResultManage extends BaseResultManage<LightResultManage.OnUlLightListener> {

    private static volatile LightResultManage instance;

    public static LightResultManage getInstance() {
        if (instance == null) {
            synchronized (LightResultManage.class) {
                if (instance == null) {
                    instance = new LightResultManage();
                }
            }
        }

        return instance;
    }

    private LightResultManage() {
    }

    /**
     * Map entries whose listener is null are skipped, and each key is looked up twice. When called
     * from the parser, d is 0x08 or 0x09 and distance is decimal text.
     */
    public void notifyUpdateAll(int d, String distance) {

        for (String key : getMap().keySet()) {
            if (getMap().get(key) == null) {
                continue;
            }
            getMap().get(key).onUlLightDistance(d, distance);
        }
    }

    public interface OnUlLightListener extends ResultListener {
        void onUlLightDistance(int d, String distance);
    }
}
