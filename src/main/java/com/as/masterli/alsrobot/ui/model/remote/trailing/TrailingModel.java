/*
 * Sends line-follower commands to the robot through FunctionManager's write_key function and runs
 * two Handler loops on the looper of the creating thread. One loop, started by registerTrailing,
 * writes the trailing query every 200 ms until unRegisterTrailing removes it. The other, driven by
 * requestTrailing, sends buildQuery(17,2) every 100 ms while isTrailing is true. Results go to the
 * listener registered with LineFollowerResultManage.
 */
package com.as.masterli.alsrobot.ui.model.remote.trailing;

import android.os.Handler;

import com.as.masterli.alsrobot.engin.PublicKey;
import com.as.masterli.alsrobot.engin.bluetooth.result.LineFollowerResultManage;
import com.as.masterli.alsrobot.module.MeModule;
import com.as.masterli.alsrobot.struct.FunctionManager;
import com.as.masterli.alsrobot.struct.FunctionNotFoundException;

public class TrailingModel implements PublicKey{
    private Handler handler = new Handler();



    private Runnable ineFollowerRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                FunctionManager.getInstance().invokeMethod("write_key",MeModule.buildTrailingQuery());
            } catch (FunctionNotFoundException e) {
                e.printStackTrace();
            }
            // The runnable re-posts itself even after a failed write, so the 200 ms loop ends only
            // when removeCallbacks runs.
            handler.postDelayed(ineFollowerRunnable,200);
        }
    };

    Handler requestHandler = new Handler();
    /**
     * The polling runnable reads this on every tick; once it is false, the next tick skips both
     * the query and the re-post.
     */
    boolean isTrailing = false;



    public void registerTrailing(LineFollowerResultManage.OnLineFollowerListener listener) {
        LineFollowerResultManage.getInstance().register(TrailingModel.class.getSimpleName(), listener);
        handler.post(ineFollowerRunnable);
    }

    public void unRegisterTrailing() {
        LineFollowerResultManage.getInstance().unRegister(TrailingModel.class.getSimpleName());
        handler.removeCallbacks(ineFollowerRunnable);
        requestTrailing(false);
    }

    public void reset() {
        try {
            FunctionManager.getInstance().invokeMethod("write_key",MeModule.reset());
        } catch (FunctionNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void writeTrailing(boolean isTrailing){
        try {
            if(isTrailing){
                FunctionManager.getInstance().invokeMethod("write_key",MeModule.buildWrite(4));
            }else {
                FunctionManager.getInstance().invokeMethod("write_key",MeModule.buildWrite(0));
            }
            // The 100 ms query loop starts or stops here only if the write call did not throw.
            requestTrailing(isTrailing);
        } catch (FunctionNotFoundException e) {
            e.printStackTrace();
        }
    }

    //巡线状态不主动上报，主动询问
    public void requestTrailing(boolean isTrailing){
        this.isTrailing = isTrailing;
        // Pending ticks are cleared first, so repeated calls never leave two query loops running
        // at once.
        requestHandler.removeCallbacksAndMessages(null);
        requestHandler.post(new Runnable() {
            @Override
            public void run() {

                if(TrailingModel.this.isTrailing){
                    try {
                        FunctionManager.getInstance().invokeMethod("write_key",MeModule.buildQuery(17,2));
                        requestHandler.postDelayed(this,100);
                    } catch (FunctionNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


}
