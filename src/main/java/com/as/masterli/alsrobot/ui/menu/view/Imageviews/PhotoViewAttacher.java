/*
 * Sets a touch listener on the wrapped view that reports each finger lift to the listener, as the
 * tap's x and y divided by the view's width and height.
 */
package com.as.masterli.alsrobot.ui.menu.view.Imageviews;

import android.view.MotionEvent;
import android.view.View;

/**
 * Reports taps on a view as fractions of its width and height.
 */
public class PhotoViewAttacher<T extends View> {
    private final T view;

    public PhotoViewAttacher(T view) {
        this.view = view;
    }

    public void setOnPhotoTapListener(final OnPhotoTapListener listener) {
        // Replaces any touch listener the view already had.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The size check keeps the fractions finite. For example, a lift at (150, 50) on a
                // 300×200 view reports (0.5, 0.25).
                if (event.getAction() == MotionEvent.ACTION_UP && v.getWidth() > 0 && v.getHeight() > 0) {
                    listener.onPhotoTap(v, event.getX() / v.getWidth(), event.getY() / v.getHeight());
                }
                // Returning true consumes every event, so the view's own touch and click handling
                // never receives it.
                return true;
            }
        });
    }

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }
}
