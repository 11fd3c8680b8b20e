/*
 * All four overloads share one static Toast, so a new message reuses the current toast instead of
 * queuing another one behind it. Overloads without a duration use Toast.LENGTH_SHORT.
 */
package com.as.masterli.alsrobot.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    /**
     * 防止出现重复提示toast
     */
    private static  Toast  toast;


    public  static void showToast(final Context context, final String msg,final int time){
    if (toast==null){
        // The Toast is built once from the first caller's application context. Later calls only
        // change its text and duration.
        toast=Toast.makeText(context.getApplicationContext(),msg,time);
    }else {
        toast.setText(msg);
        toast.setDuration(time);
    }
    toast.show();

}

    public  static void showToast(final Context context, final String msg){
        if (toast==null){
            toast=Toast.makeText(context.getApplicationContext(),msg,Toast.LENGTH_SHORT);
        }else {
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();

    }

    /**
     * Here msg is a string resource ID, resolved through the int forms of makeText and setText.
     */
    public  static void showToast(final Context context, final int  msg,final int time){
        if (toast==null){
            toast=Toast.makeText(context.getApplicationContext(),msg,time);
        }else {
            toast.setText(msg);
            toast.setDuration(time);
        }

        toast.show();

    }

    public  static void showToast(final Context context, final int  msg){
        if (toast==null){
            toast=Toast.makeText(context.getApplicationContext(),msg,Toast.LENGTH_SHORT);
        }else {
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_SHORT);
        }

        toast.show();
    }

}
