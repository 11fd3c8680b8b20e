/*
 * Fragment that turns a burst of taps on a beat button into one robot command chosen by the tap
 * count. The first tap starts a CountDownTimer. Each 800 ms tick compares the current count with
 * the count stored at the previous tick. When no tap arrived in between, the tick runs onFinish
 * itself and posts a message whose handler cancels the timer. onFinish sends the command through
 * the presenter, then resets the count so that the next tap starts a new round.
 */
package com.as.masterli.alsrobot.ui.model.remote.beat;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.as.masterli.alsrobot.App;
import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.ui.help.HelpActivity;
import com.as.masterli.alsrobot.ui.model.remote.base.ManageModelActivity;
import com.as.masterli.alsrobot.ui.model.remote.base.ManageModelCommunicationStructFragment;
import com.as.masterli.alsrobot.utils.IsPadUtil;

public class BeatFragment extends ManageModelCommunicationStructFragment<BeatView, BeatPresenter> implements BeatView {
    public static final String TAG = "BeatFragment";

    /**
     * A round ends at the first tick that sees no new tap, or after 10 s of steady tapping, when
     * the timer's own onFinish fires.
     */
    long TOTAL_TIME = 10000;//总时间
    long ONECE_TIME = 800;//间隔时间

    boolean canClick = true;


    @BindView(R.id.ib_beat)
    ImageButton ib_beat;
    @BindView(R.id.tv_beat_times)
    TextView tv_beat_times;
    @BindView(R.id.tb_stop)
    Button tb_stop;

    /**
     * Cancels the timer when onTick posts message 0, after onTick has already run onFinish for the
     * round.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            countDownTimer.cancel();
        }
    };
    /**
     * 启动倒计时，倒计时期间如果用户没有再次点击，统计最终点击了几次，再执行对应的指令
     */
    private CountDownTimer countDownTimer = new CountDownTimer(TOTAL_TIME, ONECE_TIME) {
        @Override
        public void onTick(long millisUntilFinished) {
            String string = String.valueOf((int) (millisUntilFinished / 1000));

            // For example, taps at about 0, 300 and 700 ms give pressTimes 3 by the 800 ms tick,
            // which stores 3; the 1600 ms tick still sees 3, so the round ends with three taps and
            // playLed.
            if (lastpressTimes == pressTimes) {
                canClick = false;
                countDownTimer.onFinish();
                handler.sendEmptyMessage(0);
            }
            lastpressTimes = pressTimes;
        }

        @Override
        public void onFinish() {

            // The stop button, which action disables, is re-enabled before the isAdded check, so
            // it comes back even after the fragment has been detached.
            tb_stop.setClickable(true);

            if (!isAdded()) {
                return;
            }


            // Counts 1 to 4 each stop whatever is running and start one routine; any other count
            // sends nothing but still resets the round.
            switch (pressTimes) {
                case 1:
                    getPresenter().stopAll();
                    getPresenter().playSBend();
                    break;
                case 2:
                    getPresenter().stopAll();
                    getPresenter().playMusicAndTurn();
                    break;
                case 3:
                    getPresenter().stopAll();
                    getPresenter().playLed();
                    break;
                case 4:
                    getPresenter().stopAll();
                    getPresenter().ambulance();
                    break;
            }
            // Resetting pressTimes and countStatu lets the next tap in action start the timer
            // again.
            pressTimes = 0;
            countStatu = false;

        }
    };

    int pressTimes = 0;
    int lastpressTimes = 0;
    boolean  countStatu = false;//标志当前倒计时的状态

    @Override
    public BeatPresenter createPresenter() {
        return new BeatPresenter(getActivity());
    }

    /**
     * IsPadUtil chooses between the tablet and phone layouts; both must contain the three bound
     * ids.
     */
    @Override
    public int getContentView() {
        //根据设备判断加载哪个布局文件
        if (IsPadUtil.isPad(App.getContext())){
            return R.layout.fragment_beat_pad;
        }else{
            return R.layout.fragment_beat;
        }
    }

    @Override
    public void initContentView(View view) {

    }


    /**
     * Stops all robot actions and hides the tap count; the button is clickable only between
     * rounds, because action disables it.
     */
    @OnClick(R.id.tb_stop)
    public void stop() {
        getPresenter().stopAll();
        canClick = true;
        tv_beat_times.setVisibility(View.INVISIBLE);
    }

    /**
     * The timer and pending messages are cleared before teardown so that no late tick can end a
     * round after destruction; the presenter then stops the robot and sends a reset command.
     */
    @Override
    public void onDestroy() {
        countDownTimer.cancel();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        //在离开界面的时候停止运行，并发送复位指令
        getPresenter().stopAll();
        getPresenter().sendResetCmd();
    }

    /**
     * Opens HelpActivity with "help" and "beat". It casts the host, so it relies on a
     * ManageModelActivity host.
     */
    @Override
    public void onHelp() {
        ((ManageModelActivity) getActivity()).jumpNewActivity(HelpActivity.class, "help", "beat");
    }

    /**
     * Only the first tap of a round starts the timer. Every tap raises pressTimes, shows the
     * running count and keeps the stop button unclickable until onFinish runs.
     */
    @OnClick(R.id.ib_beat)
    public void action() {

        if (!countStatu){
            countDownTimer.start();
            countStatu = true;
        }

        pressTimes++;
        tv_beat_times.setVisibility(View.VISIBLE);
        String string = getResources().getString(R.string.beat_times);
        tv_beat_times.setText(string + pressTimes);
        tb_stop.setClickable(false);

    }

}
