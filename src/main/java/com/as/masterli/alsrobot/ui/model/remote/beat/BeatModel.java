/*
 * Runs a robot's beat shows: buzzer tunes read from plist assets, motor routines and RGB light
 * patterns, each sent as a command through FunctionManager's "write_key" function. Each show is a
 * Runnable that does one step and then reposts itself on the shared Handler until its step counter
 * runs out, so every step runs on the looper of the thread that built the model. The isPlaying
 * flag is shared by the start methods: a new show is refused while it is set, and a show's last
 * step (or stopAll) clears it. The two note runnables share listMusician, total and
 * currentPostion, so loading a new song resets that cursor for both.
 */
package com.as.masterli.alsrobot.ui.model.remote.beat;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;

import com.as.masterli.alsrobot.engin.PublicKey;
import com.as.masterli.alsrobot.module.MeModule;
import com.as.masterli.alsrobot.struct.FunctionManager;
import com.as.masterli.alsrobot.struct.FunctionNotFoundException;
import com.as.masterli.alsrobot.ui.model.remote.manual.bean.CooCooRunS;
import com.as.masterli.alsrobot.ui.model.remote.musician.bean.Musician;
import com.as.masterli.alsrobot.utils.AssetsUtil;
import com.as.masterli.alsrobot.utils.Utils;
import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BeatModel implements PublicKey {

    /**
     * Notes of the song most recently loaded; each load clears and refills this list, and both
     * note runnables read it.
     */
    private List<Musician> listMusician;
    /**
     * Left/right speed steps for the S-shaped drive, filled by bendAction and stepped through by
     * sRunnable.
     */
    private List<CooCooRunS> listrun;

    Context context;
    /**
     * Note count of the loaded song; the note runnables finish when currentPostion reaches it.
     */
    private int total;
    boolean flag = false;
    /**
     * Checked by shufflePlay, voiceAmbulance, sBend and the three light shows, which return at
     * once while it is true; each show's end step or stopAll sets it back to false.
     */
    private boolean isPlaying = false;

    /**
     * Handler() binds to the looper of the constructing thread, so every show step runs there and
     * the Thread.sleep calls inside the steps block that thread.
     */
    Handler handler = new Handler();

    public BeatModel(Context context) {
        this.context = context;
    }

    /**
     * Sends the module's reset command; a FunctionNotFoundException is only printed, never
     * rethrown.
     */
    public void reset() {
        try {
            FunctionManager.getInstance().invokeMethod("write_key", MeModule.reset());
        } catch (FunctionNotFoundException e) {
            e.printStackTrace();
        }
    }

    //救护车
    public void actionAmbulance() {
        // Drives both wheels at 200 and starts the 9 s timer, whose ticks change the drive and
        // whose finish stops the motors and clears isPlaying.
        runAction(200, 200);
        countDownTimer.start();
    }

    public void voiceAmbulance() {

        if (isPlaying) {
            return;
        }
        this.isPlaying = true;
        // Motion starts before the song is read, so even when the plist fails to load the timer
        // still ends the show and clears isPlaying.
        actionAmbulance();
        if (listMusician != null)
            listMusician.clear();
        else
            listMusician = new ArrayList<>();
        try {
            NSArray root = AssetsUtil.getPlistArrayFromAssets(context, "music/ambulance.plist");
            for (int i = 0; i < root.count(); i++) {
                // Each entry needs "value" and "time" keys; a missing key throws a
                // NullPointerException that the catch below only logs, so no song is started.
                String value = ((NSDictionary) root.objectAtIndex(i)).objectForKey("value").toJavaObject().toString();
                String time = ((NSDictionary) root.objectAtIndex(i)).objectForKey("time").toJavaObject().toString();
                Musician m = new Musician();
                m.setValue(value);
                m.setTime(time);
                listMusician.add(m);
            }

            flag = true;
            total = listMusician.size();
            // Removing the pending callbacks first keeps two note chains from running at once.
            handler.removeCallbacks(musicRunnable);
            handler.removeCallbacks(randomMusicRunnable);
            // A new song restarts from the first note.
            currentPostion = 0;
            handler.post(musicRunnable);

        } catch (Exception e) {
            Log.e("MusicianException", "" + e.getMessage());
        }
    }

    //随机播放电子音乐
    public void shufflePlay() {

        if (isPlaying)
            return;
        this.isPlaying = true;
        Random random = new Random();
        // nextInt(4) yields 0 to 3, giving each of the four files equal odds.
        int i = random.nextInt(4);
        if (i == 0) {
            sendMusic("Music1.plist");
        } else if (i == 1) {
            sendMusic("Music2.plist");
        } else if (i == 2) {
            sendMusic("Music3.plist");
        } else if (i == 3) {
            sendMusic("Music4.plist");
        }
    }

    String lastFileName;

    /**
     * Loads a song and plays it with randomMusicRunnable without checking isPlaying, so it can
     * replace a song already playing; motor and light shows are left alone.
     */
    public void sendMusic(String fileName) {
        if (listMusician != null)
            listMusician.clear();
        else
            listMusician = new ArrayList<>();
        try {
            NSArray root = AssetsUtil.getPlistArrayFromAssets(context, fileName);
            for (int i = 0; i < root.count(); i++) {
                String value = ((NSDictionary) root.objectAtIndex(i)).objectForKey("value").toJavaObject().toString();
                String time = ((NSDictionary) root.objectAtIndex(i)).objectForKey("time").toJavaObject().toString();
                Musician m = new Musician();
                m.setValue(value);
                m.setTime(time);
                listMusician.add(m);
            }

            flag = true;
            total = listMusician.size();
            currentPostion = 0;
            // Removing the pending chain before posting keeps a single randomMusicRunnable chain
            // running.
            handler.removeCallbacks(randomMusicRunnable);
            handler.post(randomMusicRunnable);
            // Set only after the whole file loaded without an exception.
            lastFileName = fileName;

        } catch (Exception e) {
            Log.e("MusicianException", "" + e.getMessage());
        }

    }

    //S前行
    public void sBend() {

        if (isPlaying)
            return;
        this.isPlaying = true;
        // The drive restarts from its first step while playFindFriend's song runs alongside it;
        // whichever ends first clears isPlaying.
        bendPostion = 0;
        bendAction();
        playFindFriend();
    }

    /**
     * Any exception here is swallowed silently, and then sRunnable is not posted, leaving only the
     * song to clear isPlaying.
     */
    private void bendAction() {
        if (listrun != null)
            listrun.clear();
        else
            listrun = new ArrayList<>();

        try {
            NSArray root = AssetsUtil.getPlistArrayFromAssets(context, "music/s.plist");
            for (int i = 0; i < root.count(); i++) {
                String leftSpeed = ((NSDictionary) root.objectAtIndex(i)).objectForKey("leftSpeed").toJavaObject().toString();
                String rightSpeed = ((NSDictionary) root.objectAtIndex(i)).objectForKey("rightSpeed").toJavaObject().toString();
                CooCooRunS runS = new CooCooRunS();
                runS.setLeftSpeed(leftSpeed);
                runS.setRightSpeed(rightSpeed);
                listrun.add(runS);
            }
            handler.removeCallbacks(sRunnable);
            // The first drive step comes 50 ms later; sRunnable then spaces each following step
            // 500 ms apart.
            handler.postDelayed(sRunnable, 50);

        } catch (Exception e) {
        }

    }

    /**
     * Stops both motors, drops the drive chain and clears isPlaying; it is also sRunnable's own
     * end step.
     */
    public void stopRuns() {
        runAction(0, 0);
        handler.removeCallbacks(sRunnable);
        isPlaying = false;
    }

    public void playFindFriend() {
        sendMusic("music/friend.plist");
    }

    /**
     * A 9 s timer ticking once a second; each tick turns the remaining milliseconds into whole
     * seconds.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(9000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division, e.g. 7400 ms left gives 7 and drives forward, 5 turns with left
            // -255 and right 0, 3 drives forward again; any other second changes nothing.
            int count = (int) (millisUntilFinished / 1000);
            Log.e("countDownTimer", "=" + count);
            switch (count) {
                case 7:
                    Log.e("countDownTimer", "=222222" + count);
                    runAction(200, 200);
                    break;
                case 5:
                    runAction(-255, 0);
                    break;
                case 3:
                    runAction(200, 200);
                    break;
            }
        }

        @Override
        public void onFinish() {
            // Stops the motors and clears isPlaying; stopAll also calls this directly.
            Log.e("countDownTimer", "=finish");
            runAction(0, 0);
            isPlaying = false;
        }
    };


    int currentPostion = 0;
    Runnable musicRunnable = new Runnable() {
        @Override
        public void run() {

            // One note per run: "time" is in seconds, so "0.25" gives 250 ms, used both as the
            // buzzer length and as the delay before the next note; "value" must be an integer
            // string or parseInt throws out of run.
            if (currentPostion < total) {
                double aDouble = Double.parseDouble(listMusician.get(currentPostion).getTime()) * 1000;
                writerMusic(Integer.parseInt(listMusician.get(currentPostion).getValue()), (int) aDouble);
                try {
                    // Holds this thread 30 ms between the buzzer command and the light command.
                    Thread.sleep(30);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Lights alternate with each note: even positions blue, odd positions red.
                if (currentPostion % 2 == 0) {
                    writeCooCooRgbCmd(0, "#3D9DFF");
                } else {
                    writeCooCooRgbCmd(0, "#F20303");
                }
                // Posting before the increment works because the repost can only run after this
                // method returns on the same thread.
                handler.postDelayed(this, (int) aDouble);
                currentPostion++;
            } else if (currentPostion == total) {
                currentPostion = 0;
                handler.removeCallbacks(musicRunnable);
                writeCooCooRgbCmd(0, "#000000");
            }
        }
    };

    Runnable randomMusicRunnable = new Runnable() {
        @Override
        public void run() {

            // Same note stepping as musicRunnable but with no lights, and its end step clears
            // isPlaying.
            if (currentPostion < total) {
                double aDouble = Double.parseDouble(listMusician.get(currentPostion).getTime()) * 1000;
                writerMusic(Integer.parseInt(listMusician.get(currentPostion).getValue()), (int) aDouble);
                handler.postDelayed(this, (int) aDouble);
                currentPostion++;
            } else if (currentPostion == total) {
                currentPostion = 0;
                handler.removeCallbacks(musicRunnable);
                isPlaying = false;
            }
        }
    };


    int bendPostion = 0;
    Runnable sRunnable = new Runnable() {
        @Override
        public void run() {

            // One run past the last step ends the drive through stopRuns.
            if (bendPostion >= listrun.size()) {
                stopRuns();
                return;
            }
            CooCooRunS progressBean = listrun.get(bendPostion);
            Log.e("getLeftSpeed", "" + progressBean.getLeftSpeed());
            Log.e("getRightSpeed", "" + progressBean.getRightSpeed());
            runAction(Integer.parseInt(progressBean.getLeftSpeed()), Integer.parseInt(progressBean.getRightSpeed()));
            bendPostion++;
            // Steps stay 500 ms apart whatever the list length.
            handler.postDelayed(sRunnable, 500);
        }
    };

    //电子音乐
    public void writerMusic(int muscic, int timeLength) {
        try {
            // Sends one buzzer note with its length in milliseconds.
            FunctionManager.getInstance().invokeMethod("write_key", MeModule.buildBuzzerWrite(0, muscic, timeLength));
        } catch (FunctionNotFoundException e) {
            e.printStackTrace();
        }

    }

    //RGB灯
    public void writeCooCooRgbCmd(int rgbIndex, String colorStr) {
        // Color.parseColor throws IllegalArgumentException for a malformed color string.
        int color = Color.parseColor(colorStr);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        // Packs red into bits 8–15, green into 16–23 and blue into 24–31 with a zero low byte;
        // e.g. "#3D9DFF" gives 0xFF9D3D00, a negative int.
        int rgb = (red << 8) + (green << 16) + (blue << 24);
        try {
            FunctionManager.getInstance().invokeMethod("write_key", MeModule.buildCooCooRGBWrite(0, rgbIndex, rgb));
        } catch (FunctionNotFoundException e) {
            e.printStackTrace();
        }

    }

    //摇杆
    public void runAction(int leftSpeed, int rightSpeed) {
        try {
            // Sends both wheel speeds as one joystick command; the values used in this class run
            // from -255 to 200.
            FunctionManager.getInstance().invokeMethod("write_key", MeModule.buildJoystickWrite(leftSpeed, rightSpeed));
        } catch (FunctionNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void flashLed() {
        if (isPlaying)
            return;
        isPlaying = true;
        // Restarting the count and removing any pending step keeps a single flash chain.
        flashCurrentTimes = 0;
        handler.removeCallbacks(flashRunnable);
        handler.post(flashRunnable);
    }

    /**
     * The chain runs while the count is at most 30, so 31 flashes happen before the lights go off.
     */
    int flashTotalTimes = 30;
    int flashCurrentTimes = 0;
    Runnable flashRunnable = new Runnable() {
        @Override
        public void run() {

            if (flashCurrentTimes > flashTotalTimes) {
                handler.removeCallbacks(flashRunnable);
                flashRgbCmd(0, "#000000");
                isPlaying = false;
                return;
            }

            // Even steps light index 4 and blank index 3 50 ms later; odd steps light index 3 and
            // blank index 4, so the two alternate.
            if (flashCurrentTimes % 2 == 0) {
                flashRgbCmd(4, "#F208EA");
                try {
                    Thread.sleep(50);
                    flashRgbCmd(3, "#000000");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                flashRgbCmd(3, "#0871F2");
                try {
                    Thread.sleep(50);
                    flashRgbCmd(4, "#000000");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            flashCurrentTimes++;
            // Each step takes its 50 ms sleep plus this 120 ms delay.
            handler.postDelayed(flashRunnable, 120);
        }
    };


    public void flashRgbCmd(int rgbIndex, String colorStr) {

        // Writes only when Utils.isFastWriteCmd() returns false, so a step's color can go unsent.
        if (!Utils.isFastWriteCmd()) {
            int color = Color.parseColor(colorStr);
            int red = Color.red(color);
            int green = Color.green(color);
            int blue = Color.blue(color);
            int rgb = (red << 8) + (green << 16) + (blue << 24);
            try {
                Log.e("index=" + rgbIndex, "rgb=" + rgb);
                FunctionManager.getInstance().invokeMethod("write_key", MeModule.buildCooCooRGBWrite(0, rgbIndex, rgb));
            } catch (FunctionNotFoundException e) {
                e.printStackTrace();
            }
        }
    }


    public void startHorseRaceLamp() {

        if (isPlaying)
            return;
        isPlaying = true;
        // Only the lap count restarts; horseCurrentPostion keeps its value, which stopAll and a
        // full run both leave at 1.
        horseTimes = 0;
        handler.removeCallbacks(horseRunnable);
        handler.post(horseRunnable);
    }

    int horseTimes = 0;
    /**
     * Next index to light, cycling 1, 3, 5, 4.
     */
    int horseCurrentPostion = 1;
    Runnable horseRunnable = new Runnable() {
        @Override
        public void run() {
            // Each step blanks the lights, waits 70 ms, then lights one index.
            writeCooCooRgbCmd(0, "#000000");
            try {
                Thread.sleep(70);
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
                // A lap ends after index 4.
                horseTimes++;
            }

            try {
                Thread.sleep(70);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Continues while horseTimes is at most 5, so six laps of four steps, then a final
            // blank.
            if (horseTimes <= 5) {
                handler.postDelayed(horseRunnable, 120);
            } else {
                try {
                    Thread.sleep(60);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                writeCooCooRgbCmd(0, "#000000");
                handler.removeCallbacks(horseRunnable);
                isPlaying = false;
            }
        }
    };

    public void startWaterLight() {

        if (isPlaying)
            return;
        isPlaying = true;
        // Restarting the step and removing any pending run keeps a single water-light chain.
        lightPostion = 0;
        handler.removeCallbacks(WaterLightRunnable);
        handler.post(WaterLightRunnable);
    }

    int lightPostion = 0;
    Runnable WaterLightRunnable = new Runnable() {
        @Override
        public void run() {

            // Steps 0–15 walk indices 1 to 5 in turn with colors from a seven-color cycle; steps
            // 16–19 blink index 0 yellow and off twice.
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
            } else if (lightPostion == 10) {
                writeCooCooRgbCmd(1, "#79C912");
            } else if (lightPostion == 11) {
                writeCooCooRgbCmd(2, "#01FFFF");
            } else if (lightPostion == 12) {
                writeCooCooRgbCmd(3, "#F712CE");
            } else if (lightPostion == 13) {
                writeCooCooRgbCmd(4, "#F20303");
            } else if (lightPostion == 14) {
                writeCooCooRgbCmd(5, "#F5BB43");
            } else if (lightPostion == 15) {
                writeCooCooRgbCmd(1, "#FFF900");
            } else if (lightPostion == 16) {
                writeCooCooRgbCmd(0, "#FFF900");
            } else if (lightPostion == 17) {
                writeCooCooRgbCmd(0, "#000000");
            } else if (lightPostion == 18) {
                writeCooCooRgbCmd(0, "#FFF900");
            } else if (lightPostion == 19) {
                writeCooCooRgbCmd(0, "#000000");
            }
            // At step 19 it posts once more; the run at 20 matches no branch and ends the show, so
            // there are 21 runs 300 ms apart.
            if (lightPostion <= 19) {
                handler.postDelayed(WaterLightRunnable, 300);
                lightPostion++;
            } else {
                writeCooCooRgbCmd(0, "#000000");
                handler.removeCallbacks(WaterLightRunnable);
                isPlaying = false;
            }
        }
    };


    /**
     * Cancels every chain and the timer, resets cursors, then blocks the calling thread about 600
     * ms around the final lights-off.
     */
    public void stopAll() {
        handler.removeCallbacks(WaterLightRunnable);
        handler.removeCallbacks(horseRunnable);
        handler.removeCallbacks(musicRunnable);
        handler.removeCallbacks(randomMusicRunnable);
        handler.removeCallbacks(flashRunnable);
        // Calling onFinish directly stops the motors and clears isPlaying even when the timer was
        // never started; cancel alone would not run it.
        countDownTimer.onFinish();
        countDownTimer.cancel();
        stopRuns();
        isPlaying = false;
        horseCurrentPostion = 1; //马灯状态位置
        currentPostion = 0;
        bendPostion = 0;
        flashCurrentTimes = 0;
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        writeCooCooRgbCmd(0, "#000000");

        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


}
