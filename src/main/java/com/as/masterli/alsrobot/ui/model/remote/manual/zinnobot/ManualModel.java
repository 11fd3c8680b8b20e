/*
 * Drives the robot's manual controls: each command is built with MeModule and handed to
 * FunctionManager under "write_key", and a FunctionNotFoundException is only printed. One Handler
 * runs the repeating jobs (ultrasonic polling every 200 ms, run playback from an asset plist every
 * 50 ms, and the flash and breathing LED effects), and each job reposts itself until it ends or is
 * removed. Starting polling, a run or an LED effect first removes any pending flash step, and the
 * two LED effects cancel each other. Most writes are dropped while a Utils throttle check returns
 * true; reset, buzzer on/off, zero speed and breathing writes skip that check.
 */
package com.as.masterli.alsrobot.ui.model.remote.manual.zinnobot;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;

import com.as.masterli.alsrobot.engin.PublicKey;
import com.as.masterli.alsrobot.engin.bluetooth.result.UltrasonicResultManage;
import com.as.masterli.alsrobot.module.MeModule;
import com.as.masterli.alsrobot.struct.FunctionManager;
import com.as.masterli.alsrobot.struct.FunctionNotFoundException;
import com.as.masterli.alsrobot.ui.model.remote.manual.bean.CooCooRunS;
import com.as.masterli.alsrobot.ui.model.remote.manual.common.SpeedFeed;
import com.as.masterli.alsrobot.utils.AssetsUtil;
import com.as.masterli.alsrobot.utils.Utils;
import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;

import java.util.ArrayList;
import java.util.List;

public class ManualModel implements PublicKey {

    Context context;

    /**
     * The context is used only by runs(), to read the run_s.plist asset.
     */
    public ManualModel(Context mctx) {
        this.context = mctx;
    }

    /**
     * 注册超声波成功回调onUltrasonicDistance()
     *
     * @param onUltrasonicListener
     */
    public void registerUltrasonic(UltrasonicResultManage.OnUltrasonicListener onUltrasonicListener) {
        // Registers the listener under this class's simple name; unRegisterUltrasonic removes it
        // by the same key, so the two must agree.
        UltrasonicResultManage.getInstance()
                .register(ManualModel.class.getSimpleName(), onUltrasonicListener);
    }

    /**
     * 取消注册超声波成功回调
     */
    public void unRegisterUltrasonic() {
        UltrasonicResultManage.getInstance()
                .unRegister(ManualModel.class.getSimpleName());
    }

