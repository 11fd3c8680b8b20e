/*
 * Sends commands to a board through the "write_key" function. It plays note sequences loaded from
 * a plist asset as buzzer writes, and it runs two timed RGB light patterns. Each sequence is a
 * Runnable that reschedules itself on one Handler and keeps its position in a field. Each start
 * method removes pending posts of its runnable before posting it again, so only one chain per
 * pattern runs. Music playback is paused by polling isPlaying and reports its end through
 * CallBack.musicFinish. If the write function is missing, the command is dropped and only a stack
 * trace is printed.
 */
package com.as.masterli.alsrobot.ui.model.remote.talking;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;

import com.as.masterli.alsrobot.base.model.BaseModel;
import com.as.masterli.alsrobot.engin.PublicKey;
import com.as.masterli.alsrobot.module.MeModule;
import com.as.masterli.alsrobot.struct.FunctionManager;
import com.as.masterli.alsrobot.struct.FunctionNotFoundException;
import com.as.masterli.alsrobot.ui.model.remote.musician.bean.Musician;
import com.as.masterli.alsrobot.utils.AssetsUtil;
import com.as.masterli.alsrobot.utils.Utils;
import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;

import java.util.ArrayList;
import java.util.List;

public class TalkingModel extends BaseModel implements PublicKey {

    /**
     * Each constant carries the hz value given in its declaration and a time of 300 shared by
     * every constant.
     */
    public enum Keys {
        DO(294), RE(330), MI(350), FA(393), SOL(441), LA(495), SI(526),
        BLACK1(310), BLACK2(340), BLACK3(420), BLACK4(460),BLACK5(510);

        int time = 300;

        int hz;

        Keys(int hz) {
            this.hz = hz;
        }

        public int getHz() {
            return hz;
        }


        public int getTime() {
            return time;
        }
    }

    Context context;

    public TalkingModel(Context context, CallBack callBack) {
        super(context);
        this.context = context;
        this.callBack = callBack;
    }

    public interface CallBack {
        void musicFinish();
    }

    /**
     * Called once from musicRunnable when the last note has been scheduled and the position wraps
     * to zero.
     */
    CallBack callBack;

    public void reset() {
        //向底层板发送恢复出厂指令
        try {
            // MeModule.reset() builds the command bytes; a missing "write_key" registration is
            // printed, not thrown.
            FunctionManager.getInstance().invokeMethod("write_key", MeModule.reset());
        } catch (FunctionNotFoundException e) {
            e.printStackTrace();
        }
    }

    //音乐列表
    private List<Musician> listMusician;
    //当前位置
    int currentPostion = 0;
    //总长
    private int total;
    //为 true 时暂停播放
    boolean isPlaying = false;

    /**
     * Empty until the first successful load; sendMusic compares it with the new name to decide
     * whether playback restarts.
     */
    String lastFileName = "";

    /**
     * Reloads the whole note list, then starts the runnable; total is set only after every entry
     * parses, so a plist entry without "value" or "time" leaves total at 0 and nothing is posted.
     * Reloading the same file keeps currentPostion, so playback resumes where it was.
     */
    public void sendMusic(String fileName) {
        if (listMusician != null) {
            listMusician.clear();
        } else {
            listMusician = new ArrayList<>();
        }
        total = 0;

        try {
            NSArray tmpArray = AssetsUtil.getPlistArrayFromAssets(context, fileName);

            for (int i = 0; i < tmpArray.count(); i++) {
                String value = ((NSDictionary) tmpArray.objectAtIndex(i)).
                        objectForKey("value").toJavaObject().toString();

                String time = ((NSDictionary) tmpArray.objectAtIndex(i)).
                        objectForKey("time").toJavaObject().toString();


                Musician musician = new Musician();
                musician.setValue(value);
                musician.setTime(time);

                listMusician.add(musician);

            }
            flag = true;
            total = listMusician.size();
            // The first load never resets the position (lastFileName is still empty); a different
            // file does, so it starts at note 0.
            if (!lastFileName.equals("") && !lastFileName.equals(fileName)) {
                currentPostion = 0;
            }
            // Removing before posting keeps a single playback chain even when sendMusic is called
            // while notes are still scheduled.
            handler.removeCallbacks(musicRunnable);
            handler.post(musicRunnable);
            lastFileName = fileName;

        } catch (Exception e) {
            Log.e("MusicianException", e.getMessage() + "");
        }

    }

