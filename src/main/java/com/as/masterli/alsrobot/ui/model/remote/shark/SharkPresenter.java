/*
 * Connects the shake screen to a `SharkModel`, which is created and attached to the accelerometer
 * in the constructor. Drive commands can therefore start as soon as the presenter exists.
 * Direction and threshold changes from the view are passed to the model, and `onDestroy` detaches
 * the sensor.
 */
package com.as.masterli.alsrobot.ui.model.remote.shark;

import android.content.Context;

import com.as.masterli.alsrobot.base.presenter.BasePresenter;

public class SharkPresenter extends BasePresenter<SharkView> {

    private SharkModel sharkModel;

    public SharkPresenter(Context context) {
        super(context);
        sharkModel = new SharkModel();
        sharkModel.registerSensor(context);
    }

    public void sendResetCmd(){
        sharkModel.reset();
    }

    public void onDestroy() {
        sharkModel.unRegisterSensor();
    }

    public void setSharkDirection(boolean isChecked) {
        // `true` means forward. The view callback fires only on an actual change, so pressing the
        // already selected direction does nothing.
        if (isChecked) {
            if (sharkModel.getDirectionState()!= SharkModel.Direction.forward) {
                sharkModel.setDirectionState(SharkModel.Direction.forward);
                getView().forward();
            }

        } else {
            if (sharkModel.getDirectionState()!= SharkModel.Direction.back) {
                sharkModel.setDirectionState(SharkModel.Direction.back);
                getView().back();
            }
        }
    }

    public void setSharkSpeed(int value) {
        // Lower values mean a weaker shake is enough to move the robot.
        sharkModel.setSensorValue(value);
    }
}