    /**
     * 重置
     */
    public void reset() {
        try {
            // Unlike most writes here, this one does not consult a Utils throttle check.
            FunctionManager.getInstance()
                    .invokeMethod(
                            "write_key",
                            MeModule.reset());
        } catch (FunctionNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, so the on/off state is shared by every ManualModel and by both polling loops: while
     * either loop is running, neither start method posts anything.
     */
    private static boolean isOpenUltrasonic = false;
    /**
     * Created with no Looper argument, so it binds to the thread that builds this model; every
     * posted job, including its Thread.sleep calls, runs on that thread.
     */
    private Handler handler = new Handler();
    private Runnable ultrasonicRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                FunctionManager.getInstance()
                        .invokeMethod(
                                "write_key",
                                MeModule.buildQuery(100, 1, true, false));
            } catch (FunctionNotFoundException e) {
                e.printStackTrace();
            }
            // Reposting after each write keeps the query repeating every 200 ms until
            // stopUltrasonic removes the callback; the repost happens even when the write threw.
            handler.postDelayed(ultrasonicRunnable, 200);
        }
    };
    private Runnable ultrasonicCooCooRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                FunctionManager.getInstance()
                        .invokeMethod(
                                "write_key",
                                MeModule.buildQuery(1, 3));
            } catch (FunctionNotFoundException e) {
                e.printStackTrace();
            }
            // Same 200 ms self-reposting loop with a different query; stopCooCooUltrasonic is what
            // removes it.
            handler.postDelayed(ultrasonicCooCooRunnable, 200);
        }
    };

    /**
     * 打开超声波
     */
    public void startUltrasonic() {
        // The flag check keeps a second copy of the loop from being posted, which would double the
        // query rate; removing the flash task stops LED flashing once polling begins.
        if (!isOpenUltrasonic) {
            isOpenUltrasonic = true;
            handler.removeCallbacks(flashRunnable);
            handler.post(ultrasonicRunnable);
        }
    }

    /**
     * 关闭超声波
     */
    public void stopUltrasonic() {
        if (isOpenUltrasonic) {
            isOpenUltrasonic = false;
            handler.removeCallbacks(ultrasonicRunnable);
        }
    }

    /**
     * Static so the presenter can read the shared flag to decide whether to start or stop polling.
     */
    public static boolean isIsOpenUltrasonic() {
        return isOpenUltrasonic;
    }

    public void startCooCooUltrasonic() {
        // Uses the same flag as startUltrasonic, so this does nothing while the other loop is
        // running.
        if (!isOpenUltrasonic) {
            isOpenUltrasonic = true;
            handler.removeCallbacks(flashRunnable);
            handler.post(ultrasonicCooCooRunnable);
        }
    }

    public void stopCooCooUltrasonic() {
        if (isOpenUltrasonic) {
            isOpenUltrasonic = false;
            handler.removeCallbacks(ultrasonicCooCooRunnable);
        }
    }

    /**
     * The grade selects the speed cap in getLeftAndRightSpeed: 155, 205 or 255; any grade value
     * other than the first two gets 255.
     */
    public static int LOW_GRADE = 1;
    public static int MID_GRADE = 2;
    public static int TOP_GRADE = 3;

    /**
     * 传入角度，返回左右电机速度
     *
     * @param angle 角度（度）
     * @param power 力度比例
     * @param grade 速度档位
     * @return 左右电机速度，限制在档位最大值以内
     */
    public static int[] getLeftAndRightSpeed(float angle, float power, int grade) {

        int maxValue;
        if (grade == LOW_GRADE) {
            maxValue = 155;
        } else if (grade == MID_GRADE) {
            maxValue = 205;
        } else {
            maxValue = 255;
        }

        float leftSpeed = 0;
        float rightSpeed = 0;
        int[] res = new int[2];

        // The angle becomes two parts: the sine part is added to both sides, the cosine part is
        // added to the left side and subtracted from the right, and each part is scaled by power
        // and the cap.
        double hu = angle * Math.PI / 180;
        double wL = Math.sin(hu);
        double wR = Math.cos(hu);

        float leftSpeedAdd = (float) (wL * power * maxValue);
        float rightSpeedAdd = (float) (wR * power * maxValue);

        // With grade 3 and power 1: angle 90 gives sin 1 and cos about 0, so both sides are 255;
        // angle 0 gives left 255 and right -255; angle 45 gives parts of about 180.3 each, so left
        // is about 360.6 and is clamped to 255 while right is about 0.
        leftSpeed = leftSpeedAdd + rightSpeedAdd;
        rightSpeed = leftSpeedAdd - rightSpeedAdd;

        if (leftSpeed < -maxValue)
            leftSpeed = -maxValue;
        else if (leftSpeed > maxValue)
            leftSpeed = maxValue;

        if (rightSpeed < -maxValue)
            rightSpeed = -maxValue;
        else if (rightSpeed > maxValue)
            rightSpeed = maxValue;

        // The int cast truncates toward zero, so -0.4 and 0.9 both become 0.
        res[0] = (int) leftSpeed;
        res[1] = (int) rightSpeed;
        return res;
    }


    public void progressChanged(int progress) {
        // Nothing is sent while Utils.isFastWriteCmd() returns true.
        if (!Utils.isFastWriteCmd()) {
            // Maps progress 0..512 to 0..180 degrees and sends the mirrored angle: progress 0
            // gives servo 180, 256 gives 90 and 512 gives 0. Truncation means progress 1 still
            // gives servo 180.
            float angle = (progress / 512f);
            int finalAngle = (int) (angle * 180);
            try {
                FunctionManager.getInstance()
                        .invokeMethod(
                                "write_key",
                                MeModule.buildServoWrite(180 - finalAngle));
            } catch (FunctionNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public void writeRgbCmd(int led, String currentColor) {
        if (!Utils.isFastWriteLedCmd()) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and
            // only FunctionNotFoundException is caught here, so callers must pass a valid color.
            int color = Color.parseColor(currentColor);
            int red = Color.red(color);
            int green = Color.green(color);
            int blue = Color.blue(color);
            // Packs red, green and blue into bits 8, 16 and 24 and leaves the low byte 0. For
            // example, "#FF0000" gives 0xFF00 (65280), and any blue of 128 or more sets the sign
            // bit, so the int is negative.
            int rgb = (red << 8) + (green << 16) + (blue << 24);
            try {
                FunctionManager.getInstance()
                        .invokeMethod(
                                "write_key",
                                MeModule.buildRGBWrite(led, rgb));
            } catch (FunctionNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the same color packing as writeRgbCmd, but sends it with buildCooCooRGBWrite and a
     * leading 0 argument; it is gated by isFastWriteLedCmd as writeRgbCmd is.
     */
    public void writeCooCooRgbCmd(int led, String currentColor) {
        if (!Utils.isFastWriteLedCmd()) {
            int color = Color.parseColor(currentColor);
            int red = Color.red(color);
            int green = Color.green(color);
            int blue = Color.blue(color);
            int rgb = (red << 8) + (green << 16) + (blue << 24);
            try {
                Log.e("index=" + led, "rgb=" + rgb);
                FunctionManager.getInstance()
                        .invokeMethod(
                                "write_key",
                                MeModule.buildCooCooRGBWrite(0, led, rgb));
            } catch (FunctionNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Identical to writeCooCooRgbCmd except that the throttle gate is isFastWriteCmd; the flash
     * task sends through this method.
     */
    public void flashRgbCmd(int led, String currentColor) {
        if (!Utils.isFastWriteCmd()) {
            int color = Color.parseColor(currentColor);
            int red = Color.red(color);
            int green = Color.green(color);
            int blue = Color.blue(color);
            int rgb = (red << 8) + (green << 16) + (blue << 24);
            try {
                Log.e("index=" + led, "rgb=" + rgb);
                FunctionManager.getInstance()
                        .invokeMethod(
                                "write_key",
                                MeModule.buildCooCooRGBWrite(0, led, rgb));
            } catch (FunctionNotFoundException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * One image mapper per side; getSpeedImg picks one by isLeft and passes the speed through, and
     * the presenter supplies it as an absolute value.
     */
    private SpeedFeed speedLeftFeed = new SpeedFeed(SpeedFeed.SpeedDirection.left);
    private SpeedFeed speedRightFeed = new SpeedFeed(SpeedFeed.SpeedDirection.right);

    public int getSpeedImg(boolean isLeft, int speed) {
        if (isLeft)
            return speedLeftFeed.getSpeedImageRes(speed);
        return speedRightFeed.getSpeedImageRes(speed);
    }

    public void writeSpeedCmd(int leftSpeed, int rightSpeed) {
        // A full stop is sent before the throttle check, so isFastWriteCmd never drops it;
        // stopRuns and the presenter's onUp rely on this.
        if (leftSpeed == 0 && rightSpeed == 0) {
            try {
                FunctionManager.getInstance()
                        .invokeMethod(
                                "write_key",
                                MeModule.buildJoystickWrite(0, 0));
            } catch (FunctionNotFoundException e) {
                e.printStackTrace();
            }
            return;
        }

        // Any other speed pair is discarded, not queued, while isFastWriteCmd returns true.
        if (!Utils.isFastWriteCmd()) {
            try {
                FunctionManager.getInstance()
                        .invokeMethod(
                                "write_key",
                                MeModule.buildJoystickWrite(leftSpeed, rightSpeed));
            } catch (FunctionNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public void writeBuzzer(boolean open) {
        int buzzer;
        // Open maps to 0 and closed to 1, and writeCooCooBuzzer uses the same mapping; neither
        // method checks a throttle.
        if (open) {
            buzzer = 0;
        } else {
            buzzer = 1;
        }
        try {
            FunctionManager.getInstance()
                    .invokeMethod(
                            "write_key",
                            MeModule.buildBuzzerWrite(buzzer));
        } catch (FunctionNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void writeCooCooBuzzer(boolean open) {
        int buzzer;
        if (open) {
            buzzer = 0;
        } else {
            buzzer = 1;
        }
        try {
            FunctionManager.getInstance()
                    .invokeMethod(
                            "write_key",
                            MeModule.buildCooCooBuzzerWrite(0, buzzer));
        } catch (FunctionNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends pitch and beat with a leading 0; the write is dropped while isFastWriteBuzzerCmd
     * returns true.
     */
    public void writerMusic(int pitch, int beat) {
        if (!Utils.isFastWriteBuzzerCmd()) {
            try {
                FunctionManager.getInstance()
                        .invokeMethod(
                                "write_key",
                                MeModule.buildBuzzerWrite(0, pitch, beat));
            } catch (FunctionNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Filled by runs() and read by sRunnable; it stays null until runs() is first called, and
     * sRunnable is first posted only from runs().
     */
    private List<CooCooRunS> listrun;

    public void runs() {
        listrun = new ArrayList<>();
        // Any exception while loading (missing asset, wrong entry type, missing key) is swallowed
        // below, and playback is then not started.
        try {
            // Each entry must be a dictionary with leftSpeed and rightSpeed keys; the values are
            // turned into strings here and parsed back with Integer.parseInt in sRunnable, so they
            // must be whole numbers.
            NSArray rootDict = AssetsUtil.getPlistArrayFromAssets(context, "run_s.plist");
            for (int i = 0; i < rootDict.count(); i++) {
                String leftSpeed = (((NSDictionary) rootDict.objectAtIndex(i)).objectForKey("leftSpeed")).toJavaObject().toString();
                String rightSpeed = (((NSDictionary) rootDict.objectAtIndex(i)).objectForKey("rightSpeed")).toJavaObject().toString();
                CooCooRunS cooCooRunS = new CooCooRunS();
                cooCooRunS.setLeftSpeed(leftSpeed);
                cooCooRunS.setRightSpeed(rightSpeed);
                listrun.add(cooCooRunS);
            }
            // Removing any earlier playback and resetting the index makes a second call restart
            // from entry 0 instead of running two playbacks at once.
            handler.removeCallbacks(flashRunnable);
            handler.removeCallbacks(sRunnable);
            currentPostion = 0;
            handler.postDelayed(sRunnable, 50);
        } catch (Exception e) {

        }
    }

    /**
     * Sends the stop first, which writeSpeedCmd lets past its throttle, then cancels the pending
     * step; calling it when nothing is playing still sends the stop.
     */
    public void stopRuns() {
        writeSpeedCmd(0, 0);
        currentPostion = 0;
        handler.removeCallbacks(sRunnable);
    }

    int currentPostion = 0;
    Runnable sRunnable = new Runnable() {
        @Override
        public void run() {
            // Past the last entry the robot is stopped: a 40-entry file plays for about 2 s (40
            // steps 50 ms apart), and the 41st tick calls stopRuns.
            if (currentPostion >= listrun.size()) {
                stopRuns();
                return;
            }
            CooCooRunS cooCooRunS = listrun.get(currentPostion);
            // If writeSpeedCmd drops this step under its throttle, the index still advances, so
            // the step is skipped, not retried.
            writeSpeedCmd(Integer.parseInt(cooCooRunS.getLeftSpeed()), Integer.parseInt(cooCooRunS.getRightSpeed()));
            currentPostion++;
            handler.postDelayed(sRunnable, 50);
        }
    };


    /**
     * flashTotalTimes bounds the flash task; flashCurrentTimes counts its steps and is reset by
     * flashLed.
     */
    int flashTotalTimes = 30;
    int flashCurrentTimes = 0;

    public void flashLed() {
        flashCurrentTimes = 0;
        handler.removeCallbacks(breathLedRunnable);
        handler.removeCallbacks(flashRunnable);
        try {
            // This sleep blocks the calling thread for 200 ms before the first step is posted.
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        handler.post(flashRunnable);
    }

    //led闪烁
    Runnable flashRunnable = new Runnable() {
        @Override
        public void run() {
            // Steps run while the counter is 0..30, which makes 31 steps; each takes the 50 ms
            // sleep plus the 100 ms repost delay, about 4.6 s in total, and then LED 0 is set to
            // black.
            if (flashCurrentTimes > flashTotalTimes) {
                handler.removeCallbacks(flashRunnable);
                flashRgbCmd(0, "#000000");
            } else {
                // Even steps light LED 4 and blank LED 3 50 ms later; odd steps light LED 3 in a
                // second color and blank LED 4, so the two alternate. Each write goes through
                // flashRgbCmd and may be dropped by its throttle.
                if (flashCurrentTimes % 2 == 0) {
                    ManualModel.this.flashRgbCmd(4, "#F208EA");
                    try {
                        Thread.sleep(50);
                        ManualModel.this.flashRgbCmd(3, "#000000");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    ManualModel.this.flashRgbCmd(3, "#0871F2");
                    try {
                        Thread.sleep(50);
                        ManualModel.this.flashRgbCmd(4, "#000000");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                flashCurrentTimes++;
                handler.postDelayed(flashRunnable, 100);
            }
        }
    };


    /**
     * Breathing state: pixel and r, g, b hold the target color, currentR/G/B the level last
     * computed, and playRGBTimes the number of completed fade cycles.
     */
    int pixel = 0;

    int r = 0;
    int g = 0;
    int b = 0;

    int currentR = 0;
    int currentG = 0;
    int currentB = 0;

    int playRGBTimes = 0;

    /**
     * Sets the fade to begin dimming from the full target color with zero cycles done, cancels any
     * flash or earlier breathing, blocks the calling thread for 200 ms, then starts the task.
     */
    public void startBreathLed(String color) {
        pixel = Color.parseColor(color);
        r = Color.red(pixel);
        g = Color.green(pixel);
        b = Color.blue(pixel);

        currentR = r;
        currentG = g;
        currentB = b;
        breath = true;
        playRGBTimes = 0;


        handler.removeCallbacks(flashRunnable);
        handler.removeCallbacks(breathLedRunnable);
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        handler.post(breathLedRunnable);
    }

    /**
     * Cancels both LED effects, blocks the calling thread for 500 ms, then blanks LED 0; that
     * final write goes through writeCooCooRgbCmd, so isFastWriteLedCmd can drop it.
     */
    public void stopAllLed() {
        handler.removeCallbacks(breathLedRunnable);
        handler.removeCallbacks(flashRunnable);
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        writeCooCooRgbCmd(0, "#000000");
    }

    /**
     * True while the breathing task is dimming, false while it is brightening.
     */
    boolean breath = true;
    //led呼吸灯
    Runnable breathLedRunnable = new Runnable() {
        @Override
        public void run() {
            // After three full cycles, all LEDs go off and the count resets; startBreathLed also
            // resets playRGBTimes, so a restart always plays three cycles.
            if (playRGBTimes >= 3) {
                breath = true;
                handler.removeCallbacks(breathLedRunnable);
                playRGBTimes = 0;
                try {
                    try {
                        // The closing blank write calls FunctionManager directly, so no throttle
                        // check can drop it.
                        FunctionManager.getInstance()
                                .invokeMethod(
                                        "write_key",
                                        MeModule.buildCooCooRGBWrite(0, 0, 0));
                    } catch (FunctionNotFoundException e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Log.e("rrrggbb", "=" + currentR + "-" + currentG + "-" + currentB);

                if (breath) {
                    // Dimming halves every channel each 150 ms until all are at most 3, then
                    // brightening begins. For target (200, 0, 0), red goes 100, 50, 25, 12, 6, 3
                    // with a write each time, and the next tick flips the phase.
                    if (currentR <= 3 && currentG <= 3 && currentB <= 3) {
                        breath = false;
                        handler.postDelayed(breathLedRunnable, 150);
                    } else {
                        currentR = currentR / 2;
                        currentG = currentG / 2;
                        currentB = currentB / 2;
                        try {
                            int rgb = (currentR << 8) + (currentG << 16) + (currentB << 24);
                            try {
                                FunctionManager.getInstance()
                                        .invokeMethod(
                                                "write_key",
                                                MeModule.buildCooCooRGBWrite(0, 0, rgb));
                            } catch (FunctionNotFoundException e) {
                                e.printStackTrace();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        handler.postDelayed(breathLedRunnable, 150);
                    }
                } else {
                    // Once every channel has reached its target, the level snaps back to the exact
                    // target and one cycle is counted. Continuing the example, red doubles to 6,
                    // 12, 24, 48, 96, 192, then 384, which is not written; the next tick sees 384
                    // >= 200 and ends the cycle.
                    if (currentR >= r && currentG >= g && currentB >= b) {
                        breath = true;
                        currentR = r;
                        currentG = g;
                        currentB = b;
                        playRGBTimes += 1;
                        handler.postDelayed(breathLedRunnable, 150);
                    } else {
                        // Doubling continues only while no channel is above its target; otherwise
                        // the level snaps to the target. This also ends cycles where a channel was
                        // halved to 0: target (200, 1, 0) leaves green at 0 for good, so red's
                        // overshoot to 384 triggers the snap, and the following tick counts the
                        // cycle.
                        if (currentR <= r && currentG <= g && currentB <= b) {
                            currentR = currentR * 2;
                            currentG = currentG * 2;
                            currentB = currentB * 2;
                        } else {
                            currentR = r;
                            currentG = g;
                            currentB = b;
                        }

                        // A level above 255 is not written; the task waits one tick, and the check
                        // above then resets the level to the target.
                        if (currentR > 255 || currentG > 255 || currentB > 255) {
                            handler.postDelayed(breathLedRunnable, 150);
                        } else {
                            try {
                                int rgb = (currentR << 8) + (currentG << 16) + (currentB << 24);
                                try {
                                    FunctionManager.getInstance()
                                            .invokeMethod(
                                                    "write_key",
                                                    MeModule.buildCooCooRGBWrite(0, 0, rgb));
                                } catch (FunctionNotFoundException e) {
                                    e.printStackTrace();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            handler.postDelayed(breathLedRunnable, 150);
                        }
                    }
                }
            }
        }
    };
}
