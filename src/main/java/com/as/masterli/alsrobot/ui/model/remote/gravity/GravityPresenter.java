/*
 * Connects GravityModel to GravityView. startMode registers the model's sensor listener with this
 * presenter as the callback, and each direction change is forwarded to the view's
 * changeGravityView. sendResetCmd and onDestroy pass straight to the model.
 */
package com.as.masterli.alsrobot.ui.model.remote.gravity;

import android.content.Context;

import com.as.masterli.alsrobot.base.presenter.BasePresenter;

public class GravityPresenter extends BasePresenter<GravityView> implements GravityModel.CallBack {

    private GravityModel gravityModel;

    public GravityPresenter(Context context) {
        super(context);
        this.context = context;
        gravityModel = new GravityModel();
    }

    /**
     * Passed to registerSensor, which does nothing unless this is an Activity.
     */
    Context context;

    public void startMode(){
        gravityModel.registerSensor(context,this);
    }

    /**
     * Safe before startMode too: nothing is registered then.
     */
    public void onDestroy(){
        gravityModel.unRegisterSensor();
    }

    public void sendResetCmd(){
        gravityModel.reset();
    }

    @Override
    public void onGravityDirectionListener(int direction,int headDiection) {
        getView().changeGravityView(direction,headDiection);
    }
}
