// Stand-in for the Baidu speech SDK (com.baidu.speech, not served). There is no recognition
// service here: the recogniser records its listeners (so results can be delivered to them) and
// the commands sent to it, and answers nothing by itself.
package com.baidu.speech;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class EventManagerFactory {
    public static EventManager create(Context context, String name) {
        return new EventManager() {
            final List<EventListener> listeners = new ArrayList<>();

            @Override
            public void registerListener(EventListener listener) {
                listeners.add(listener);
            }

            @Override
            public void unregisterListener(EventListener listener) {
                listeners.remove(listener);
            }

            @Override
            public void send(String event, String params, byte[] data, int offset, int length) {
                Log.i("EventManager", name + " " + event + " " + params);
            }
        };
    }
}
