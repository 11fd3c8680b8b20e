/*
 * Singleton that sends line-follower states to each registered listener as two ints. It also
 * carries the older protocol's port and type info.
 */
package com.as.masterli.alsrobot.engin.bluetooth.result;

import com.as.masterli.alsrobot.engin.bluetooth.result.base.BaseResultManage;
import com.as.masterli.alsrobot.engin.bluetooth.result.base.ResultListener;

public class LineFollowerResultManage extends BaseResultManage<LineFollowerResultManage.OnLineFollowerListener> {

    private static volatile LineFollowerResultManage instance;

    public static LineFollowerResultManage getInstance() {
        if (instance == null) {
            synchronized (LineFollowerResultManage.class) {
                if (instance == null) {
                    instance = new LineFollowerResultManage();
                }
            }
        }

        return instance;
    }

    private LineFollowerResultManage() {
    }

    /**
     * Calls lineFollowerState on every non-null listener in the base class map, in key-set order,
     * and passes both ints through unchanged.
     */
    public void notifyUpdateAll(int status, int s) {

        for (String key : getMap().keySet()) {
            if (getMap().get(key) == null) {
                continue;
            }
            getMap().get(key).lineFollowerState(status, s);
        }
    }

    public static void getCmd(String cmd) {


    }


    /**
     * When the packet parser is the caller, both values are bytes widened with sign, ranging from
     * -128 to 127.
     */
    public interface OnLineFollowerListener extends ResultListener {
        void lineFollowerState(int status, int s);
    }
}
