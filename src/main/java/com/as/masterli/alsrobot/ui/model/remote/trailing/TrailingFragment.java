/*
 * Shows a toggle that switches the robot's line-following on and off, and an image that reflects
 * the reported sensor state. Toggling starts or stops a frame animation on iv_trailing and passes
 * the choice to TrailingPresenter, which writes the command. States the presenter reports back
 * arrive through notifyTrailing and swap the iv_light background. Phone and pad screens use
 * separate layouts and drawables, chosen by IsPadUtil on each call.
 */
package com.as.masterli.alsrobot.ui.model.remote.trailing;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ToggleButton;

import butterknife.BindView;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.ui.help.HelpActivity;
import com.as.masterli.alsrobot.ui.model.remote.base.ManageModelActivity;
import com.as.masterli.alsrobot.ui.model.remote.base.ManageModelCommunicationStructFragment;
import com.as.masterli.alsrobot.utils.IsPadUtil;
import com.as.masterli.alsrobot.utils.SoundPoolUtil;

public class TrailingFragment extends ManageModelCommunicationStructFragment<TrailingView, TrailingPresenter> implements TrailingView, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.tb_trailing)
    ToggleButton tb_trailing;

    @BindView(R.id.iv_trailing)
    ImageView iv_trailing;

    @BindView(R.id.iv_light)
    ImageView iv_light;
    /**
     * Read from iv_trailing's background in initContentView, so the layout must give that view an
     * AnimationDrawable background or the cast throws.
     */
    private AnimationDrawable animationDrawable;

    @Override
    public TrailingPresenter createPresenter() {
        // Creating the presenter at once registers its listener and starts its model's 200 ms
        // query loop.
        return new TrailingPresenter(getActivity());
    }

    @Override
    public int getContentView() {
        if(IsPadUtil.isPad(getContext())){
            return R.layout.fragment_trailing_pad;
        }
        return R.layout.fragment_trailing;
    }

    @Override
    public void initContentView(View view) {
        animationDrawable = (AnimationDrawable) iv_trailing.getBackground();
        // The listener is attached only after animationDrawable is set, so onCheckedChanged always
        // has an animation to start or stop.
        tb_trailing.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SoundPoolUtil.getInstance(getContext()).play(SoundPoolUtil.SOUND_PIU);
        if (isChecked) {
            animationDrawable.start();
        } else {
            animationDrawable.stop();
        }
        // Android fires this listener for programmatic setChecked calls too, so those also send a
        // write to the robot.
        getPresenter().changeTrailing(isChecked);
    }

    @Override
    public void notifyTrailing(int id, int state) {
        // States 0 to 3 pick the all, left, right and destroy light images; any other value leaves
        // iv_light unchanged.
        if (state == 0) {
            if(IsPadUtil.isPad(getContext())){
                iv_light.setBackground(getResources().getDrawable(R.mipmap.trailing_light_all_pad));
            } else {
                iv_light.setBackground(getResources().getDrawable(R.mipmap.trailing_light_all));
            }
        } else if (state == 1) {
            if(IsPadUtil.isPad(getContext())){
                iv_light.setBackground(getResources().getDrawable(R.mipmap.trailing_light_left_pad));
            } else {
                iv_light.setBackground(getResources().getDrawable(R.mipmap.trailing_light_left));
            }
        } else if (state == 2) {
            if(IsPadUtil.isPad(getContext())){
                iv_light.setBackground(getResources().getDrawable(R.mipmap.trailing_light_right_pad));
            } else {
                iv_light.setBackground(getResources().getDrawable(R.mipmap.trailing_light_right));
            }
        } else if (state == 3) {
            if(IsPadUtil.isPad(getContext())){
                iv_light.setBackground(getResources().getDrawable(R.mipmap.trailing_light_destroy_pad));
            } else {
                iv_light.setBackground(getResources().getDrawable(R.mipmap.trailing_light_destroy));
            }
        }

    }

    @Override
    public void onHelp() {
        ((ManageModelActivity) getActivity()).jumpNewActivity(HelpActivity.class, "help", "trailing");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Line-following is switched off before the presenter unregisters, so leaving the screen
        // also ends the robot's mode and the 100 ms query loop.
        getPresenter().changeTrailing(false);
        getPresenter().onDestroy();
    }
}