    /**
     * At position 0 with no pause set, nothing is in progress, so the call starts playback;
     * otherwise it flips the pause flag. Example: after three notes, position is 3 and the call
     * sets isPlaying to true, which holds the runnable in its 500 ms wait loop.
     */
    public void changePlaying() {

        if (!isPlaying && currentPostion == 0) {
            handler.post(musicRunnable);
            return;
        }

        if (isPlaying) {
            isPlaying = false;
        } else {
            isPlaying = true;
        }

    }

    /**
     * time is in milliseconds as computed by musicRunnable.
     */
    public void writerMusic(int value, int time) {
        try {
            FunctionManager.getInstance().invokeMethod("write_key", MeModule.buildBuzzerWrite(0, value, time));
        } catch (FunctionNotFoundException e) {
            e.printStackTrace();
        }
    }

    boolean flag = false;

    /**
     * Cancels the pending note and clears the pause, so the next changePlaying starts from the
     * first note.
     */
    public void stopPlay() {
        currentPostion = 0;
        handler.removeCallbacks(musicRunnable);
        isPlaying = false;
    }

    //音乐
    Handler handler = new Handler();
    /**
     * Plays one note per run and schedules the next after that note's duration, so notes play back
     * to back. Example: a time of "0.5" gives 500 ms for both the buzzer duration and the delay.
     * With three notes, runs at positions 0, 1 and 2 play; the run at 3 equals total, wraps to 0
     * and reports the end.
     */
    Runnable musicRunnable = new Runnable() {
        @Override
        public void run() {

            if (!isPlaying) {
                if (currentPostion < total) {

                    double time = Double.parseDouble(listMusician.get(currentPostion).getTime()) * 1000.0;

                    writerMusic(Integer.parseInt(listMusician.get(currentPostion).getValue()), (int) time);
                    handler.postDelayed(musicRunnable, (int) time);
                    currentPostion++;
                } else if (currentPostion == total) {
                    currentPostion = 0;
                    handler.removeCallbacks(musicRunnable);

                    isPlaying = false;

                    callBack.musicFinish();
                }
            } else {
                // While paused, re-checks every 500 ms without advancing the position.
                handler.postDelayed(this, 500);
            }
        }
    };

    /**
     * Resets only the cycle count, not horseCurrentPostion, so a run cut short by stopAllLight
     * resumes from the light it stopped at.
     */
    public void startHorseRaceLamp() {
        horseTimes = 0;
        handler.removeCallbacks(horseRunnable);
        handler.post(horseRunnable);
    }


