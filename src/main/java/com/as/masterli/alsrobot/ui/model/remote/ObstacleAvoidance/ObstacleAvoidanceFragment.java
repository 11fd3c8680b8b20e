/*
 * Drives the obstacle-avoidance remote screen. A tap on the border view plays a sound and asks the
 * presenter to toggle ultrasonic sensing. startUltrasonic, stopUltrasonic and notifyUltrasonic are
 * the view callbacks that switch the display and show each distance. The seek bar and the toggle
 * button share currentProgress: the bar sets the range, and each toggle change sends that range
 * with the on/off state to the presenter. On destroy it calls changeMode(false) and sendResetCmd
 * on the presenter.
 */
package com.as.masterli.alsrobot.ui.model.remote.ObstacleAvoidance;

import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.ui.help.HelpActivity;
import com.as.masterli.alsrobot.ui.model.remote.base.ManageModelActivity;
import com.as.masterli.alsrobot.ui.model.remote.base.ManageModelCommunicationStructFragment;
import com.as.masterli.alsrobot.utils.IsPadUtil;
import com.as.masterli.alsrobot.utils.SoundPoolUtil;
import com.as.masterli.alsrobot.views.WaveView;
import com.bumptech.glide.Glide;

public class ObstacleAvoidanceFragment extends ManageModelCommunicationStructFragment<ObstacleAvoidanceView, ObstacleAvoidancePresenter> implements ObstacleAvoidanceView, CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {
    @BindView(R.id.rl_avoid_obstacle)
    RelativeLayout rl_avoid_obstacle;
    @BindView(R.id.tv_avoid_obstacle)
    TextView tv_avoid_obstacle;
    @BindView(R.id.tb_trailing_obstacle)
    ToggleButton tb_trailing;
    @BindView(R.id.iv_robot)
    ImageView iv_robot;
    @BindView(R.id.wv)
    WaveView waveView;
    @BindView(R.id.rl_border)
    RelativeLayout rl_border;//控制超声波的按钮
    @BindView(R.id.my_seekbar)
    SeekBar my_seekbar;
    @BindView(R.id.tv_scope_value)
    TextView tv_scope_value;

    /**
     * Range in cm sent with the toggle; it stays 20 until the bar first moves, then always equals
     * bar progress + 10.
     */
    int currentProgress = 20;//默认避障射程


    @Override
    public ObstacleAvoidancePresenter createPresenter() {
        return new ObstacleAvoidancePresenter(getActivity());
    }

    @Override
    public int getContentView() {
        // Pads get their own layout; both layouts must contain every view bound above.
        if (IsPadUtil.isPad(getContext())) {
            return R.layout.fragment_obstacle_avoidance_pad;
        }
        return R.layout.fragment_obstacle_avoidance;
    }

    @Override
    public void initContentView(View rootView) {
        tb_trailing.setOnCheckedChangeListener(this);
        my_seekbar.setOnSeekBarChangeListener(this);
    }

    @OnClick(R.id.rl_border)
    public void changeUltrasonic() {
        SoundPoolUtil.getInstance(getContext()).play(SoundPoolUtil.SOUND_PIU);
        getPresenter().turnUltrasonic();
    }

    @Override
    public void startUltrasonic() {
        rl_avoid_obstacle.setBackgroundResource(R.mipmap.manual_mode_btn_ultrasonic_open);
        // A fixed label shown until the first notifyUltrasonic replaces it with a measured value.
        tv_avoid_obstacle.setText("29CM");
        tv_avoid_obstacle.setTextSize(24);
        tv_avoid_obstacle.setTextColor(getResources().getColor(R.color.ultrasonic_on_color));
        //水波纹
        waveView.setMaxRadius(300);
        waveView.setDuration(5000);
        waveView.setSpeed(2000);
        waveView.setStyle(Paint.Style.FILL);
        waveView.setColor(Color.parseColor("#FFD820"));
        waveView.setInterpolator(new LinearOutSlowInInterpolator());
        waveView.start();
    }

    @Override
    public void stopUltrasonic() {
        rl_avoid_obstacle.setBackgroundResource(R.mipmap.manual_mode_btn_ultrasonic_close);
        tv_avoid_obstacle.setText(getResources().getString(R.string.ultrasonic_text));
        tv_avoid_obstacle.setTextSize(18);
        tv_avoid_obstacle.setTextColor(getResources().getColor(R.color.ultrasonic_off_color));
        waveView.stop();
    }


    @Override
    public void notifyUltrasonic(int distance) {
        final String dis = distance + "";
        // Posting to the view puts the text change on the UI thread, whichever thread delivers the
        // distance; a distance of 35 shows as "35cm".
        tv_avoid_obstacle.post(new Runnable() {
            @Override
            public void run() {
                tv_avoid_obstacle.setText(dis + "cm");
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // When on, the robot image is loaded through Glide; when off, the same resource is set
        // directly on the ImageView.
        if (isChecked) {
            if (IsPadUtil.isPad(getContext())) {
                Glide.with(this).load(R.mipmap.avoid_obstacle_gif_robot_gif_pad).into(iv_robot);
            } else {
                Glide.with(this).load(R.mipmap.avoid_obstacle_gif_robot_gif).into(iv_robot);
            }
        } else {
            if (IsPadUtil.isPad(getContext())) {
                iv_robot.setImageResource(R.mipmap.avoid_obstacle_gif_robot_gif_pad);
            } else {
                iv_robot.setImageResource(R.mipmap.avoid_obstacle_gif_robot_gif);
            }
        }
        SoundPoolUtil.getInstance(getContext()).play(SoundPoolUtil.SOUND_PIU);
        // The range is sent only here, so moving the bar changes nothing on the robot until the
        // toggle is flipped again.
        getPresenter().changeScope(currentProgress, isChecked);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter switches the mode off and resets the robot before its own onDestroy runs.
        getPresenter().changeMode(false);
        getPresenter().sendResetCmd();
        getPresenter().onDestroy();
        // The listener is removed first so that unchecking here does not run onCheckedChanged and
        // send another changeScope to the destroyed presenter.
        tb_trailing.setOnCheckedChangeListener(null);
        tb_trailing.setChecked(false);
    }

    @Override
    public void onHelp() {
        ((ManageModelActivity) getActivity()).jumpNewActivity(HelpActivity.class, "help", "obstacle");
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Log.e("progress=", progress + "");
        // Adds a 10 cm offset: progress 0 gives 10cm, and progress 30 gives 40cm.
        currentProgress = progress + 10;
        tv_scope_value.setText(currentProgress + "cm");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
