// Replacement for the circleDialog library (not served): a rounded dialog with one text, shown as a
// support DialogFragment sized by fractions of the screen.
package com.mylhyl.circledialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The stub draws only one centred text on a white rounded card; the titles, buttons and other
 * parts that the library's builder offers are not there.
 */
public class CircleDialog extends DialogFragment {

    public static class Builder {
        private final Bundle args = new Bundle();

        public Builder setTextColor(int color) {
            args.putInt("textColor", color);
            return this;
        }

        public Builder setRadius(int radius) {
            args.putInt("radius", radius);
            return this;
        }

        public Builder setWidth(float width) {
            args.putFloat("width", width);
            return this;
        }

        public Builder setMaxHeight(float maxHeight) {
            args.putFloat("maxHeight", maxHeight);
            return this;
        }

        public Builder setText(String text) {
            args.putString("text", text);
            return this;
        }

        public CircleDialog show(FragmentManager manager) {
            CircleDialog dialog = new CircleDialog();
            dialog.setArguments(args);
            dialog.show(manager, "circleDialog");
            return dialog;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;
        TextView text = new TextView(getActivity());
        text.setText(args.getString("text"));
        text.setTextColor(args.getInt("textColor", Color.BLACK));
        text.setGravity(Gravity.CENTER);
        int pad = (int) (24 * density);
        text.setPadding(pad, pad, pad, pad);
        text.setMaxHeight((int) (dm.heightPixels * args.getFloat("maxHeight", 1f)));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(args.getInt("radius") * density);
        text.setBackground(bg);
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(text);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout((int) (dm.widthPixels * args.getFloat("width", 0.8f)),
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }
}
