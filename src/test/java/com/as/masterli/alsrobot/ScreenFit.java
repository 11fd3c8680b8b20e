package com.as.masterli.alsrobot;

import android.graphics.Rect;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Finds the shown controls of a laid-out screen that get no room or lie outside the window. */
public final class ScreenFit {
    private ScreenFit() {
    }

    /** One line per shown control that is smaller than its own size or 24 dp, is cut by a parent or the window, or breaks a word. */
    public static List<String> problems(View root) {
        List<String> found = new ArrayList<>();
        walk(root, false, found);
        return found;
    }

    private static void walk(View view, boolean scrolledTo, List<String> found) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view.getId() != View.NO_ID && (view.isClickable() || view instanceof SeekBar)) check(view, scrolledTo, found);
        if (view instanceof ViewGroup) {
            // What a list or scroll view holds may lie outside the window until the user scrolls to it.
            boolean scrolls = scrolledTo || view.canScrollVertically(1) || view.canScrollVertically(-1)
                    || view.canScrollHorizontally(1) || view.canScrollHorizontally(-1);
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) walk(group.getChildAt(i), scrolls, found);
        }
    }

    private static void check(View view, boolean scrolledTo, List<String> found) {
        int width = view.getWidth(), height = view.getHeight();
        String name = view.getResources().getResourceEntryName(view.getId());
        Rect shown = new Rect();
        boolean visible = view.getGlobalVisibleRect(shown);
        int least = Math.round(24 * view.getResources().getDisplayMetrics().density);
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        if (width < Math.min(least, view.getMeasuredWidth()) || height < Math.min(least, view.getMeasuredHeight())
                || width == 0 || height == 0) {
            found.add(name + " has " + width + "x" + height + " px");
        } else if (!scrolledTo && (!visible || shown.width() != width || shown.height() != height)) {
            found.add(name + " shows only " + shown + " of " + width + "x" + height + " px");
        }
        if (view instanceof TextView && ((TextView) view).getLayout() != null) {
            Layout layout = ((TextView) view).getLayout();
            CharSequence text = layout.getText();
            for (int line = 0; line < layout.getLineCount() - 1; line++) {
                int end = layout.getLineEnd(line);
                if (end > 0 && end < text.length() && inWord(text.charAt(end - 1)) && inWord(text.charAt(end))) {
                    found.add(name + " breaks a word: " + text);
                }
            }
        }
    }

    /** A letter of a script that breaks lines only between words. */
    private static boolean inWord(char c) {
        return Character.isLetterOrDigit(c) && !Character.isIdeographic(c);
    }
}
