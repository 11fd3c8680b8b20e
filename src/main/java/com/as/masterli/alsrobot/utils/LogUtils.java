/*
 * LogD forwards to Log.e with the class name as tag; LogE discards its arguments.
 */
package com.as.masterli.alsrobot.utils;

import android.util.Log;

public class LogUtils {

    public static void LogD(String classname, String data){
        Log.e(classname,data);
    }

    public static void LogE(String classname, String data){
    }
}
