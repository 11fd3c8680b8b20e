/*
 * A full-screen popup that plays a GIF resource in an animated view, with one button that toggles
 * pause and play, swaps the button image and passes the current file name to a callback.
 * setGifDrawable must run before the click handlers or resetInfo, because they use the drawable it
 * builds. Closing plays a sound, tells the callback only while the animation is running, recycles
 * the drawable and dismisses the popup.
 */
package com.as.masterli.alsrobot.ui.model.remote.manual.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.engin.DeviceManager;
import com.as.masterli.alsrobot.utils.SoundPoolUtil;

import java.io.IOException;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class MusicianPopWindows extends PopupWindow {
    @BindView(R.id.button)
    ImageButton button;
    @BindView(R.id.giv_animate)
    GifImageView giv_animate;
    @BindView(R.id.iv_gif)
    ImageView iv_gif;
    private View rootView;
    private GifDrawable gifDrawable;
    private CallBack callBack;
    private boolean isLeftColor;
    Context context;
    public String currentName;
    /**
     * Stays empty until setGifDrawable stores a name. It is passed to the callback on each toggle
     * and on close.
     */
    String currentFileName="";


    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Receives the current file name each time the play state changes from the popup.
     */
    public interface CallBack {
        void pauseOrRestartGif(String fileFullName);
    }

    /**
     * Views are bound in init before setPopupWindow uses rootView as the content.
     */
    public MusicianPopWindows(Context context) {
        super(context);
        this.context = context;
        init(context);
        setPopupWindow();
    }

    /**
     * Any earlier drawable is recycled first, so only one is held at a time. If decoding throws
     * IOException, the trace is printed and gifDrawable stays null.
     */
    public void setGifDrawable(int gifResource,String fileName) {
        button.setBackground(context.getResources().getDrawable(R.mipmap.gif_play));
        currentFileName=fileName;
        if (gifDrawable != null) {
            gifDrawable.recycle();
            gifDrawable = null;
        }

        try {
            gifDrawable=new GifDrawable(context.getResources(),gifResource);
            giv_animate.setBackground(gifDrawable);
            // Only the two_tigers resource is slowed, to half speed.
            if (gifResource == R.mipmap.two_tigers) {
                gifDrawable.setSpeed(0.5f);
            }
            // Rewind to the first frame once a loop completes
            gifDrawable.addAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationCompleted(int loopNumber) {
                    gifDrawable.reset();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void init(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.popwindow_music, null);
        // Binding fills the annotated fields and wires the click methods, so it must come before
        // any use of button or giv_animate.
        ButterKnife.bind(this, rootView);
    }

    @OnClick(R.id.button)
    public void pauseAndResume() {
        SoundPoolUtil.getInstance(context).play(SoundPoolUtil.SOUND_PIU);
        // The button shows the state after the toggle: pausing shows gif_pause and starting shows
        // gif_play.
        if (gifDrawable.isPlaying()) {
            gifDrawable.pause();
            button.setBackground(context.getResources().getDrawable(R.mipmap.gif_pause));
        } else {
            gifDrawable.start();
            button.setBackground(context.getResources().getDrawable(R.mipmap.gif_play));
        }
        // This fires on every toggle, in either direction.
        if (callBack != null) {
            callBack.pauseOrRestartGif(currentFileName);
        }
    }

    @OnClick(R.id.btn_close)
    public void close() {
        SoundPoolUtil.getInstance(context).play(SoundPoolUtil.SOUND_CLOSE);
        // The callback is skipped if the animation is already paused.
        if (gifDrawable.isPlaying()) {
            if (callBack != null) {
                callBack.pauseOrRestartGif(currentFileName);
            }
        }
        gifDrawable.recycle();
        dismiss();
    }

    private void setPopupWindow() {
        this.setContentView(rootView);
        // Screens wider than 2000 px get 102 percent of the screen width, and others get exactly
        // 100 percent.
        if (DeviceManager.SCREEN_WIDTH > 2000) {
            this.setWidth(DeviceManager.getPercentWidthToPx(1.02f));
        } else {
            this.setWidth(DeviceManager.getPercentWidthToPx(1.0f));
        }
        this.setHeight(DeviceManager.getPercentHeightToPx(1.0f));
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /**
     * Pauses the animation and shows the pause image without calling the callback.
     */
    public void resetInfo() {
        button.setBackground(context.getResources().getDrawable(R.mipmap.gif_pause));
        gifDrawable.pause();
    }
}
