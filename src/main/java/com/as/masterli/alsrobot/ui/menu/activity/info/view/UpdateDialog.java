/*
 * A plain Dialog on the given context, with no content of its own.
 */
package com.as.masterli.alsrobot.ui.menu.activity.info.view;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog of a version update.
 */
public class UpdateDialog extends Dialog {
    public UpdateDialog(Context context) {
        super(context);
    }
}
