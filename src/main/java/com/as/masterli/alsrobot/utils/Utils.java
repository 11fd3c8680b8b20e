/*
 * Rate-limits repeated actions by comparing the current wall-clock time with a stored timestamp
 * and returning true when the last accepted call was less than a fixed window ago. State lives in
 * three static timestamps. Nine of the checks read and write the same lastClickTime, so an
 * accepted call to any one of them restarts the window for all the others. The activity and magic
 * checks each keep their own timestamp.
 */
package com.as.masterli.alsrobot.utils;

public class Utils {
    private static final long PLAY_MUSIC=100;
    private static final long PLAY_MUSIC2=250;
    private static final long KICK1=800;
    private static final long KICK2=800;
    private static final long ACTIVITY=800;
    private static final long MAGICHAND=1000;
    private static final long LED_DIFF=200;
    private static final long BUZZER=300;
    private static final long DIFF = 50;
    private static final long ONSTACLE_DIFF= 50;

    /**
     * Starts at 0, so the first call sees a gap equal to the epoch milliseconds, which is larger
     * than every window here, and is accepted.
     */
    private static long lastClickTime;
    private static long lastClickTime2;
    private static long lastClickTime3;

    public static boolean isFastMagic() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime3;
        // Only a strictly positive gap below the window counts as too fast. A gap of 0 (same
        // millisecond), or a negative gap after the clock moves back, is accepted. Example: stored
        // 10000, now 10500 gives 500 < 1000, so true.
        if (0 < timeD && timeD < MAGICHAND) {
            // A rejected call returns before the assignment, so the window is measured from the
            // last accepted call, not from the latest attempt.
            return true;
        }
        lastClickTime3 = time;
        return false;
    }

    public static boolean isFastActivity() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime2;
        if (0 < timeD && timeD < ACTIVITY) {
            return true;
        }
        lastClickTime2 = time;
        return false;
    }
    public static boolean isFastMusic2WriteCmd() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < PLAY_MUSIC2) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
    public static boolean isFastKick1WriteCmd() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < KICK1) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
    public static boolean isFastKick2WriteCmd() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < KICK2) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
    public static boolean isFastWriteCmd() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Example with the 50 ms window: stored 2000, a call at 2030 (gap 30) is rejected and
        // keeps 2000, and a call at 2060 (gap 60) is accepted and stores 2060.
        if (0 < timeD && timeD < DIFF) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
    public static boolean isFastWriteObstacleCmd() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < ONSTACLE_DIFF) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
    /**
     * Same check, with the window in milliseconds passed in. A window of 0 or less never rejects,
     * because the gap must be both positive and below it.
     */
    public static boolean isFastWriteCmd(long time) {
        long time2 = System.currentTimeMillis();
        long timeD = time2 - lastClickTime;
        // The parameter named time is the window length, not a timestamp. The current time is held
        // in time2.
        if (0 < timeD && timeD < time) {
            return true;
        }
        lastClickTime = time2;
        return false;
    }
    public static boolean isFastWriteBuzzerCmd() {
        long time2 = System.currentTimeMillis();
        long timeD = time2 - lastClickTime;
        if (0 < timeD && timeD < BUZZER) {
            return true;
        }
        lastClickTime = time2;
        return false;
    }
    public static boolean isFastWriteLedCmd() {
        long time2 = System.currentTimeMillis();
        long timeD = time2 - lastClickTime;
        if (0 < timeD && timeD < LED_DIFF) {
            return true;
        }
        lastClickTime = time2;
        return false;
    }

    public static boolean isFastWriteMusicCmd() {
        long time2 = System.currentTimeMillis();
        long timeD = time2 - lastClickTime;
        if (0 < timeD && timeD < PLAY_MUSIC) {
            return true;
        }
        lastClickTime = time2;
        return false;
    }
}
