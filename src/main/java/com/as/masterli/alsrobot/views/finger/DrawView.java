/*
 * Keeps one Path across calls: drawing starts a new stroke at each ACTION_DOWN and extends it on
 * ACTION_MOVE, so every stroke stays visible until clear resets the path; both calls redraw.
 */
package com.as.masterli.alsrobot.views.finger;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Board that draws the finger trace DrawGroup hands it. It takes no touches itself, so DrawGroup gets them.
 */
public class DrawView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#FFD820"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8);
    }

    public void drawing(MotionEvent e) {
        // Other actions, such as ACTION_UP, add nothing but still trigger a redraw.
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            path.moveTo(e.getX(), e.getY());
        } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
            path.lineTo(e.getX(), e.getY());
        }
        invalidate();
    }

    public void clear() {
        path.reset();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }
}
