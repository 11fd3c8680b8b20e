/*
 * Animates rings expanding from the centre. A self-reposting Runnable adds a start time every
 * speed ms while running, and onDraw turns each time's age into a radius and an opacity, removes
 * expired ones and schedules the next frame. start, stop and onDraw work through the shared starts
 * list and running flag.
 */
package com.as.masterli.alsrobot.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Ripples spreading from the centre: a new circle every speed ms, each growing to maxRadius and fading
 * out over duration ms.
 */
public class WaveView extends View {
    /**
     * Zero until setMaxRadius is called, which keeps every ring at radius 0.
     */
    private float maxRadius;
    private long duration = 2000;
    private int speed = 500;
    private Interpolator interpolator = new LinearInterpolator();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Start times in milliseconds of the rings still on screen, oldest first.
     */
    private final List<Long> starts = new ArrayList<>();
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (running) {
                starts.add(System.currentTimeMillis());
                invalidate();
                // speed is read on each run, so setSpeed takes effect from the next ring.
                postDelayed(this, speed);
            }
        }
    };

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxRadius(float maxRadius) {
        this.maxRadius = maxRadius;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void start() {
        // Without this guard a second start would post another tick chain and double the ring
        // rate.
        if (!running) {
            running = true;
            post(tick);
        }
    }

    public void stop() {
        running = false;
        // Removes a tick already queued; clearing the list makes every ring vanish at once instead
        // of fading.
        removeCallbacks(tick);
        starts.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = System.currentTimeMillis();
        // Each ring sets the shared paint's alpha, so the configured value is saved here and
        // restored after the loop.
        int alpha = paint.getAlpha();
        Iterator<Long> it = starts.iterator();
        while (it.hasNext()) {
            // Age as a fraction of duration: with duration 2000, a ring started 500 ms ago has t
            // 0.25, so a linear interpolator gives alpha 191 and radius maxRadius/4.
            float t = (now - it.next()) / (float) duration;
            // Rings at or past their full duration are dropped from the list.
            if (t >= 1) {
                it.remove();
                continue;
            }
            float f = interpolator.getInterpolation(t);
            paint.setAlpha((int) (255 * (1 - f)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * f, paint);
        }
        paint.setAlpha(alpha);
        if (running) {
            // About 60 frames a second while running; after stop no further frames are scheduled.
            postInvalidateDelayed(16);
        }
    }
}
