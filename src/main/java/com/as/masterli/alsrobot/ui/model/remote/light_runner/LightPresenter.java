/*
 * Connects LightModel to LightView. turnlight starts or stops polling with this presenter as the
 * listener, and each reading is forwarded to notifyUltrasonic. sendResetCmd and onDestroy pass
 * straight to the model.
 */
package com.as.masterli.alsrobot.ui.model.remote.light_runner;

import android.content.Context;

import com.as.masterli.alsrobot.base.presenter.BasePresenter;
import com.as.masterli.alsrobot.engin.bluetooth.result.LightResultManage;

public class LightPresenter extends BasePresenter<LightView> implements LightResultManage.OnUlLightListener {

    private LightModel lightModel;

    public LightPresenter(Context context) {
        super(context);
        lightModel = new LightModel();
    }

    public void sendResetCmd(){
        lightModel.reset();
    }

    /**
     * stopUlLight checks the model's flag first, so calling this when polling never started does
     * nothing.
     */
    public void onDestroy(){
        lightModel.stopUlLight();
    }

    public void turnlight(boolean isopen){
        if (!isopen) {
            lightModel.stopUlLight();
        } else {
            lightModel.startUlLight(this);
        }
    }

    @Override
    public void onUlLightDistance(int port,String distance) {
        getView().notifyUltrasonic(port,distance);
    }
}
