/*
 * Tells whether the screen's size class is large or bigger, and exposes a static debug flag.
 */
package com.as.masterli.alsrobot.utils;

import android.content.Context;
import android.content.res.Configuration;

public class IsPadUtil {
    static boolean debug;
    public static boolean isPad(Context context){
        // The mask keeps only the size bits; LARGE (3) and XLARGE (4) give true, NORMAL (2) false.
        if ((context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            return true;
        }else{
            return false;
        }
    }
    public static Boolean isDebug() {
        return debug;
    }
}
