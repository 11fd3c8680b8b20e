/*
 * Inflates the layout once in the constructor and wraps it in a PopupWindow inside PopBuilder;
 * each getBuilder call shows that window at the stored position and then passes the builder to the
 * ClickListener, which finds views by id and sets their handlers. The same window and content
 * views are reused for every show, so handlers set earlier stay attached.
 */
package com.as.masterli.alsrobot.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A focusable popup of a layout shown at a gravity over a parent view. getBuilder() shows it and hands the
 * builder to the ClickListener to wire its views.
 */
public class PopUtils {
    private final PopBuilder builder;
    private final ClickListener listener;

    public interface ClickListener {
        void setUplistener(PopBuilder builder);
    }

    public PopUtils(Context context, int layoutId, int width, int height, View parent, int gravity, int x, int y,
                    ClickListener listener) {
        // Inflating with no parent means the layout root's own size is not applied; the window
        // size comes from width and height.
        this.builder = new PopBuilder(LayoutInflater.from(context).inflate(layoutId, null), width, height, parent,
                gravity, x, y);
        this.listener = listener;
    }

    public PopBuilder getBuilder() {
        builder.show();
        // Called after show, so the listener can also dismiss or query the window it has just
        // shown.
        listener.setUplistener(builder);
        return builder;
    }

    public static class PopBuilder {
        private final PopupWindow window;
        private final View parent;
        private final int gravity, x, y;

        PopBuilder(View content, int width, int height, View parent, int gravity, int x, int y) {
            // The last argument makes the popup focusable, so it receives key events such as Back.
            window = new PopupWindow(content, width, height, true);
            // A transparent background; older Android versions only close a PopupWindow on outside
            // touches or Back when it has a background drawable.
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            this.parent = parent;
            this.gravity = gravity;
            this.x = x;
            this.y = y;
        }

        public View getView(int id) {
            return window.getContentView().findViewById(id);
        }

        public void show() {
            // x and y are offsets from the position the gravity picks inside the parent's window.
            window.showAtLocation(parent, gravity, x, y);
        }

        public void dismiss() {
            window.dismiss();
        }

        public boolean isShowing() {
            return window.isShowing();
        }
    }
}
