/*
 * Shows the shake-to-drive remote screen, choosing a pad or phone layout. Two buttons pick the
 * drive direction and restyle themselves to mark the selected one. A seek bar maps its position to
 * five sensitivity bands that set the model's shake threshold through the presenter. When the
 * fragment is destroyed it sends a reset command and then stops accelerometer updates.
 */
package com.as.masterli.alsrobot.ui.model.remote.shark;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.as.masterli.alsrobot.App;
import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.ui.help.HelpActivity;
import com.as.masterli.alsrobot.ui.model.remote.base.ManageModelActivity;
import com.as.masterli.alsrobot.ui.model.remote.base.ManageModelCommunicationStructFragment;
import com.as.masterli.alsrobot.utils.IsPadUtil;
import com.as.masterli.alsrobot.utils.SoundPoolUtil;

public class SharkFragment extends ManageModelCommunicationStructFragment<SharkView, SharkPresenter> implements SharkView, SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.tb_forward)
    Button tb_forward;
    @BindView(R.id.tb_back)
    Button tb_back;
    @BindView(R.id.iv_shake)
    ImageView iv_shake;
    @BindView(R.id.tv_speed)
    TextView tv_speed;
    @BindView(R.id.my_seekbar)
    SeekBar my_seekbar;

    @BindView(R.id.rl_lm)
    RelativeLayout rl_lm;

    @Override
    public SharkPresenter createPresenter() {
        // Passes the hosting activity because the model registers the accelerometer only when
        // handed an `Activity` context.
        return new SharkPresenter(getActivity());
    }

    @Override
    public int getContentView() {
        // Pad devices get their own layout, and the click handlers below pick matching pad button
        // images the same way.
        if (IsPadUtil.isPad(App.getContext()))
            return R.layout.fragment_shark_pad;
        else
            return R.layout.fragment_shark;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reset is sent before unregistering because the model writes a joystick command on every
        // sensor event; once listening stops, nothing further is sent.
        getPresenter().sendResetCmd();
        getPresenter().onDestroy();
    }

    @Override
    public void initContentView(View view) {
        // 滑块
        my_seekbar.setOnSeekBarChangeListener(this);
    }

    @OnClick(R.id.tb_forward)
    public void onClickForward() {
        SoundPoolUtil.getInstance(App.getContext()).play(SoundPoolUtil.SOUND_PIU);
        // The presenter changes the model only when the direction actually differs, but the
        // buttons and image are restyled on every press.
        getPresenter().setSharkDirection(true);
        if (IsPadUtil.isPad(App.getContext())) {
            tb_forward.setBackgroundResource(R.mipmap.shake_btn_pressed_pad);
            tb_back.setBackgroundResource(R.mipmap.shake_btn_pad);
        }else {
            tb_forward.setBackgroundResource(R.mipmap.shake_btn_pressed);
            tb_back.setBackgroundResource(R.mipmap.shake_btn);
        }
        // The selected button shows black text and the other white.
        tb_forward.setTextColor(Color.BLACK);
        tb_back.setTextColor(Color.WHITE);
        iv_shake.setImageResource(R.mipmap.shake_img_front);
    }

    @OnClick(R.id.tb_back)
    public void onClickBack() {
        SoundPoolUtil.getInstance(App.getContext()).play(SoundPoolUtil.SOUND_PIU);
        getPresenter().setSharkDirection(false);
        if (IsPadUtil.isPad(App.getContext())) {
            tb_forward.setBackgroundResource(R.mipmap.shake_btn_pad);
            tb_back.setBackgroundResource(R.mipmap.shake_btn_pressed_pad);
        } else {
            tb_forward.setBackgroundResource(R.mipmap.shake_btn);
            tb_back.setBackgroundResource(R.mipmap.shake_btn_pressed);
        }
        iv_shake.setImageResource(R.mipmap.shake_img_behind);
        tb_forward.setTextColor(Color.WHITE);
        tb_back.setTextColor(Color.BLACK);
    }

    @Override
    public void forward() {

    }

    @Override
    public void back() {

    }

    @Override
    public void onHelp() {
        ((ManageModelActivity) getActivity()).jumpNewActivity(HelpActivity.class, "help", "shark");
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Higher progress means a lower threshold, so weaker shakes move the robot: 0–79 → 30,
        // 80–179 → 25, 180–279 → 20, 280–349 → 15, 350 and up → 10. For example, progress 200
        // shows "normal" and sets 20. Until the bar moves, the model keeps its own default of 15.
        if (i >= 0 && i < 80) {
            tv_speed.setText(getString(R.string.very_slow));
            getPresenter().setSharkSpeed(30);
        } else if (i >= 80 && i < 180) {
            tv_speed.setText(getString(R.string.slow));
            getPresenter().setSharkSpeed(25);
        } else if (i >= 180 && i < 280) {
            tv_speed.setText(getString(R.string.normal));
            getPresenter().setSharkSpeed(20);
        } else if (i >= 280 && i < 350) {
            tv_speed.setText(getString(R.string.quick));
            getPresenter().setSharkSpeed(15);
        } else if (i >= 350){
            tv_speed.setText(getString(R.string.very_quick));
            getPresenter().setSharkSpeed(10);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

}
