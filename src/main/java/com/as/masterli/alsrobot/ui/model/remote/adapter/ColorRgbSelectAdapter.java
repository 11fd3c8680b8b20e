/*
 * Shows nine LED color swatches, using a pad-specific item layout on tablets, and plays a sound on
 * each click. Every bean starts unchecked while lastPosition starts at 0, so the click handler has
 * a special path that selects index 0 on its own. Selecting moves the check flag between beans,
 * updates lastPosition and currentColor, rebinds all rows and sends the hex to the callback.
 */
package com.as.masterli.alsrobot.ui.model.remote.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.utils.IsPadUtil;
import com.as.masterli.alsrobot.utils.SoundPoolUtil;

import java.util.ArrayList;
import java.util.List;

public class ColorRgbSelectAdapter extends RecyclerView.Adapter<ColorRgbSelectAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater layoutInflater;
    private ColorRgbAdapterCallBack colorRgbAdapterCallBack;
    private List<ColorBean> colorBeans;

    /**
     * Index of the last selected swatch; it is 0 even before anything is checked, which the click
     * handler's else branch relies on.
     */
    private int lastPosition = 0;
    /**
     * Matches none of the nine swatch hexes until the first selection is made.
     */
    private String currentColor = "#00000000";

    public String getCurrentColor() {
        return currentColor;
    }

    public void setColorRgbAdapterCallBack(ColorRgbAdapterCallBack colorRgbAdapterCallBack) {
        this.colorRgbAdapterCallBack = colorRgbAdapterCallBack;
    }

    public ColorRgbSelectAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        colorBeans = new ArrayList<>();
        colorBeans.add(new ColorBean(R.drawable.rgb_led_color1, "#FF0000"));
        colorBeans.add(new ColorBean(R.drawable.rgb_led_color2, "#FFA500"));
        colorBeans.add(new ColorBean(R.drawable.rgb_led_color3, "#FFFF00"));
        colorBeans.add(new ColorBean(R.drawable.rgb_led_color4, "#008000"));
        colorBeans.add(new ColorBean(R.drawable.rgb_led_color5, "#00FFFF"));
        colorBeans.add(new ColorBean(R.drawable.rgb_led_color6, "#0000FF"));
        colorBeans.add(new ColorBean(R.drawable.rgb_led_color7, "#800080"));
        colorBeans.add(new ColorBean(R.drawable.rgb_led_color8, "#E5336F"));
        colorBeans.add(new ColorBean(R.drawable.rgb_led_color9, "#FFFFFF"));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.color_rgb_select_item, parent, false);
        // On a pad, the phone layout inflated just above is replaced with the pad layout before
        // the holder is built.
        if (IsPadUtil.isPad(context)) {
            view = layoutInflater.inflate(R.layout.color_rgb_select_item_pad, parent, false);
        }
        final ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = viewHolder.getAdapterPosition();
                // The sound plays on every click, before any position check, even when the
                // selection does not change.
                SoundPoolUtil.getInstance(context).play(SoundPoolUtil.SOUND_PIU);
                if (position != lastPosition) {
                    // Guards only the changing branch. The else branch needs no guard because
                    // there position equals lastPosition, which is only ever set to a checked,
                    // valid index.
                    if (position < 0 || position >= colorBeans.size()) {
                        return;
                    }
                    colorBeans.get(position).setCheck(true);
                    // Unchecking index 0 when nothing was selected yet is harmless, since it was
                    // already false.
                    colorBeans.get(lastPosition).setCheck(false);
                    lastPosition = position;
                    notifyDataSetChanged();
                    currentColor = colorBeans.get(position).getColorHex();
                    if (colorRgbAdapterCallBack != null) {
                        colorRgbAdapterCallBack.onClickColorRgb(colorBeans.get(position).getColorHex());
                    }
                } else {
                    // Covers the first click on index 0, which equals the initial lastPosition and
                    // would otherwise be ignored. Because the test also holds when index 0 is
                    // already selected, every repeat click on it fires the callback again; repeat
                    // clicks on other indices do nothing.
                    if (position == 0 && lastPosition == 0) {
                        colorBeans.get(position).setCheck(true);
                        lastPosition = position;
                        notifyDataSetChanged();
                        currentColor = colorBeans.get(position).getColorHex();
                        if (colorRgbAdapterCallBack != null) {
                            colorRgbAdapterCallBack.onClickColorRgb(colorBeans.get(position).getColorHex());
                        }
                    }
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.rl_background.setBackgroundResource(colorBeans.get(position).backgroundRes);
        if (colorBeans.get(position).isCheck) {
            // The ninth swatch, with hex "#FFFFFF", gets a different check drawable from the other
            // eight.
            if (position == 8) {
                holder.iv_check.setImageDrawable(context.getResources().getDrawable(R.mipmap.manual_mode_img_right_b));
            } else {
                holder.iv_check.setImageDrawable(context.getResources().getDrawable(R.mipmap.manual_mode_img_right));
            }
            // Visibility is set in both branches because holders are recycled and may carry an
            // earlier check mark.
            holder.iv_check.setVisibility(View.VISIBLE);
        } else {
            holder.iv_check.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return colorBeans.size();
    }

    /**
     * Pairs a background drawable with its hex string and a mutable check flag that binding reads;
     * beans here are all built unchecked.
     */
    class ColorBean {

        public ColorBean(int backgroundRes, String colorHex) {
            this.backgroundRes = backgroundRes;
            this.colorHex = colorHex;
        }

        public ColorBean(int backgroundRes, String colorHex, boolean isCheck) {
            this.backgroundRes = backgroundRes;
            this.colorHex = colorHex;
            this.isCheck = isCheck;
        }

        private int backgroundRes;
        private String colorHex;
        private boolean isCheck = false;

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public String getColorHex() {
            return colorHex;
        }
    }

    /**
     * Looks up the background and check views once per created row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public View view;
        public RelativeLayout rl_background;
        public ImageView iv_check;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            rl_background = (RelativeLayout) view.findViewById(R.id.rl_color);
            iv_check = (ImageView) view.findViewById(R.id.iv_check);
        }
    }

    /**
     * Receives the hex string of the clicked swatch, sent on each selection change and on each
     * click of index 0.
     */
    public interface ColorRgbAdapterCallBack {
        public void onClickColorRgb(String color16);
    }
}