    /**
     * Counts full passes through the four lights; the chain keeps posting while this is at most 5,
     * so a run ends after six passes, 24 lit steps.
     */
    int horseTimes = 0;
    /**
     * Walks the lights in the order 1, 3, 5, 4 and back to 1.
     */
    int horseCurrentPostion = 1;
    /**
     * Each step writes black to index 0, sleeps, lights one position, then sleeps again; the two
     * 60 ms sleeps block the Handler's thread on top of the 50 ms post delay.
     */
    Runnable horseRunnable = new Runnable() {
        @Override
        public void run() {
            //关灯
            writeCooCooRgbCmd(0, "#000000");
            try {
                Thread.sleep(60);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if (horseCurrentPostion == 1) {

                writeCooCooRgbCmd(horseCurrentPostion, "#F20303");
                horseCurrentPostion = 3;

            } else if (horseCurrentPostion == 3) {

                writeCooCooRgbCmd(horseCurrentPostion, "#79C912");
                horseCurrentPostion = 5;
            } else if (horseCurrentPostion == 5) {

                writeCooCooRgbCmd(horseCurrentPostion, "#3D9DFF");
                horseCurrentPostion = 4;

            } else if (horseCurrentPostion == 4) {

                writeCooCooRgbCmd(horseCurrentPostion, "#F712CE");
                horseCurrentPostion = 1;
                horseTimes++;
            }
            try {
                Thread.sleep(60);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (horseTimes <= 5) {
                handler.postDelayed(horseRunnable, 50);
            } else {

                try {
                    Thread.sleep(60);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                writeCooCooRgbCmd(0, "#000000");
                handler.removeCallbacks(horseRunnable);
            }
        }
    };

    /**
     * lightPostion is reset, so every call restarts the pattern at its first step.
     */
    public void startWaterLight() {
        lightPostion = 0;
        handler.removeCallbacks(WaterLightRunnable);
        handler.post(WaterLightRunnable);
    }

    /**
     * Sleeps 500 ms on the caller's thread before writing black, which separates the off command
     * from the last pattern write.
     */
    public void stopAllLight() {
        handler.removeCallbacks(WaterLightRunnable);
        handler.removeCallbacks(horseRunnable);
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        writeCooCooRgbCmd(0, "#000000");
    }

    //第几次
    int lightPostion = 0;
    /**
     * Steps 0 to 15 move across lights 1 to 5 with changing colors, and steps 16 to 19 alternate
     * index 0 between yellow and black. Each step re-posts after 300 ms; the run at step 20
     * matches no branch, writes black and stops, giving 21 runs over about six seconds.
     */
    Runnable WaterLightRunnable = new Runnable() {
        @Override
        public void run() {
            Log.e("WaterLightRunnable", "=" + lightPostion);
            if (lightPostion == 0) {

                writeCooCooRgbCmd(1, "#F20303");
            } else if (lightPostion == 1) {

                writeCooCooRgbCmd(2, "#F5BB43");

            } else if (lightPostion == 2) {

                writeCooCooRgbCmd(3, "#FFF900");
            } else if (lightPostion == 3) {

                writeCooCooRgbCmd(4, "#79C912");

            } else if (lightPostion == 4) {

                writeCooCooRgbCmd(5, "#01FFFF");

            } else if (lightPostion == 5) {

                writeCooCooRgbCmd(1, "#3D9DFF");

            } else if (lightPostion == 6) {
                writeCooCooRgbCmd(2, "#F712CE");

            } else if (lightPostion == 7) {

                writeCooCooRgbCmd(3, "#F20303");
            } else if (lightPostion == 8) {

                writeCooCooRgbCmd(4, "#F5BB43");

            } else if (lightPostion == 9) {

                writeCooCooRgbCmd(5, "#FFF900");

            }   else if (lightPostion == 10) {

                writeCooCooRgbCmd(1, "#79C912");

            } else if (lightPostion == 11) {
                writeCooCooRgbCmd(2, "#01FFFF");

            } else if (lightPostion == 12) {

                writeCooCooRgbCmd(3, "#F712CE");
            } else if (lightPostion == 13) {

                writeCooCooRgbCmd(4, "#F20303");

            } else if (lightPostion == 14) {

                writeCooCooRgbCmd(5, "#F5BB43");

            }else if (lightPostion == 15) {

                writeCooCooRgbCmd(1, "#FFF900");

            }
            else if (lightPostion == 16) {

                writeCooCooRgbCmd(0, "#FFF900");

            }
            else if (lightPostion == 17) {

                writeCooCooRgbCmd(0, "#000000");

            }
            else if (lightPostion == 18) {

                writeCooCooRgbCmd(0, "#FFF900");

            }
            else if (lightPostion == 19) {

                writeCooCooRgbCmd(0, "#000000");

            }

            if (lightPostion <= 19) {
                handler.postDelayed(WaterLightRunnable, 300);
                lightPostion++;
            } else {
                writeCooCooRgbCmd(0, "#000000");
                handler.removeCallbacks(WaterLightRunnable);
            }
        }


    };


    /**
     * When Utils.isFastWriteCmd() reports true, the write is skipped without error, so a pattern
     * step can be lost.
     */
    public void writeCooCooRgbCmd(int lightNum, String color) {
        if (Utils.isFastWriteCmd()) {
            return;
        }
        int int_color = Color.parseColor(color);
        // Packs red, green and blue into bytes 1, 2 and 3, leaving the low byte zero. Example:
        // "#F20303" gives 0xF2<<8 + 0x03<<16 + 0x03<<24 = 0x0303F200. When blue is 128 or more the
        // int is negative, but the bit pattern stays the same.
        int color_t = (Color.red(int_color) << 8) + (Color.green(int_color) << 16) + (Color.blue(int_color) << 24);
        try {
            FunctionManager.getInstance().invokeMethod("write_key", MeModule.buildCooCooRGBWrite(0, lightNum, color_t));
        } catch (FunctionNotFoundException e) {
            e.printStackTrace();
        }
    }
}
