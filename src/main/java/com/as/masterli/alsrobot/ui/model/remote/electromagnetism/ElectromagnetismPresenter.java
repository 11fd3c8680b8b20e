/*
 * Connects the fragment to ElectromagnetismModel, turning joystick input into left and right speed
 * commands and picking the matching speed images for the view.
 */
package com.as.masterli.alsrobot.ui.model.remote.electromagnetism;

import android.content.Context;

import com.as.masterli.alsrobot.base.presenter.BasePresenter;
import com.as.masterli.alsrobot.ui.model.remote.manual.zinnobot.ManualModel;

public class ElectromagnetismPresenter extends BasePresenter<ElectromagnetismView> {

    private ElectromagnetismModel electromagnetismModel = new ElectromagnetismModel();

    public ElectromagnetismPresenter(Context context) {
        super(context);
    }

    public void sendResetCmd() {
        electromagnetismModel.reset();
    }

    public void openCompater(boolean open) {
        if (open) {
            electromagnetismModel.open();
        } else {
            electromagnetismModel.close();
        }
    }

    public void onDrag(float x, float y) {
        // speed[0] is the left value and speed[1] the right; signs go into the command but are
        // dropped for the images, so -2 and 2 show the same image.
        int[] speed = ManualModel.getLeftAndRightSpeed(x, y, 3);
        electromagnetismModel.writeSpeedCmd(speed[0], speed[1]);
        getView().speedFeeds(electromagnetismModel.getSpeedImg(true, Math.abs(speed[0])), electromagnetismModel.getSpeedImg(false, Math.abs(speed[1])));
    }

    public void onUp() {
        // Releasing the stick sends the stop command and resets both sides to the zero-speed
        // image.
        electromagnetismModel.writeSpeedCmd(0, 0);
        getView().speedFeeds(electromagnetismModel.getSpeedImg(true, 0), electromagnetismModel.getSpeedImg(false, 0));

    }
}
