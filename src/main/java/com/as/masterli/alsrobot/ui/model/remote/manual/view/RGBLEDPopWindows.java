/*
 * Shows a popup where the user picks a color for either the left or the right light from a grid,
 * then reports the pick through a callback. The constructor stores the side flag and then calls
 * init and setPopupWindow in that order. init inflates and binds the layout, sets the title for
 * the side and fills the grid with a ColorRgbAdapter. setPopupWindow uses the root view that init
 * created, so the order matters. Confirming sends the side flag and the adapter's current color to
 * the callback, if one is set, then closes. Cancelling only closes.
 */
package com.as.masterli.alsrobot.ui.model.remote.manual.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.engin.DeviceManager;
import com.as.masterli.alsrobot.ui.model.remote.adapter.ColorRgbAdapter;

public class RGBLEDPopWindows extends PopupWindow {
    private CallBack callBack;
    private View rootView;
    private boolean isLeftColor;//是否是左边颜色

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void onCurrentColor(boolean isLeftColor,String color);
    }

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rv_color)
    RecyclerView rv_color;
    @BindView(R.id.rl_ok)
    RelativeLayout rl_ok;
    @BindView(R.id.rl_cancel)
    RelativeLayout rl_cancel;

    private ColorRgbAdapter colorRgbAdapter;

    public RGBLEDPopWindows(Context context, boolean isLeftColor) {
        super(context);
        // This must be assigned before init runs, because init reads it to choose the title text.
        this.isLeftColor=isLeftColor;
        init(context);
        setPopupWindow();
    }

    private void init(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.popwindow_rgb, null);
        // The @BindView fields stay null until this call, so the title and grid setup must come
        // after it.
        ButterKnife.bind(this, rootView);
        if(isLeftColor) {
            tv_title.setText("请选择左灯的颜色");
        } else {
            tv_title.setText("请选择右灯的颜色");
        }
        // The grid shows six color swatches per row.
        rv_color.setLayoutManager(new GridLayoutManager(context, 6));
        colorRgbAdapter = new ColorRgbAdapter(context);
        rv_color.setAdapter(colorRgbAdapter);

    }

    private void setPopupWindow() {
        this.setContentView(rootView);
        // The window is sized through DeviceManager's percent helpers: 0.85 for the width and 0.75
        // for the height.
        this.setWidth(DeviceManager.getPercentWidthToPx(0.85f));
        this.setHeight(DeviceManager.getPercentHeightToPx(0.75f));
        this.setFocusable(true);
        // A ColorDrawable with color 0 is fully transparent, so only the inflated layout is drawn.
        this.setBackgroundDrawable(new ColorDrawable(0));
    }

    @OnClick(R.id.rl_ok)
    public void onclickOK(){
        // If no callback is set, the pick is dropped, but the window still dismisses below.
        if(callBack!=null){
            callBack.onCurrentColor(isLeftColor,colorRgbAdapter.getCurrentColor());
        }
        dismiss();
    }

    @OnClick(R.id.rl_cancel)
    public void onclickCancel(){
        dismiss();
    }

}
