// Replacement for the NewbieGuide library: shows the pages of one guide as an overlay over the
// activity's content, one after another on each tap, and counts the showings of its label in
// SharedPreferences "NewbieGuide" (shown again only while under the count, or when alwaysShow).
package com.app.hubert.guide.core;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighlightOptions;

public class Controller {
    private final Builder builder;
    private final SharedPreferences sp;
    private FrameLayout overlay;
    private int current;

    Controller(Builder builder) {
        this.builder = builder;
        sp = builder.activity.getSharedPreferences("NewbieGuide", 0);
    }

    void show() {
        int count = sp.getInt(builder.label, 0);
        if (!builder.alwaysShow && count >= builder.showCounts) return;
        sp.edit().putInt(builder.label, count + 1).apply();
        ViewGroup content = builder.activity.findViewById(android.R.id.content);
        overlay = new FrameLayout(builder.activity);
        overlay.setBackgroundColor(0xB2000000);
        overlay.setClickable(true);
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (current < builder.pages.size() - 1) showPage(current + 1);
                else remove();
            }
        });
        content.addView(overlay, new ViewGroup.LayoutParams(-1, -1));
        showPage(0);
        if (builder.onGuideChangedListener != null) builder.onGuideChangedListener.onShowed(this);
    }

    public void showPage(int position) {
        if (overlay == null || position < 0 || position >= builder.pages.size()) return;
        current = position;
        overlay.removeAllViews();
        GuidePage page = builder.pages.get(position);
        if (page.layoutRes != 0) LayoutInflater.from(builder.activity).inflate(page.layoutRes, overlay, true);
        int[] origin = new int[2];
        overlay.getLocationInWindow(origin);
        // Unlike NewbieGuide, which cuts the highlighted views out of the dimmed overlay, this
        // stub draws no cut-outs; it only adds transparent click areas, and only for highlights
        // that have a click listener.
        for (int i = 0; i < page.highLights.size(); i++) {
            View view = page.highLights.get(i);
            HighlightOptions options = page.options.get(i);
            if (view == null || options == null || options.onClickListener == null) continue;
            int[] at = new int[2];
            view.getLocationInWindow(at);
            View area = new View(builder.activity);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(view.getWidth(), view.getHeight());
            lp.leftMargin = at[0] - origin[0];
            lp.topMargin = at[1] - origin[1];
            area.setOnClickListener(options.onClickListener);
            overlay.addView(area, lp);
        }
        if (builder.onPageChangedListener != null) builder.onPageChangedListener.onPageChanged(position);
    }

    private void remove() {
        if (overlay == null) return;
        ((ViewGroup) overlay.getParent()).removeView(overlay);
        overlay = null;
        if (builder.onGuideChangedListener != null) builder.onGuideChangedListener.onRemoved(this);
    }
}
