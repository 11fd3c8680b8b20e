/*
 * ViewPager whose gestures can be switched off. While setCanTouch(false) is in effect, both
 * interception and touch handling return false, so swipes no longer page; the flag starts as true.
 */
package com.as.masterli.alsrobot.ui.mode_manage.vPage;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class BezierViewPager extends ViewPager {

    private boolean isCanTouch = true;

    public BezierViewPager(Context context) {
        super(context);
    }

    public BezierViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isCanTouch) {
            return super.onTouchEvent(ev);
        }else{
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here leaves touches with the child views instead of letting the pager
        // take over a drag.
        if (isCanTouch) {
            return super.onInterceptTouchEvent(ev);
        }else{
            return false;
        }
    }

    public void setCanTouch(boolean canTouch) {
        isCanTouch = canTouch;
    }
}
