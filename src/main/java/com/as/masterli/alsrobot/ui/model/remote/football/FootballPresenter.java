/*
 * Sits between FootballFragment and FootballModel: joystick input becomes speed writes plus image
 * updates, kicks pick a side, and sendResetCmd passes a reset on to the model.
 */
package com.as.masterli.alsrobot.ui.model.remote.football;

import android.content.Context;

import com.as.masterli.alsrobot.base.presenter.BasePresenter;
import com.as.masterli.alsrobot.ui.model.remote.manual.zinnobot.ManualModel;

public class FootballPresenter extends BasePresenter<FootballView> {

    private FootballModel footballModel;

    public FootballPresenter(Context context) {
        super(context);
        footballModel = new FootballModel(context);
    }

    public void sendResetCmd(){
        footballModel.reset();
    }

    public void onDrag(float angle, float distance){
        // result[0] is used as the left speed and result[1] as the right. Images use the absolute
        // value, so a result of -2 shows the same image as 2.
        int[] result = ManualModel.getLeftAndRightSpeed(angle, distance, 3);
        footballModel.writeSpeedCmd(result[0], result[1]);
        getView().speedFeeds(footballModel.getSpeedImg(true, Math.abs(result[0])), footballModel.getSpeedImg(false, Math.abs(result[1])));
    }

    public void onUp(){
        // A release sends 0,0, which writeSpeedCmd never skips, and then resets both images to
        // speed 0.
        footballModel.writeSpeedCmd(0, 0);
        getView().speedFeeds(footballModel.getSpeedImg(true, 0), footballModel.getSpeedImg(false, 0));
    }

    public void kick(int direction){
        // Only 4 selects the left kick; 1 or any other value selects the right kick.
        if (direction == 4){
            footballModel.kickChangedLeft();
        }else{
            footballModel.kickChangedRight();
        }
    }


}
