/*
 * Custom view that turns touches into a polar position around its centre: touch handling converts
 * the finger to an angle and a distance clamped to the radius, stores the knob offset, redraws and
 * reports to the listener. onDraw paints the base and a knob of one third of the radius at that
 * offset. knobX, knobY and dragging are the state the two share.
 */
package com.as.masterli.alsrobot.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Round joystick: a base circle and a knob that follows the finger within it. Reports direction
 * and distance to its {@link JoystickListener}; the knob returns to the centre on release.
 */
public class Joystick extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private JoystickListener listener;
    /**
     * Knob offset from the centre in pixels, with y pointing up.
     */
    private float knobX, knobY;
    private boolean dragging;

    public Joystick(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setJoystickListener(JoystickListener listener) {
        this.listener = listener;
    }

    private float radius() {
        // Radius of the base circle: half the shorter side, so a 300×200 view has radius 100.
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2f;
        // Screen y grows downwards; subtracting from the centre makes up positive, so angles match
        // the listener's convention.
        float dy = getHeight() / 2f - event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                // No break: a press falls through to the move case, so the first touch already
                // places the knob and reports a drag.
                if (listener != null) listener.onDown();
            case MotionEvent.ACTION_MOVE:
                float r = radius();
                float dist = (float) Math.hypot(dx, dy);
                // Offset is the distance as a fraction of the radius, capped at 1; before layout
                // the radius is 0 and the offset is 0.
                float offset = r <= 0 ? 0 : Math.min(dist / r, 1f);
                float degrees = (float) Math.toDegrees(Math.atan2(dy, dx));
                // atan2 gives -180..180 and negatives are shifted up, so a finger straight below
                // the centre (dx 0, dy -50) gives -90, then 270.
                if (degrees < 0) degrees += 360;
                // The knob sits on the same angle at the capped distance: with radius 100 and the
                // finger 150 px to the right, offset is 1 and knobX is 100.
                knobX = (float) (Math.cos(Math.toRadians(degrees)) * offset * r);
                knobY = (float) (Math.sin(Math.toRadians(degrees)) * offset * r);
                invalidate();
                if (listener != null) listener.onDrag(degrees, offset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                knobX = knobY = 0;
                invalidate();
                if (listener != null) listener.onUp();
                return true;
        }
        // Other actions, such as extra pointers, are left to View.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = radius();
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        paint.setColor(0xFF455A64);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(dragging ? 0xFFFFC107 : 0xFFECEFF1);
        // y is flipped back to screen coordinates here.
        canvas.drawCircle(cx + knobX, cy - knobY, r / 3, paint);
    }
}
