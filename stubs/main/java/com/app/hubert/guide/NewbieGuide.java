// Replacement for the NewbieGuide library (com.app.hubert.guide), not served by Maven Central:
// overlay guide pages shown over an activity, show counts remembered per label.
package com.app.hubert.guide;

import android.app.Activity;

import com.app.hubert.guide.core.Builder;

public class NewbieGuide {
    public static Builder with(Activity activity) {
        return new Builder(activity);
    }
}
