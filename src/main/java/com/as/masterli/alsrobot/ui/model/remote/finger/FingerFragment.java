/*
 * Runs the finger-drawing remote mode. While the user draws, a DrawGroup reports a signed value,
 * and each value is turned into a pair of joystick values that a Handler writes to the robot.
 * Pressing write toggles between idle and drawing, and starting also begins ultrasonic polling
 * through the presenter. Readings come back in getUltrasonicDistance and stop the drawing when
 * they fall below the stored setting plus 10. Every stop path (button, reset, end of drawing,
 * obstacle or teardown) queues a zeroed joystick write and ends polling, and the shared isState
 * flag decides whether onDrawMessage acts at all.
 */
package com.as.masterli.alsrobot.ui.model.remote.finger;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.adorkable.iosdialog.AlertDialog;
import com.app.hubert.guide.util.ScreenUtils;
import com.as.masterli.alsrobot.App;
import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.engin.PublicKey;
import com.as.masterli.alsrobot.module.MeModule;
import com.as.masterli.alsrobot.struct.FunctionManager;
import com.as.masterli.alsrobot.struct.FunctionNotFoundException;
import com.as.masterli.alsrobot.ui.help.HelpActivity;
import com.as.masterli.alsrobot.ui.model.remote.base.ManageModelActivity;
import com.as.masterli.alsrobot.ui.model.remote.base.ManageModelCommunicationStructFragment;
import com.as.masterli.alsrobot.utils.MyPreference;
import com.as.masterli.alsrobot.utils.PopUtils;
import com.as.masterli.alsrobot.utils.SoundPoolUtil;
import com.as.masterli.alsrobot.views.finger.DrawGroup;

public class FingerFragment extends ManageModelCommunicationStructFragment<FingerView, FingerPresenter> implements FingerView, View.OnClickListener, PublicKey, DrawGroup.DrawGroupListener {

    @BindView(R.id.dg_finger)
    DrawGroup dg_finger;
    @BindView(R.id.ib_finger_write)
    ImageButton ib_write;
    @BindView(R.id.ib_finher_reset)
    ImageButton ib_reset;
    @BindView(R.id.ib_finher_speed)
    ImageButton ib_speed;
    /**
     * True while idle and false while drawing. The write button toggles it, every stop path sets
     * it back to true, and onDrawMessage drops values while it is true.
     */
    private boolean isState = true;
    /**
     * Both values are reloaded from preferences on each button press, with 230 and 10 used when
     * the stored value is -1. The stop threshold is csb plus 10, so a change made in the speed
     * dialog applies from the next press, including the press that starts drawing.
     */
    private int speed;
    private int csb;
    private AlertDialog alertDialog;
    private AlertDialog runingDialog;
    @Override
    public int getContentView() {
        return R.layout.fragment_finger;
    }

    @Override
    public FingerPresenter createPresenter() {
        return new FingerPresenter(getActivity());
    }

    /**
     * The bound views are available here. The fragment registers itself as click handler for the
     * three buttons and as the DrawGroup's listener.
     */
    @Override
    public void initContentView(View rootView) {
        ib_write.setOnClickListener(this);
        ib_reset.setOnClickListener(this);
        ib_speed.setOnClickListener(this);
        dg_finger.setDrawGroupListener(this);
        dg_finger.setActivity(getActivity());
    }

