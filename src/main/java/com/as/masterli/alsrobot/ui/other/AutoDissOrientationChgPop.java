/*
 * Wraps a PopupWindow that shows a given view centred over a parent and closes itself when the
 * device configuration changes, such as on rotation. The content goes inside a private
 * LinearLayout subclass whose onConfigurationChanged dismisses the window. Callers set the content
 * with setContetView, then call show.
 */
package com.as.masterli.alsrobot.ui.other;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

public class AutoDissOrientationChgPop {

    private Context     mContext;
    private PopupWindow mPopWindow;
    private RootView    mRootView;

    public AutoDissOrientationChgPop(Context context) {
        mContext = context;
        mPopWindow = new PopupWindow(mContext);
        mRootView = new RootView(mContext);
        mPopWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        mPopWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        mPopWindow.setBackgroundDrawable(new ColorDrawable(Color.GRAY));
        // Touches outside the window also dismiss it, separate from the configuration-change
        // dismissal below.
        mPopWindow.setOutsideTouchable(true);
    }

    public void setContetView(View view) {
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Each call appends to the same root, so a second call shows both views side by side in
        // the horizontal LinearLayout.
        mRootView.addView(view, params);
        mPopWindow.setContentView(mRootView);
    }

    public void show(View parent) {
        mPopWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    private class RootView extends LinearLayout {
        public RootView(Context context) {
            super(context);
        }

        public RootView(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
        }

        public RootView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        @Override
        protected void onConfigurationChanged(Configuration newConfig) {
            // The window is dismissed only while it is showing, and before the change is passed
            // on, so a window that is already closed is left as it is.
            if (mPopWindow != null && mPopWindow.isShowing()) {
                mPopWindow.dismiss();
            }
            super.onConfigurationChanged(newConfig);
        }
    }
}
