/*
 * Keeps up to twenty recent readings in a queue; addSpectrum appends one, drops the oldest beyond
 * twenty and requests a redraw, and onDraw paints the queue as bars aligned to the right edge.
 */
package com.as.masterli.alsrobot.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedList;

/**
 * Bar spectrum of the latest sound readings: each addSpectrum value becomes one bar, newest on the right.
 */
public class SpectrumView extends View {
    private static final int BARS = 20;
    private final LinkedList<Integer> values = new LinkedList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SpectrumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#FFD820"));
    }

    public void addSpectrum(int value) {
        values.addLast(value);
        if (values.size() > BARS) {
            values.removeFirst();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() / (float) BARS;
        int h = getHeight();
        // Leading empty slots: with 5 values the first bar goes in slot 15 of 20.
        int i = BARS - values.size();
        for (int v : values) {
            // Readings are clamped to 0..1023 and scaled to the view height: on a 200 px view,
            // 1023 fills it and 0 draws nothing.
            float top = h - h * Math.min(Math.max(v, 0), 1023) / 1023f;
            // Two pixels are trimmed from each side of a slot to leave a gap between bars.
            canvas.drawRect(i * w + 2, top, (i + 1) * w - 2, h, paint);
            i++;
        }
    }
}