    @Override
    public void onClick(View view) {
        // The click sound plays for every button, even when the press only ends in a notice
        // dialog.
        SoundPoolUtil.getInstance(App.getContext()).play(SoundPoolUtil.SOUND_PIU);
        speed = MyPreference.getInstace(App.getContext()).getFingerInt("finger_speed");
        csb = MyPreference.getInstace(App.getContext()).getFingerInt("finger_csb");
        if (speed == -1) {
            speed = 230;
        }
        if (csb == -1) {
            csb = 10;
        }
        switch (view.getId()) {
            case R.id.ib_finger_write:
                // When idle, this press starts drawing. If the DrawGroup reports state 3, the
                // press only clears the canvas and leaves isState true, so a second press is
                // needed to start.
                if (isState) {
                    if (dg_finger.getCurrentState() == 3) {
                        dg_finger.clear();
                        break;
                    }
                    //开始绘画
                    dg_finger.startDraw();
                    ib_write.setBackgroundResource(R.mipmap.locus_btn_pause);
                    isState = false;
                    // Ultrasonic polling runs only while drawing, and each stop path below calls
                    // stoptrasonic.
                    getPresenter().starttrasonic();
                } else {
                    //结束绘画(手动)
                    getPresenter().stoptrasonic();
                    // On a manual stop, polling ends first. Drawing then pauses and a (0, 0)
                    // joystick write is queued after any values already posted.
                    dg_finger.pauseDraw();
                    ib_write.setBackgroundResource(R.mipmap.locus_btn_play);
                    isState = true;
                    Message message = new Message();
                    message.what = 1;
                    message.arg1 = 0;
                    message.arg2 = 0;
                    handler.sendMessage(message);
                }
                break;
            case R.id.ib_finher_reset:
                // State 2 is treated as drawing in progress. In that state reset is refused with
                // notice 0 and nothing is cleared.
                if (dg_finger.getCurrentState() == 2) {
                    //正在绘画
                    showRunningDialog(0);
                    break;
                }
                // Otherwise reset clears the canvas and runs the same stop sequence as a manual
                // stop, even when nothing was running.
                dg_finger.clear();
                getPresenter().stoptrasonic();
                dg_finger.pauseDraw();
                ib_write.setBackgroundResource(R.mipmap.locus_btn_play);
                isState = true;
                Message message = new Message();
                message.what = 1;
                message.arg1 = 0;
                message.arg2 = 0;
                handler.sendMessage(message);
                break;
            case R.id.ib_finher_speed:
                // Changing the distance setting is refused while in state 2, using notice 1.
                if (dg_finger.getCurrentState() == 2) {
                    showRunningDialog(1);
                    return;
                }
                showSpeedDialog();
                break;
        }
    }

    @Override
    public void onDrawMessage(int i) {
        Log.i("onDrawMessage", "onDrawMessage: " + i);
        // Values that arrive while idle are dropped, so nothing is written after a stop path has
        // set isState.
        if (isState) {
            return;
        }
        Message message = new Message();
        message.what = 1;
        // These defaults are overwritten by every branch below.
        message.arg2 = 200;
        message.arg1 = 230;
        // Examples: i = -12 gives arg1 160 and arg2 120, while i = 12 gives arg1 120 and arg2 160.
        // A magnitude of exactly 4 falls in the 4-6 band.
        if (i < 0) {
            int number = Math.abs(i);
            if (number < 4) {
                message.arg2 = 230;
                message.arg1 = 230;
            } else if (4 <= number && number < 6) {
                message.arg2 = 200;
                message.arg1 = 230;
            } else if (number < 10) {
                message.arg2 = 180;
                message.arg1 = 230;
            } else if (number < 20) {
                message.arg2 = 120;
                message.arg1 = 160;
            } else if (number < 35) {
                message.arg2 = 110;
                message.arg1 = 250;
            } else if (number < 50) {
                message.arg2 = 90;
                message.arg1 = 250;
            } else {
                message.arg2 = 0;
                message.arg1 = 255;
            }
        } else {
            // Zero lands here too and gives equal values of 230.
            if (i < 4) {
                message.arg2 = 230;
                message.arg1 = 230;
            } else if (4 <= i && i < 6) {
                message.arg2 = 230;
                message.arg1 = 200;
            } else if (i < 10) {
                message.arg2 = 180;
                message.arg1 = 130;
            } else if (i < 20) {
                message.arg2 = 160;
                message.arg1 = 120;
            } else if (i < 35) {
                message.arg2 = 250;
                message.arg1 = 110;
            } else if (i < 50) {
                message.arg2 = 250;
                message.arg1 = 90;
            } else {
                message.arg2 = 255;
                message.arg1 = 0;
            }
        }
        // The value is queued rather than written directly, so writes keep the order in which
        // values and stops were posted.
        handler.sendMessage(message);
    }

    /**
     * Handles the automatic end of drawing with the same stop sequence as a manual stop. Here,
     * though, the zeroed write is queued before polling stops, and the canvas is not paused.
     */
    @Override
    public void onDrawEnd() {
        //结束绘画(自动)
        ib_write.setBackgroundResource(R.mipmap.locus_btn_play);
        isState = true;
        Message message = new Message();
        message.what = 1;
        message.arg1 = 0;
        message.arg2 = 0;
        handler.sendMessage(message);
        getPresenter().stoptrasonic();
    }

