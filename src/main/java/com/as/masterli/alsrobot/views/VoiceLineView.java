/*
 * Stores the last volume and draws a sine line through the vertical middle whose amplitude grows
 * with it; setVolume only records the value and requests a redraw.
 */
package com.as.masterli.alsrobot.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A wave line across the view whose height follows the last setVolume value (0..400).
 */
public class VoiceLineView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int volume;

    public VoiceLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#FFD820"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
    }

    public void setVolume(int volume) {
        this.volume = volume;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        float mid = getHeight() / 2f;
        // Capped at 400 but not below, so a negative volume flips the wave; a 200 px tall view
        // with volume 200 gives mid 100 and amplitude 50.
        float amp = mid * Math.min(volume, 400) / 400f;
        // The one Path object is reset and rebuilt on every draw.
        path.reset();
        path.moveTo(0, mid);
        for (int x = 1; x <= w; x += 4) {
            // The sine argument reaches 4π at the right edge, so the line shows two full waves
            // whatever the width, sampled every 4 px.
            path.lineTo(x, (float) (mid - amp * Math.sin(x * 4 * Math.PI / Math.max(w, 1))));
        }
        canvas.drawPath(path, paint);
    }
}
