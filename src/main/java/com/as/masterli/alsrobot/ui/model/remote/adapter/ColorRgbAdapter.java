/*
 * Shows twelve fixed color swatches in a RecyclerView and keeps a single one checked, starting
 * with the first. The click handler set up in onCreateViewHolder moves the check flag between
 * beans, records the index in lastPosition and the hex in currentColor, rebinds all rows, then
 * reports the new hex to the registered callback. Binding reads only the bean list, so the check
 * mark shown always follows the beans' flags.
 */
package com.as.masterli.alsrobot.ui.model.remote.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.as.masterli.alsrobot.R;

import java.util.ArrayList;
import java.util.List;

public class ColorRgbAdapter extends RecyclerView.Adapter<ColorRgbAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater layoutInflater;
    private ColorRgbAdapterCallBack colorRgbAdapterCallBack;
    private List<ColorBean> colorBeans;

    /**
     * Index of the checked swatch; starts at 0 to match the first bean being created checked, and
     * the click handler uses it to uncheck the previous item.
     */
    private int lastPosition = 0;
    /**
     * Hex of the selected swatch; starts equal to the first bean's hex and changes only when a
     * different swatch is clicked.
     */
    private String currentColor = "#00000000";

    public String getCurrentColor() {
        return currentColor;
    }

    public void setColorRgbAdapterCallBack(ColorRgbAdapterCallBack colorRgbAdapterCallBack){
        this.colorRgbAdapterCallBack = colorRgbAdapterCallBack;
    }

    public ColorRgbAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        colorBeans = new ArrayList<>();
        // Only this entry is built checked, so it is the initial selection; unlike the others, its
        // hex has eight digits.
        colorBeans.add(new ColorBean(R.drawable.rgb_color1, "#00000000",true));
        colorBeans.add(new ColorBean(R.drawable.rgb_color2, "#58aeb7"));
        colorBeans.add(new ColorBean(R.drawable.rgb_color3, "#59bc10"));
        colorBeans.add(new ColorBean(R.drawable.rgb_color4, "#f4b528"));
        colorBeans.add(new ColorBean(R.drawable.rgb_color5, "#dd3e48"));
        colorBeans.add(new ColorBean(R.drawable.rgb_color6, "#bf89ae"));
        colorBeans.add(new ColorBean(R.drawable.rgb_color7, "#5c88be"));
        colorBeans.add(new ColorBean(R.drawable.rgb_color8, "#51c1ee"));
        colorBeans.add(new ColorBean(R.drawable.rgb_color9, "#8cc453"));
        colorBeans.add(new ColorBean(R.drawable.rgb_color10, "#ecc453"));
        colorBeans.add(new ColorBean(R.drawable.rgb_color11, "#e87034"));
        colorBeans.add(new ColorBean(R.drawable.rgb_color12, "#f84c44"));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.color_rgb_item, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        // The listener is attached once per created holder and reads the adapter position at click
        // time, because a recycled holder may show a different item later.
        viewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = viewHolder.getAdapterPosition();
                // Clicking the already-selected swatch does nothing and fires no callback.
                // Example: lastPosition 0, click index 3: bean 3 is checked, bean 0 unchecked,
                // lastPosition becomes 3 and currentColor "#f4b528".
                if (position != lastPosition) {
                    colorBeans.get(position).setCheck(true);
                    colorBeans.get(lastPosition).setCheck(false);
                    lastPosition = position;
                    // Rebinds every row so both the old and the new check mark are refreshed.
                    notifyDataSetChanged();
                    currentColor = colorBeans.get(position).getColorHex();
                    if (colorRgbAdapterCallBack != null){
                        colorRgbAdapterCallBack.onClickColorRgb(colorBeans.get(position).getColorHex());
                    }
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only the first item's label is made visible. Every other item hides it.
        if (position == 0){
            holder.tv_color.setVisibility(View.VISIBLE);
        } else {
            holder.tv_color.setVisibility(View.GONE);
        }
        holder.rl_background.setBackgroundResource(colorBeans.get(position).backgroundRes);
        // Both branches set visibility because holders are recycled; setting only one would leave
        // a stale check on a reused row.
        if (colorBeans.get(position).isCheck) {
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
     * Pairs a background drawable with its hex string and a mutable check flag that binding reads.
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
     * Looks up the three child views once so binding does not search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public View view;
        public RelativeLayout rl_background;
        public ImageView iv_check;
        public TextView tv_color;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            rl_background = (RelativeLayout) view.findViewById(R.id.rl_color);
            iv_check = (ImageView) view.findViewById(R.id.iv_check);
            tv_color = (TextView) view.findViewById(R.id.tv_color);
        }
    }

    /**
     * Receives the hex string of the newly selected swatch.
     */
    public interface ColorRgbAdapterCallBack{
        public void onClickColorRgb(String color16);
    }
}
