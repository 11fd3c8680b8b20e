/*
 * Sits between ManualView and ManualModel: it creates the model, registers itself for ultrasonic
 * results in the constructor, and in onDestroy stops polling and removes that registration.
 * Joystick, slider, LED and buzzer events become model writes, and most of them then update the
 * view.
 */
package com.as.masterli.alsrobot.ui.model.remote.manual.zinnobot;

import android.content.Context;
import android.util.Log;

import com.as.masterli.alsrobot.base.presenter.BasePresenter;
import com.as.masterli.alsrobot.engin.bluetooth.result.UltrasonicResultManage;

public class ManualPresenter extends BasePresenter<ManualView> implements UltrasonicResultManage.OnUltrasonicListener {

    private ManualModel manualModel;

    public ManualPresenter(Context mctx) {
        super(mctx);
        manualModel = new ManualModel(mctx);
        // The registration is keyed by the model's class name; onDestroy removes it by that same
        // key.
        manualModel.registerUltrasonic(this);
    }

    public void onDestroy() {
        manualModel.stopUltrasonic();
        manualModel.unRegisterUltrasonic();
    }

    public void onDrag(float angle, float upRatio) {
        // Always uses TOP_GRADE (max 255). writeSpeedCmd gets data[0] as its left argument and
        // data[1] as its right, matching the feed images, which take data[0] for the left side.
        int[] data = ManualModel.getLeftAndRightSpeed(angle, upRatio, ManualModel.TOP_GRADE);
        manualModel.writeSpeedCmd(data[0], data[1]);
        getView().speedFeeds(manualModel.getSpeedImg(true, Math.abs(data[0])),
                manualModel.getSpeedImg(false, Math.abs(data[1])));
    }

    public void onUp() {
        manualModel.writeSpeedCmd(0, 0);
        // Sends the unthrottled stop and shows both speed images for speed 0.
        getView().speedFeeds(manualModel.getSpeedImg(true, 0),
                manualModel.getSpeedImg(false,0));
    }


    public void onProgressChanged(int progress) {
        manualModel.progressChanged(progress);
    }

    public void onLedChange(int position, String color) {
        Log.e("currentColor", "" + color);
        manualModel.writeRgbCmd(position, color);
    }

    public void turnUltrasonic() {
        // Decides by the static flag, so the toggle reflects polling started by any ManualModel,
        // but it only starts or stops the first 200 ms loop.
        if (ManualModel.isIsOpenUltrasonic()) {
            manualModel.stopUltrasonic();
            getView().stopUltrasonic();
        } else {
            manualModel.startUltrasonic();
            getView().startUltrasonic();
        }
    }

    public void openBuzzer() {
        manualModel.writeBuzzer(true);
        getView().openBuzzer();
    }

    public void closeBuzzer() {
        manualModel.writeBuzzer(false);
        getView().closeBuzzer();
    }


    @Override
    public void onUltrasonicDistance(int oneUltrasonicDistance) {
        Log.i("onUltrasonicDistance", "onUltrasonicDistance: " + oneUltrasonicDistance);
        // Forwards each distance that the result manager reports straight to the view.
        getView().notifyUltrasonic(oneUltrasonicDistance);
    }

    public void sendResetCmd() {
        manualModel.reset();
    }
}
