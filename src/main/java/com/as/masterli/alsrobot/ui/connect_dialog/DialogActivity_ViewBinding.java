/*
 * Connects the text view with id dialogText to DialogActivity.mMsgLabel and clears it again. The
 * one-argument constructor searches the activity's window decor view, and unbind may run only
 * once.
 */
package com.as.masterli.alsrobot.ui.connect_dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.as.masterli.alsrobot.R;

public class DialogActivity_ViewBinding implements Unbinder {
    private DialogActivity target;

    @UiThread
    public DialogActivity_ViewBinding(DialogActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DialogActivity_ViewBinding(DialogActivity target, View source) {
        this.target = target;

        target.mMsgLabel = Utils.findRequiredViewAsType(source, R.id.dialogText, "field 'mMsgLabel'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DialogActivity target = this.target;
        // The first unbind nulls target, which is how a repeat call is detected and rejected with
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMsgLabel = null;
    }
}
