/*
 * Shows a full-size popup for setting a light's color. A color can come from a three-column grid
 * of presets or from a ColorPicker, and buttons switch the light off, make it breathe or make it
 * flash. Every color choice goes out through CallBack.onCurrentColor with the side flag false,
 * whatever isLeftColor holds. Picker changes are also stored in lastLedColor as "#RRGGBB", and
 * breathLed sends that value. Grid taps arrive through onClickColorRgb and leave lastLedColor
 * unchanged. init chooses the phone or pad layout before binding, and setPopupWindow then uses
 * that root view. The callback must be set before the user interacts, because every handler calls
 * it without a null check.
 */
package com.as.masterli.alsrobot.ui.model.remote.manual.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.engin.DeviceManager;
import com.as.masterli.alsrobot.ui.model.remote.adapter.ColorRgbSelectAdapter;
import com.as.masterli.alsrobot.utils.IsPadUtil;
import com.as.masterli.alsrobot.utils.SoundPoolUtil;

//选择色环颜色
public class RGBSELECTLEDPopWindows extends PopupWindow implements ColorRgbSelectAdapter.ColorRgbAdapterCallBack {
    private CallBack callBack;
    private View rootView;
    /**
     * Starts at the default color. It changes only when the picker reports a color, and breathLed
     * also falls back to it when the picker has left black.
     */
    String lastLedColor = "#0D9BF7";

    /**
     * Masks off the alpha byte and pads to six hex digits. For example, 0xFF0D9BF7 becomes
     * "#0D9BF7" and 0xFF0000FF becomes "#0000FF".
     */
    public static String int2Hex(int color) {
        return String.format("#%06X", 0xFFFFFF & color);
    }

    @BindView(R.id.rv_color)
    RecyclerView rv_color;
    @BindView(R.id.ib_close)
    ImageButton ib_close;
    @BindView(R.id.ll_coocoo)
    LinearLayout ll_coocoo;
    ImageButton ib_right_led;
    @BindView(R.id.color_picker)
    ColorPicker color_picker;
    @BindView(R.id.tv_color)
    TextView tv_color;

    Context context;
    public String currentName;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    private boolean isLeftColor;//是否是左边灯颜色

    private ColorRgbSelectAdapter colorRgbAdapter;

    public RGBSELECTLEDPopWindows(Context context, boolean isLeftColor, String currentName) {
        super(context);
        this.context=context;
        this.isLeftColor = isLeftColor;
        this.currentName=currentName;
        init(context);
        setPopupWindow();
    }

    private void init(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.popwindow_led_select_rgb, null);
        // On a pad, the pad layout replaces the phone layout inflated just above, so both layouts
        // must contain every id that is bound below.
        if(IsPadUtil.isPad(context)){
            rootView = LayoutInflater.from(context).inflate(R.layout.popwindow_led_select_rgb_pad, null);
        }
        ButterKnife.bind(this, rootView);

        // Three preset swatches per row.
        rv_color.setLayoutManager(new GridLayoutManager(context, 3));
        colorRgbAdapter = new ColorRgbSelectAdapter(context);
        rv_color.setAdapter(colorRgbAdapter);
        // Grid taps come back to this window through onClickColorRgb.
        colorRgbAdapter.setColorRgbAdapterCallBack(this);

        color_picker.setOnColorChangedListener(new ColorPicker.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                // The color is stored before it is reported, so a later breathLed uses the latest
                // picker color.
                lastLedColor=int2Hex(color);
                callBack.onCurrentColor(false, lastLedColor);
            }
        });

        if(IsPadUtil.isPad(context)){
            ib_close.setBackgroundResource(R.mipmap.btn_close_pad);
        }
    }

    private void setPopupWindow() {
        this.setContentView(rootView);
        // Factor 1.0 for both sides gives the full size that DeviceManager reports.
        this.setWidth(DeviceManager.getPercentWidthToPx(1.0f));
        this.setHeight(DeviceManager.getPercentHeightToPx(1.0f));
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(0));
    }

    @OnClick(R.id.ib_close)
    public void onclickClose() {
        // The close sound plays before the window is dismissed.
        SoundPoolUtil.getInstance(context).play(SoundPoolUtil.SOUND_CLOSE);
        dismiss();
    }

    @OnClick(R.id.ib_close_led)
    public void closeLed(){
        callBack.onStopLed();
    }

    @OnClick(R.id.ib_breath_led)
    public void breathLed(){

        // A black picker color is replaced by the default "#0D9BF7", so onBreathLed never receives
        // "#000000".
        if(lastLedColor.equals("#000000")){
            lastLedColor="#0D9BF7";
        }
        callBack.onBreathLed(lastLedColor);
    }

    @OnClick(R.id.ib_flash_led)
    public void flashLed(){
        callBack.OnFlashLed();
    }




    /**
     * A grid color is passed on exactly as the adapter gave it, also with the side flag false.
     */
    @Override
    public void onClickColorRgb(String s) {
        callBack.onCurrentColor(false, s);
    }

    public interface CallBack {
        void onCurrentColor(boolean isLeftColor, String color);
        void onBreathLed(String color);
        void onStopLed();
        void OnFlashLed();
    }


}
