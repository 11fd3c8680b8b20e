/*
 * Turns key presses and plist song files into buzzer commands sent through FunctionManager's
 * "write_key" function. A song is parsed into a list of value/time entries and played by
 * musicRunnable on the shared Handler. The runnable writes one entry, schedules itself again after
 * that entry's duration and advances currentPostion. changePlaying, stopPlay and both sendMusic
 * overloads steer that one runnable through currentPostion and isPlaying. The callback set by the
 * two-argument sendMusic is told when the list runs out.
 */
package com.as.masterli.alsrobot.ui.model.remote.musician;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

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

public class MusicianModel implements PublicKey {
    Context context;
    private List<Musician> listMusician;
    private int total;
    int currentPostion = 0;
    /**
     * Bound to the looper of the thread that constructs the model; every song step runs on that
     * thread.
     */
    Handler handler = new Handler();
    CallBack callBack;
    /**
     * True acts as a pause: the runnable keeps polling without sending notes until the flag turns
     * false.
     */
    boolean isPlaying = false;
    /**
     * Name of the last song started. A different file restarts at the first note, while the same
     * file resumes where it stopped.
     */
    String lastFileName = "";
    boolean flag = false;

    /**
     * Each plist entry needs "value" and "time" keys; a missing key or bad cast lands in the
     * catch, which only logs. Removing queued callbacks before posting keeps a single playback
     * chain running when a song is tapped again.
     */
    public void sendMusic(String fileName, CallBack listener) {
        this.callBack = listener;
        listMusician = new ArrayList<Musician>();
        try {
            NSArray rArray = AssetsUtil.getPlistArrayFromAssets(context, fileName);
            for (int i = 0; i < rArray.count(); i++) {
                String value = ((NSDictionary) rArray.objectAtIndex(i)).objectForKey("value").toJavaObject().toString();
                String time = ((NSDictionary) rArray.objectAtIndex(i)).objectForKey("time").toJavaObject().toString();
                Musician musician = new Musician();
                musician.setValue(value);
                musician.setTime(time);
                listMusician.add(musician);
            }
            flag = true;
            total = listMusician.size();
            if (!lastFileName.equals("") && !lastFileName.equals(fileName)) {
                currentPostion = 0;
            }
            handler.removeCallbacks(musicRunnable);
            handler.post(musicRunnable);
            lastFileName = fileName;
        } catch (Exception e) {
            Log.e("MusicianException", e.getMessage() + "");
        }
    }


    Runnable musicRunnable = new Runnable() {
        @Override
        public void run() {
            // While paused it re-checks every 500 ms, so a resume can take up to half a second to
            // sound.
            if (isPlaying) {
                handler.postDelayed(this, 500);
            } else {
                if (currentPostion < total) {
                    // The time field is in seconds: "0.25" becomes 250 ms, sent with the note and
                    // also used as the delay before the next entry.
                    double time = Double.parseDouble(listMusician.get(currentPostion).getTime()) * 1000;
                    writerMusicSong(Integer.parseInt(listMusician.get(currentPostion).getValue()), ((int) time));
                    handler.postDelayed(this, ((int) time));
                    currentPostion++;
                } else if (currentPostion == total) {
                    currentPostion = 0;
                    handler.removeCallbacks(musicRunnable);
                    isPlaying = false;
                    if (callBack != null) {
                        callBack.musicFinish();
                    }
                }
            }
        }
    };


    public void sendMusic(String fileName) {
        listMusician = new ArrayList<Musician>();
        try {
            NSArray rArray = AssetsUtil.getPlistArrayFromAssets(context, fileName);
            for (int i = 0; i < rArray.count(); i++) {
                String value = ((NSDictionary) rArray.objectAtIndex(i)).objectForKey("value").toJavaObject().toString();
                String time = ((NSDictionary) rArray.objectAtIndex(i)).objectForKey("time").toJavaObject().toString();
                Musician musician = new Musician();
                musician.setValue(value);
                musician.setTime(time);
                listMusician.add(musician);
            }
            flag = true;
            total = listMusician.size();
            if (!lastFileName.equals("") && !lastFileName.equals(fileName)) {
                currentPostion = 0;
            }
            handler.removeCallbacks(musicRunnable);
            handler.post(musicRunnable);
            lastFileName = fileName;
        } catch (Exception e) {
            Log.e("MusicianException", e.getMessage() + "");
        }
    }

    public void changePlaying() {
        // At position 0 and not paused, the song has finished, stopped or not started, so a tap
        // replays it from the start. Otherwise the tap only flips the flag: for example, at entry
        // 5 while playing, the runnable idles at 5 until the next tap.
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
     * Rewinds and cancels pending steps without telling the callback, so no finish notice follows
     * a stop.
     */
    public void stopPlay() {
        currentPostion = 0;
        handler.removeCallbacks(musicRunnable);
        isPlaying = false;
    }

    public void reset() {
        try {
            FunctionManager.getInstance().invokeMethod("write_key", MeModule.reset());
        } catch (FunctionNotFoundException e) {
            e.printStackTrace();
        }
    }

    public enum Keys {
        DO(262),
        RE(294),
        MI(330),
        FA(349),
        SOL(392),
        LA(440),
        SI(494),
        DOO(524),
        /**
         * These hz values are sums; for example, BLACK1 is 262 + 48 = 310.
         */
        BLACK1(262 + 48),
        BLACK2(294 + 46),
        BLACK3(330 + 90),
        BLACK4(349 + 111),
        BLACK5(392 + 118);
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

    public void writerMusic(int hz, int time) {
        // Single key taps are dropped while Utils.isFastMusic2WriteCmd() reports a too-fast
        // repeat; song notes go through writerMusicSong, which never skips.
        if (!Utils.isFastMusic2WriteCmd()) {
            try {
                FunctionManager.getInstance().invokeMethod("write_key", MeModule.buildBuzzerWrite(0, hz, time));
            } catch (FunctionNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public void writerMusicSong(int hz, int time) {
        try {
            FunctionManager.getInstance().invokeMethod("write_key", MeModule.buildBuzzerWrite(0, hz, time));
        } catch (FunctionNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the index through MeModule.buildQuery; the fragment passes 0 for its right arrow and 1
     * for its left.
     */
    public void writeMp3(int i) {
        try {
            FunctionManager.getInstance().invokeMethod("write_key", MeModule.buildQuery(5, 0, 0x40, 4, i));
        } catch (FunctionNotFoundException e) {
            e.printStackTrace();
        }
    }

    public MusicianModel(Context context) {
        this.context = context;
    }

    interface CallBack {
        void musicFinish();
    }
}
