/*
 * Runs startup loading on a worker thread and polls for it to finish on the handler's thread.
 * loadOnBackground loads the settings and the official face list. On first run it also sets the
 * locale to Chinese or English from the system language, then raises the volatile flag.
 * registerJumpToNext waits two seconds, then checks the flag once a second until it is set, and
 * finally calls the callback. unRegisterJumpToNext removes whichever check is still pending.
 */
package com.as.masterli.alsrobot.ui.splash;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Handler;

import com.as.masterli.alsrobot.base.model.BaseModel;
import com.as.masterli.alsrobot.engin.SettingsManager;
import com.as.masterli.alsrobot.utils.LocaleManager;

import java.util.Locale;

public class SplashModel extends BaseModel {

    /**
     * Written by the worker thread and read by the handler's runnable; volatile makes the write
     * visible across those threads.
     */
    private volatile boolean backgroundLoadingFinish = false;

    /**
     * new Handler() with no argument uses the looper of the thread that builds the model, so the
     * polling runs on that thread.
     */
    private Handler handler = new Handler();
    private CallBack callBack;
    private Context context;

    interface CallBack{
        void loadCompleted();
    }

    private Runnable jumpToNextRunnable = new Runnable() {
        @Override
        public void run() {
            // For example, if loading takes 3.5 s, the checks run at 2 s, 3 s and 4 s, and the
            // callback fires at 4 s.
            if(!backgroundLoadingFinish){
                handler.postDelayed(this,1000);
            }else{
                if (callBack != null){
                    callBack.loadCompleted();
                }
            }
        }
    };

    SplashModel(Context context) {
        super(context);
        this.context = context;
    }

    void registerJumpToNext(CallBack callBack){
        this.callBack = callBack;
        // The first check comes after 2000 ms, so the splash shows for at least two seconds
        // however fast loading is.
        handler.postDelayed(jumpToNextRunnable,2000);
    }

    void unRegisterJumpToNext(){
        handler.removeCallbacks(jumpToNextRunnable);
    }

    void loadOnBackground(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                //加载配置和其他
                SettingsManager.loadConstruct(context);
                SettingsManager.loadOfficialFaceList();
                SharedPreferences share = context.getSharedPreferences("share",Context.MODE_PRIVATE);
                boolean isFirstRun = share.getBoolean("isFirstRun",true);
                SharedPreferences.Editor editor = share.edit();
                // The flag is cleared with a synchronous commit before the locale is chosen, so
                // the language choice happens only on the very first launch.
                if(isFirstRun){
                    editor.putBoolean("isFirstRun",false);
                    editor.commit();
                    //系统语言为中文 跟随中文还是英文
                    Locale locale = LocaleManager.getLocale(Resources.getSystem());
                    String language = locale.getLanguage();
                    if(language.equals("zh")){
                        //中文
                        LocaleManager.setNewLocale(context,"zh");
                    }else {
                        LocaleManager.setNewLocale(context,"en");
                    }
                }

                // Set only after every loading step, so the callback can never fire before the
                // settings are ready.
                backgroundLoadingFinish = true;
            }
        }).start();
    }

}
