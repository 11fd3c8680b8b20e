/*
 * Wraps one SharedPreferences file, "coocootown", held in a static field, with typed getters and
 * setters; each put writes synchronously through commit.
 */
package com.as.masterli.alsrobot.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class MyPreference {

    public static MyPreference mPreference;
    Context mContext;
    public static SharedPreferences sp;

    /**
     * Not synchronized; the Context from the first call builds the instance, and contexts passed
     * on later calls are ignored.
     */
    public static MyPreference getInstace(Context mContext){
        if (mPreference==null){
            mPreference=new MyPreference(mContext);
        }
        return mPreference;
    }

    private MyPreference(Context mContext){
        this.mContext=mContext;
        sp = mContext.getSharedPreferences("coocootown", Context.MODE_PRIVATE);
    }
    public void putString(String key,String value){
        SharedPreferences.Editor edit=sp.edit();
        edit.putString(key,value);
        edit.commit();
    }
    public String getString(String key){
        return sp.getString(key,"");
    }

    public void putInt(String key,int value){
        SharedPreferences.Editor edit=sp.edit();
        edit.putInt(key,value);
        edit.commit();
    }

    public int getInt(String key){
        return sp.getInt(key,0);
    }

    /**
     * Same lookup and default of 0 as getInt.
     */
    public int getFingerInt(String key){
        return sp.getInt(key,0);
    }

    /**
     * Unlike getInt, a missing key returns 10 here instead of 0.
     */
    public int getSound(String key){
        return sp.getInt(key,10);
    }


}
