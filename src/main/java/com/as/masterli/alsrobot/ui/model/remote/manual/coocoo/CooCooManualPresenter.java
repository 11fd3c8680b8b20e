/*
 * Turns input from the manual control screen into robot commands through one ManualModel and
 * pushes feedback to the view. The constructor registers this presenter for ultrasonic distance
 * callbacks, which it forwards to the view. onDestroy stops that reading and unregisters. Several
 * methods use getView's result without a null check, so the view must be attached while they run.
 */
package com.as.masterli.alsrobot.ui.model.remote.manual.coocoo;

import android.content.Context;
import android.os.Handler;

import com.as.masterli.alsrobot.base.presenter.BasePresenter;
import com.as.masterli.alsrobot.engin.bluetooth.result.UltrasonicResultManage;
import com.as.masterli.alsrobot.ui.model.remote.manual.zinnobot.ManualModel;

public class CooCooManualPresenter extends BasePresenter<CooCooManualView> implements UltrasonicResultManage.OnUltrasonicListener {
    /**
     * Created once in the constructor and used by every command method below.
     */
    private ManualModel manualModel;

    public CooCooManualPresenter(Context context) {
        super(context);
        manualModel = new ManualModel(context);
        manualModel.registerUltrasonic(this);
    }

    /**
     * Undoes the constructor: it stops the CooCoo ultrasonic reading and removes this presenter as
     * its listener.
     */
    public void onDestroy() {
        manualModel.stopCooCooUltrasonic();
        manualModel.unRegisterUltrasonic();
    }

    public void sendResetCmd() {
        manualModel.reset();
    }

    /**
     * Converts the joystick input into a left and right speed pair, sends both, then shows a speed
     * image for each side. Images are chosen by absolute speed, so a reversing wheel at -200 shows
     * the same image as 200.
     */
    public void onDrag(float angle, float dragRate, int percentage) {
        int[] leftAndRightSpeed = ManualModel.getLeftAndRightSpeed(angle, dragRate, percentage);
        manualModel.writeSpeedCmd(leftAndRightSpeed[0], leftAndRightSpeed[1]);
        getView().speedFeeds(manualModel.getSpeedImg(true, Math.abs(leftAndRightSpeed[0])),
                manualModel.getSpeedImg(false, Math.abs(leftAndRightSpeed[1])));
    }

    /**
     * Releasing the joystick stops both wheels and resets both images to the zero-speed picture.
     */
    public void onUp() {
        manualModel.writeSpeedCmd(0, 0);
        getView().speedFeeds(manualModel.getSpeedImg(true, 0), manualModel.getSpeedImg(false, 0));
    }

    /**
     * Sends 255 to both wheels while held, and 0, 0 on release.
     */
    public void showSkill1(boolean pressed) {   //前进
        if (pressed) {
            manualModel.writeSpeedCmd(255, 255);
        } else {
            manualModel.writeSpeedCmd(0, 0);
        }
    }

    /**
     * Step counter for the skill 2 light sequence. It is reset to 0 when a press starts a new
     * sequence and when a sequence finishes.
     */
    int count = 0;

    /**
     * Handler of the latest skill 2 sequence, kept so that a new press can cancel its pending
     * steps.
     */
    private Handler skill2Handler;

    /**
     * A press starts a timed colour sequence. The first step runs 500 ms after the press and each
     * later step 500 ms after the one before. Runs with count 0 to 7 send one colour each; the
     * ninth run sees count 8, sends the closing colour and does not repost, so a press at 0 ms
     * ends near 4500 ms. A release sends the closing colour at once.
     */
    public void showSkill2(boolean pressed) {   //灯光
        if (pressed) {
            // Cancels steps still pending from an earlier press, so two sequences never share and
            // reset count.
            if (skill2Handler != null) {
                skill2Handler.removeCallbacksAndMessages(null);
            }
            count = 0;
            // The no-argument Handler binds to the calling thread's Looper, so this must be called
            // on a thread that has one, such as the UI thread.
            final Handler handler = new Handler();
            skill2Handler = handler;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (count > 7) {
                        count = 0;
                        manualModel.writeCooCooRgbCmd(0, "#00000000");
                        handler.removeCallbacks(this);
                    } else {
                        switch (count) {
                            case 0:
                                manualModel.writeCooCooRgbCmd(0, "#000000");
                                break;
                            case 1:
                                manualModel.writeCooCooRgbCmd(1, "#FF8000");
                                break;
                            case 2:
                                manualModel.writeCooCooRgbCmd(2, "#FFF200");
                                break;
                            case 3:
                                manualModel.writeCooCooRgbCmd(3, "#48FF00");
                                break;
                            case 4:
                                manualModel.writeCooCooRgbCmd(4, "#00F7FF");
                                break;
                            case 5:
                                manualModel.writeCooCooRgbCmd(5, "#0051FF");
                                break;
                            case 6:
                                manualModel.writeCooCooRgbCmd(0, "#5E00FF");
                                break;
                            case 7:
                                manualModel.writeCooCooRgbCmd(0, "#FF00A6");
                                break;
                        }
                        count++;
                        // Reposting this same runnable keeps the whole sequence on one Handler,
                        // which the cancel above clears in a single call.
                        handler.postDelayed(this, 500);
                    }
                }
            }, 500);
        } else {
            manualModel.writeCooCooRgbCmd(0, "#00000000");
        }
    }

    public void showSkill3(boolean pressed) {
        if (pressed) {
            manualModel.runs();
        } else {
            manualModel.stopRuns();
        }
    }

    /**
     * Drives the wheels in opposite directions, -255 left and 255 right, while held; a release
     * stops both.
     */
    public void showSkill4(boolean pressed) {   //左转
        if (pressed) {
            manualModel.writeSpeedCmd(-255, 255);
        } else {
            manualModel.writeSpeedCmd(0, 0);
        }
    }

    public void showSkill5(boolean pressed) {   //右转
        if (pressed) {
            manualModel.writeSpeedCmd(255, -255);
        } else {
            manualModel.writeSpeedCmd(0, 0);
        }
    }

    public void openMusic() {
        manualModel.writerMusic(294, 300);
    }

    public void openBuzzer() {
        manualModel.writeCooCooBuzzer(true);
        getView().openBuzzer();
    }

    public void closeBuzzer() {
        manualModel.writeCooCooBuzzer(false);
        getView().closeBuzzer();
    }

    /**
     * Decides from the model's static open flag rather than from state held here, so the toggle
     * follows whatever last started or stopped the reading. The view is then told the new state.
     */
    public void turnUltrasonic() {
        if (ManualModel.isIsOpenUltrasonic()){
            manualModel.stopCooCooUltrasonic();
            getView().stopUltrasonic();
        }else{
            manualModel.startCooCooUltrasonic();
            getView().startUltrasonic();
        }
    }

    /**
     * Distance callback registered in the constructor; the value reaches the view unchanged.
     */
    @Override
    public void onUltrasonicDistance(int distance) {
        getView().notifyUltrasonic(distance);
    }
    public void onLedChange(String color){
        manualModel.writeCooCooRgbCmd(0,color);
    }
    public void flashLed(){
        manualModel.flashLed();
    }

    public void breathLed(String color){
        manualModel.startBreathLed(color);
    }

    public void stopLed() {
        manualModel.stopAllLed();
    }
}
