/*
 * Keeps one listener per String key in a HashMap: register ignores a key already holding a
 * listener, unRegister removes it, and getMap returns the map itself.
 */
package com.as.masterli.alsrobot.engin.bluetooth.result.base;

import java.util.HashMap;
import java.util.Map;

public class BaseResultManage<R extends ResultListener> {

    private Map<String, R> map = new HashMap<>();

    public Map<String, R> getMap() {
        return map;
    }

    public void register(String key, R listener) {
        if (map.get(key) == null) {
            map.put(key, listener);
        }
    }

    public void unRegister(String key) {
        if (map.get(key) != null) {
            map.remove(key);
        }
    }

}
