/*
 * Draws a ring that shrinks during a once-per-second countdown and reports each tick to registered
 * listeners. updateView cancels any pending tick, sets left to seconds and runs the first tick at
 * once. Each tick then reposts itself on the main looper one second later until left reaches zero.
 * setSecondsTime only affects the next updateView call.
 */
package com.as.masterli.alsrobot.ui.model.remote.manual.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Countdown ring over a skill button. updateView() starts counting down from setSecondsTime(n):
 * each second listeners get the seconds left and onTimeArrive(false); at zero onTimeArrive(true).
 */
public class TimerCountdownView extends View {
    public interface CountdownTimerListener {
        void onCountDown(String time);

        void onTimeArrive(boolean arrived);
    }

    private final List<CountdownTimerListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int seconds = 1;
    private int left;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            invalidate();
            // With seconds set to 3, listeners get "3" at once, "2" after one second, "1" after
            // two, and onTimeArrive(true) after three. Zero or negative seconds goes straight to
            // arrival.
            if (left > 0) {
                for (CountdownTimerListener l : listeners) {
                    l.onCountDown(String.valueOf(left));
                    l.onTimeArrive(false);
                }
                left--;
                handler.postDelayed(this, 1000);
            } else {
                for (CountdownTimerListener l : listeners) l.onTimeArrive(true);
            }
        }
    };

    public TimerCountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8);
        paint.setColor(0xFFFFC107);
    }

    public void addCountdownTimerListener(CountdownTimerListener listener) {
        listeners.add(listener);
    }

    public void setSecondsTime(int seconds) {
        this.seconds = seconds;
    }

    public void updateView() {
        // Removing the pending tick first means a restart never runs two countdown chains at once.
        handler.removeCallbacks(tick);
        left = seconds;
        tick.run();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF r = new RectF(4, 4, getWidth() - 4, getHeight() - 4);
        // The Math.max guard avoids dividing by zero when seconds is zero. The sweep starts at the
        // top (-90 degrees) and grows clockwise.
        canvas.drawArc(r, -90, 360f * left / Math.max(seconds, 1), false, paint);
    }
}
