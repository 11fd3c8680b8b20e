// Stand-in for the jianjin camera library (not served): keeps the option views (flash toggle) it
// is given; the flash view switches between the two hint texts when tapped.
package com.jianjin.camera.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class CameraManager {
    private static CameraManager instance;

    public static synchronized CameraManager getInstance(Context context) {
        if (instance == null) instance = new CameraManager();
        return instance;
    }

    public void bindOptionMenuView(final TextView flashView, TextView directionView, final String[] flashHint, String[] directionHint) {
        flashView.setOnClickListener(new View.OnClickListener() {
            int state;

            @Override
            public void onClick(View v) {
                state = (state + 1) % flashHint.length;
                flashView.setText(flashHint[state]);
            }
        });
    }
}
