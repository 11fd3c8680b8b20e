/*
 * Data-binding adapter that slides a widget list in from the left or out to the left when its
 * bound visibility value changes. Each slide moves the view's x between 0 and minus a fraction of
 * the screen width, over 300 ms with a decelerating curve.
 */
package com.as.masterli.alsrobot.ui.model.create;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.as.masterli.alsrobot.engin.DeviceManager;

public class BindingAdapter {

    /**
     * 设置控件列表动画
     *
     * @param view       布局
     * @param visibility 可见性
     */
    @android.databinding.BindingAdapter({"android:set_widgetlist_state"})
    public static void setWidgetListState(final View view, int visibility) {
        // Only GONE and VISIBLE are handled; any other value, such as INVISIBLE, leaves the view
        // as it is.
        switch (visibility) {
            case View.GONE:
                // Slides from x 0 to off the left edge; visibility becomes GONE only when the
                // animation ends, so the slide stays visible.
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "x",
                        0, -DeviceManager.getPercentWidthToPx(0.31640005f));
                objectAnimator.setDuration(300);
                objectAnimator.setInterpolator(new DecelerateInterpolator());
                objectAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.setVisibility(View.GONE);
                    }
                });
                objectAnimator.start();

                break;
            case View.VISIBLE:
                // The view is made visible before it is animated, so the slide in from the left
                // can be seen.
                view.setVisibility(View.VISIBLE);
                objectAnimator = ObjectAnimator.ofFloat(view, "x", -DeviceManager.getPercentWidthToPx(0.31640005f), 0);
                objectAnimator.setDuration(300);
                objectAnimator.setInterpolator(new DecelerateInterpolator());
                objectAnimator.start();
                break;
        }
    }


}
