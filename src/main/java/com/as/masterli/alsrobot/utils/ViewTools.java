/*
 * Detaches a view from its parent so it can be added to another one.
 */
package com.as.masterli.alsrobot.utils;

import android.view.View;
import android.view.ViewGroup;

public class ViewTools {

    public static void removeFromParent(View view) {
        // Does nothing for null or for a view whose parent is not a ViewGroup.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
