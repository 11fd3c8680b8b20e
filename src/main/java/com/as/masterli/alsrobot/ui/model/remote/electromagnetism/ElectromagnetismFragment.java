/*
 * Lets the user drive with a joystick and switch an output on and off with start and stop buttons.
 * Joystick drags and releases go to ElectromagnetismPresenter, which sends left and right speed
 * commands and calls speedFeeds back with the image to show for each side. Start and stop swap
 * their own looks and ask the presenter to open or close the output, and destroying the screen
 * sends a reset command.
 */
package com.as.masterli.alsrobot.ui.model.remote.electromagnetism;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.as.masterli.alsrobot.App;
import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.ui.model.remote.base.ManageModelCommunicationStructFragment;
import com.as.masterli.alsrobot.utils.IsPadUtil;
import com.as.masterli.alsrobot.utils.SoundPoolUtil;
import com.as.masterli.alsrobot.views.Joystick;
import com.as.masterli.alsrobot.views.JoystickListener;

public class ElectromagnetismFragment extends ManageModelCommunicationStructFragment<ElectromagnetismView, ElectromagnetismPresenter> implements ElectromagnetismView, JoystickListener {

    @BindView(R.id.ele_joystick)
    Joystick joystick;

    @BindView(R.id.tb_start)
    Button tb_start;

    @BindView(R.id.tb_stop)
    Button tb_stop;

    @BindView(R.id.ib_citie)
    ImageButton ib_citie;
    @BindView(R.id.iv_left_speed)
    ImageView iv_left_speed;
    @BindView(R.id.iv_right_speed)
    ImageView iv_right_speed;

    @Override
    public ElectromagnetismPresenter createPresenter() {
        return new ElectromagnetismPresenter(getActivity());
    }

    @Override
    public int getContentView() {
        // Tablets get the pad layout; both layouts must provide every view bound to the fields
        // above.
        if (IsPadUtil.isPad(App.getContext())) {
            return R.layout.fragment_ele_pad;
        } else {
            return R.layout.fragment_ele;
        }
    }

    @Override
    public void onDestroy() {
        // The reset goes out after the parent teardown, so the device receives it whenever this
        // screen is destroyed.
        super.onDestroy();
        getPresenter().sendResetCmd();
    }

    @Override
    public void initContentView(View view) {
        // Registers this fragment for joystick callbacks; of these, only onDrag and onUp forward
        // anything.
        joystick.setJoystickListener(this);
    }

    @OnClick(R.id.tb_start)
    public void start() {
        SoundPoolUtil.getInstance(getContext()).play(SoundPoolUtil.SOUND_PIU);

        // Start is drawn pressed and stop released, their text colors swap and ib_citie shows
        // pressed while the output is on; stop below applies the mirror image.
        tb_start.setBackgroundResource(R.mipmap.shake_btn_pressed);
        tb_stop.setBackgroundResource(R.mipmap.shake_btn);
        ib_citie.setPressed(true);
        tb_start.setTextColor(getResources().getColor(R.color.black_de));
        tb_stop.setTextColor(getResources().getColor(R.color.white));
        getPresenter().openCompater(true);
    }

    @OnClick(R.id.tb_stop)
    public void stop() {
        SoundPoolUtil.getInstance(getContext()).play(SoundPoolUtil.SOUND_PIU);
        tb_start.setBackgroundResource(R.mipmap.shake_btn);
        tb_stop.setBackgroundResource(R.mipmap.shake_btn_pressed);
        tb_stop.setTextColor(getResources().getColor(R.color.black_de));
        tb_start.setTextColor(getResources().getColor(R.color.white));
        ib_citie.setPressed(false);
        getPresenter().openCompater(false);
    }

    @Override
    public void onDrag(float x, float y) {
        // Raw joystick coordinates go straight to the presenter, which turns them into left and
        // right speeds.
        getPresenter().onDrag(x, y);
    }

    @Override
    public void onUp() {
        getPresenter().onUp();
    }

    @Override
    public void onDown() {

    }

    @Override
    public void onHelp() {

    }

    @Override
    public void speedFeeds(int leftSpeedRes, int rightSpeedRes) {
        iv_left_speed.setImageResource(leftSpeedRes);
        iv_right_speed.setImageResource(rightSpeedRes);
    }
}
