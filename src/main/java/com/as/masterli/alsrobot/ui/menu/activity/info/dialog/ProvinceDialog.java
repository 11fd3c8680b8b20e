package com.as.masterli.alsrobot.ui.menu.activity.info.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.TextView;

import com.as.masterli.alsrobot.R;

/**
 * Area picker: shows itself at once; the picked "province city" goes to the callback (the caller
 * updates the TextView).
 */
public class ProvinceDialog {
    private final AlertDialog dialog;

    public ProvinceDialog(Context context, TextView textView, final CallBack callBack) {
        final String[] areas = context.getResources().getStringArray(R.array.province_areas);
        dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.select_area)
                .setItems(areas, (d, which) -> callBack.provinceChangeSuccess(areas[which]))
                .create();
        dialog.show();
    }

    public interface CallBack {
        void provinceChangeSuccess(String provinceAndCity);
    }
}
