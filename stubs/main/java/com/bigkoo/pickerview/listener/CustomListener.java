// Replacement for the unserved library com.bigkoo.pickerview (Android-PickerView): callback that
// wires the views of a picker's custom layout.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