    /**
     * Shows a centred popup two thirds of the screen width wide, with a seek bar for the distance
     * setting. The seek bar holds the raw stored value and the label shows that value plus 10;
     * with no stored value it starts at 0 and shows 10. For example, dragging to 15 shows 25 and
     * stores 15 when the drag ends, and the next button press then sets the stop threshold to 25.
     */
    private void showSpeedDialog() {
        PopUtils popUtils = new PopUtils(getActivity(), R.layout.popwindow_finger_speed,
                ScreenUtils.getScreenWidth(getContext()) / 3 * 2, ViewGroup.LayoutParams.WRAP_CONTENT, getView(),
                Gravity.CENTER, 0, 0, new PopUtils.ClickListener() {
            @Override
            public void setUplistener(final PopUtils.PopBuilder builder) {
                TextView tv_csb = (TextView) builder.getView(R.id.tv_csb);
                SeekBar seekBar = (SeekBar) builder.getView(R.id.sb_csb);
                // Read fresh here rather than taken from the field, which is only updated on
                // button presses.
                int csb = MyPreference.getInstace(App.getContext()).getFingerInt("finger_csb");
                if (csb == -1) {
                    seekBar.setProgress(0);
                    tv_csb.setText(getResources().getString(R.string.finger_csb_text) + 10);
                } else {
                    seekBar.setProgress(csb);
                    tv_csb.setText(getResources().getString(R.string.finger_csb_text) + (csb + 10));
                }
                seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                        tv_csb.setText(getResources().getString(R.string.finger_csb_text) + String.valueOf(i + 10));
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // Saved only when the drag ends, not on each progress change.
                        MyPreference.getInstace(App.getContext()).putInt("finger_csb", seekBar.getProgress());
                    }
                });
                builder.getView(R.id.ib_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        builder.dismiss();
                    }
                });
            }
        });
        popUtils.getBuilder();
    }

    @Override
    public void onDrawStart() {

    }

    /**
     * Both message kinds write a joystick command built from arg1 and arg2 through the "write_key"
     * function. If that function is not registered, the exception is printed and the write is
     * skipped. Kind 2 is the obstacle stop, and it also shows the notice dialog and ends polling.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        FunctionManager.getInstance().invokeMethod("write_key", MeModule.buildJoystickWrite(msg.arg1, msg.arg2));
                    } catch (FunctionNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        FunctionManager.getInstance().invokeMethod("write_key", MeModule.buildJoystickWrite(msg.arg1, msg.arg2));
                    } catch (FunctionNotFoundException e) {
                        e.printStackTrace();
                    }
                    showDialog();
                    getPresenter().stoptrasonic();
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        // A pending obstacle stop is removed first so that its dialog is not shown during
        // teardown. The zeroed write it carried is still sent below as message 1.
        handler.removeMessages(2);
        dg_finger.pauseDraw();
        dg_finger.clear();
        dg_finger = null;
        Message message = new Message();
        message.what = 1;
        message.arg1 = 0;
        message.arg2 = 0;
        handler.sendMessage(message);
        getPresenter().stoptrasonic();
        getPresenter().sendResetCmd();
        super.onDestroy();
    }

    @Override
    public void getUltrasonicDistance(int distance) {
        Log.e("Finger distance", "=" + distance);
        // A reading equal to the shown distance (csb + 10) does not stop. The stop goes through
        // message 2, which also ends polling.
        if (distance < csb + 10) {
            //停止
            dg_finger.pauseDraw();
            ib_write.setBackgroundResource(R.mipmap.locus_btn_play);
            // Setting isState here makes onDrawMessage drop any values the DrawGroup still sends.
            isState = true;
            Message message = new Message();
            message.what = 2;
            message.arg1 = 0;
            message.arg2 = 0;
            handler.sendMessage(message);
        }
    }

    /**
     * Notice shown after an obstacle stop. Its button listener does nothing further.
     */
    private void showDialog() {
        new AlertDialog(getActivity()).init()
                .setTitle(getResources().getString(R.string.finger_notice))
                .setNegativeButton(getResources().getString(R.string.fight_got_it), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }

    /**
     * count 0 selects the reset notice and 1 the speed-setting notice, matching the two callers in
     * onClick.
     */
    private void showRunningDialog(int count) {
        int msg = 0;
        if (count == 0) {
            msg = R.string.finger_running_notice;
        } else if (count == 1) {
            msg = R.string.finger_running_notice2;
        }
        new AlertDialog(getActivity()).init()
                .setTitle(getResources().getString(msg))
                .setNegativeButton(getResources().getString(R.string.fight_got_it), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }

    /**
     * Asks the host to open HelpActivity with the pair "help" and "draw". The cast requires the
     * fragment to be hosted by a ManageModelActivity.
     */
    @Override
    public void onHelp() {
        ((ManageModelActivity) getActivity()).jumpNewActivity(HelpActivity.class, "help", "draw");
    }
}
