/*
 * Feeds a 16 × 8 grid of round cells, 128 in all. Each cell is drawn with the blue oval when its
 * SelectedBean is selected and with the plain oval background otherwise. The caller supplies the
 * selection list through setSelectBeanList, which also refreshes the grid, and can read the same
 * list back with getSelectBeanList.
 */
package com.as.masterli.alsrobot.ui.model.remote.face.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.engin.DeviceManager;
import com.as.masterli.alsrobot.ui.model.remote.face.bean.SelectedBean;
import com.as.masterli.alsrobot.utils.IsPadUtil;

import java.util.List;

public class DrawAdapter extends BaseAdapter {

    Context context;

    public DrawAdapter(Context context) {
        this.context = context;
    }

    /**
     * Held by reference and indexed by position in getView. getCount is fixed at 128 whatever the
     * list length, so the list must be set with at least 128 entries before the grid is laid out.
     */
    List<SelectedBean> pointList;

    public void setSelectBeanList(List<SelectedBean> pointList) {
        this.pointList = pointList;
        this.notifyDataSetChanged();
    }

    public List<SelectedBean> getSelectBeanList() {
        return pointList;
    }

    @Override
    public int getCount() {
        return 16 * 8;
    }

    @Override
    public Object getItem(int i) {
        return 0;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new cell is inflated on every call, and the recycled view argument is not used.
        final View rootView = LayoutInflater.from(context).inflate(R.layout.face_draw_item, null);
        ImageView iv_draw = (ImageView) rootView.findViewById(R.id.iv_draw);
        // On screens wider than 2000 pixels, or on tablets, the cell becomes 90 × 90 pixels. Both
        // checks set the same size, so a device that matches both ends up with the same result.
        if (DeviceManager.SCREEN_WIDTH > 2000) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_draw.getLayoutParams();
            params.height = 90;
            params.width = 90;
            iv_draw.setLayoutParams(params);
        }
        Log.e("SCREEN_WIDTH", "-" + DeviceManager.SCREEN_WIDTH);
        if (IsPadUtil.isPad(context)) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_draw.getLayoutParams();
            params.height = 90;
            params.width = 90;
            iv_draw.setLayoutParams(params);
        }
        if (pointList.get(i).isSelected()) {
            iv_draw.setBackground(context.getResources().getDrawable(R.drawable.face_draw_oval_blue));
        } else {
            iv_draw.setBackground(context.getResources().getDrawable(R.drawable.face_draw_oval_bg));
        }
        return rootView;
    }
}
