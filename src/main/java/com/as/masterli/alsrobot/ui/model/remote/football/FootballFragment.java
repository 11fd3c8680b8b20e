/*
 * Hosts the football remote screen: joystick drags and releases go to FootballPresenter, which
 * writes speeds to the robot and calls speedFeeds back to show left and right speed images. The
 * kick button is locked while a kick runs and reopened by a handler message 800 ms later. When the
 * fragment is destroyed, the presenter sends a reset command.
 */
package com.as.masterli.alsrobot.ui.model.remote.football;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.as.masterli.alsrobot.App;
import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.ui.help.HelpActivity;
import com.as.masterli.alsrobot.ui.model.remote.base.ManageModelActivity;
import com.as.masterli.alsrobot.ui.model.remote.base.ManageModelCommunicationStructFragment;
import com.as.masterli.alsrobot.utils.IsPadUtil;
import com.as.masterli.alsrobot.utils.SoundPoolUtil;
import com.as.masterli.alsrobot.views.Joystick;
import com.as.masterli.alsrobot.views.JoystickListener;

public class FootballFragment extends ManageModelCommunicationStructFragment<FootballView, FootballPresenter>
        implements FootballView, JoystickListener {

    public static final String TAG = "FootballFragment";
    @BindView(R.id.joystick_f)
    Joystick joystick;
    @BindView(R.id.iv_left_speed)
    ImageView iv_left_speed;
    @BindView(R.id.iv_right_speed)
    ImageView iv_right_speed;
    @BindView(R.id.ib_kick_left)
    ImageButton ib_kick_left;
    private Context mContext;
    /**
     * KICK_LEFT's value 4 is what FootballPresenter.kick tests to choose the left kick; any other
     * value takes the right kick.
     */
    private static int KICK_LEFT = 4, KICK_RIGHT = 1;

    /**
     * Left empty, so requests to retain this fragment across configuration changes have no effect.
     */
    @Override
    public void setRetainInstance(boolean retain) {
    }

    @Override
    public FootballPresenter createPresenter() {
        return new FootballPresenter(getActivity());
    }

    /**
     * Picks the tablet layout when IsPadUtil reports a pad, otherwise the phone layout.
     */
    @Override
    public int getContentView() {
        if (IsPadUtil.isPad(App.getContext())) {
            return R.layout.fragment_football_pad;
        }else {
            return R.layout.fragment_football;
        }
    }

    /**
     * Runs after the views are bound, so joystick is usable here; registering this fragment as
     * listener routes onDrag and onUp on to the presenter.
     */
    @Override
    public void initContentView(View view) {
        mContext = getActivity();
        joystick.setJoystickListener(this);
    }

    @Override
    public void onDrag(float angle, float distance) {
        getPresenter().onDrag(angle, distance);
    }

    @Override
    public void onUp() {
        getPresenter().onUp();
    }

    /**
     * Pressing the joystick sends nothing; only movement and release reach the robot.
     */
    @Override
    public void onDown() {

    }

    @Override
    public void speedFeeds(int resLeft, int resRight) {
        iv_left_speed.setImageResource(resLeft);
        iv_right_speed.setImageResource(resRight);
    }

    /**
     * The reset is sent after the base teardown, so leaving the screen always ends with a reset
     * command.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getPresenter().sendResetCmd();
    }

    @Override
    public void onHelp() {
        ((ManageModelActivity) getActivity()).jumpNewActivity(HelpActivity.class, "help", "football");
    }

    // Re-enables the kick button after the delay
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ib_kick_left.setClickable(true);
        }
    };

    @OnClick(R.id.ib_kick_left)
    public void kickLeft() {
        // The button stays unclickable until the handler message 800 ms later. The model's second
        // kick write is due 500 ms after the first, so it is already scheduled before the button
        // can be pressed again.
        ib_kick_left.setClickable(false);
        SoundPoolUtil.getInstance(getContext()).play(SoundPoolUtil.SOUND_PIU);
        getPresenter().kick(KICK_LEFT);
        handler.sendEmptyMessageDelayed(0, 800);
    }

}
