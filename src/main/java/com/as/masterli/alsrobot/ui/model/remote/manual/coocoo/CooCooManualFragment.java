/*
 * Runs a manual-control screen, turning touch input into presenter calls and presenter callbacks
 * into view updates. Joystick drags pass the current speed grade to the presenter; the grade is
 * read from shared preferences during setup, changed by the three grade buttons and saved back in
 * onDestroy. Each of five skill buttons starts its skill, then stays disabled while a three-second
 * countdown runs, and the countdown listener set in initContentView turns the skill off and
 * re-enables the button when time arrives. LED choices from a popup window, the buzzer button and
 * the ultrasonic toggle are forwarded to the presenter, which calls back into the ultrasonic
 * display and speed images.
 */
package com.as.masterli.alsrobot.ui.model.remote.manual.coocoo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.as.masterli.alsrobot.App;
import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.ui.help.HelpActivity;
import com.as.masterli.alsrobot.ui.model.remote.base.ManageModelActivity;
import com.as.masterli.alsrobot.ui.model.remote.base.ManageModelCommunicationStructFragment;
import com.as.masterli.alsrobot.ui.model.remote.manual.view.RGBSELECTLEDPopWindows;
import com.as.masterli.alsrobot.ui.model.remote.manual.view.TimerCountdownView;
import com.as.masterli.alsrobot.ui.model.remote.manual.zinnobot.ManualModel;
import com.as.masterli.alsrobot.utils.IsPadUtil;
import com.as.masterli.alsrobot.utils.SharedPreferencesUtils;
import com.as.masterli.alsrobot.utils.SoundPoolUtil;
import com.as.masterli.alsrobot.views.Joystick;
import com.as.masterli.alsrobot.views.JoystickListener;
import com.as.masterli.alsrobot.views.WaveView;

public class CooCooManualFragment
        extends ManageModelCommunicationStructFragment<CooCooManualView, CooCooManualPresenter>
        implements CooCooManualView, JoystickListener, RGBSELECTLEDPopWindows.CallBack {
    public static final String TAG = "CooCooManualFragment";
    /**
     * The three grade buttons; initGrade and the click handlers low, middle and hign give the
     * selected one its pressed image and the other two their selector backgrounds.
     */
    @BindView(R.id.ib_high)
    TextView ib_high;
    @BindView(R.id.ib_low)
    TextView ib_low;
    @BindView(R.id.ib_middle)
    TextView ib_middle;
    /**
     * Clicking this image opens the LED colour popup rather than changing any image here.
     */
    @BindView(R.id.iv_left_feed)
    ImageView iv_left_feed;
    /**
     * Both speed images are set only through speedFeeds with resource IDs chosen by the presenter.
     */
    @BindView(R.id.iv_left_speed)
    ImageView iv_left_speed;
    @BindView(R.id.iv_right_speed)
    ImageView iv_right_speed;
    @BindView(R.id.ib_buzzer)
    ImageButton ib_buzzer;
    @BindView(R.id.tv_skill1)
    TextView tv_skill1;
    @BindView(R.id.tv_skill2)
    TextView tv_skill2;
    @BindView(R.id.tv_skill3)
    TextView tv_skill3;
    @BindView(R.id.tv_skill4)
    TextView tv_skill4;
    @BindView(R.id.tv_skill5)
    TextView tv_skill5;
    @BindView(R.id.tv_ultrasonic)
    TextView tv_ultrasonic;
    @BindView(R.id.rl_border)
    RelativeLayout rl_border;
    @BindView(R.id.rl_ultrasonic)
    RelativeLayout rl_ultrasonic;
    @BindView(R.id.joystick)
    Joystick joystick;
    @BindView(R.id.wv)
    WaveView waveView;
    /**
     * Each countdown view is paired with the tv_skill text of the same number, which shows its
     * remaining time, and the fl_skill container of the same number, which is disabled while it
     * runs.
     */
    @BindView(R.id.tcv_skill1)
    TimerCountdownView tcv_skill1;
    @BindView(R.id.tcv_skill2)
    TimerCountdownView tcv_skill2;
    @BindView(R.id.tcv_skill3)
    TimerCountdownView tcv_skill3;
    @BindView(R.id.tcv_skill4)
    TimerCountdownView tcv_skill4;
    @BindView(R.id.tcv_skill5)
    TimerCountdownView tcv_skill5;

    @BindView(R.id.fl_skill1)
    FrameLayout fl_skill1;

    @BindView(R.id.fl_skill2)
    FrameLayout fl_skill2;

    @BindView(R.id.fl_skill3)
    FrameLayout fl_skill3;

    @BindView(R.id.fl_skill4)
    FrameLayout fl_skill4;

    @BindView(R.id.fl_skill5)
    FrameLayout fl_skill5;

    private Context mContext;
    /**
     * Built in initContentView with this fragment as its callback, so it exists before
     * onClickLeftLed can show it.
     */
    private RGBSELECTLEDPopWindows rgbselectledPopWindows;

    /**
     * Starts at MID_GRADE until initGrade replaces it with the saved value; it is sent with every
     * joystick drag.
     */
    int grade = ManualModel.MID_GRADE;

    @Override
    public CooCooManualPresenter createPresenter() {
        return new CooCooManualPresenter(getActivity());
    }

    @Override
    public int getContentView() {
        // Tablets get a separate layout; both layouts must hold every view bound above.
        if (IsPadUtil.isPad(getContext())) {
            return R.layout.fragment_coocoo_manual_pad;
        } else {
            return R.layout.fragment_coocoo_manual;
        }
    }

    @Override
    public void initContentView(View view) {
        // The popup's results come back through onCurrentColor, OnFlashLed, onBreathLed and
        // onStopLed.
        rgbselectledPopWindows = new RGBSELECTLEDPopWindows(getContext(), false, "CooCoo");
        rgbselectledPopWindows.setCallBack(this);
        mContext = getActivity();

        joystick.setJoystickListener(this);


        // onCountDown mirrors the remaining time into the skill text; onTimeArrive(true) switches
        // the skill off, hides the text and countdown, and re-enables the button so the skill can
        // fire again.
        tcv_skill1.addCountdownTimerListener(new TimerCountdownView.CountdownTimerListener() {
            @Override
            public void onCountDown(String time) {
                tv_skill1.setText(time);
            }

            @Override
            public void onTimeArrive(boolean Arrived) {
                if (Arrived) {
                    getPresenter().showSkill1(false);

                    tv_skill1.setVisibility(View.GONE);
                    tcv_skill1.setVisibility(View.GONE);
                    fl_skill1.setEnabled(true);
                } else {
                    tv_skill1.setVisibility(View.VISIBLE);
                }

            }
        });
        // Same countdown handling as skill 1, applied to skill 2.
        tcv_skill2.addCountdownTimerListener(new TimerCountdownView.CountdownTimerListener() {
            @Override
            public void onCountDown(String time) {
                tv_skill2.setText(time);
            }

            @Override
            public void onTimeArrive(boolean Arrived) {
                if (Arrived) {
                    getPresenter().showSkill2(false);

                    tv_skill2.setVisibility(View.GONE);
                    tcv_skill2.setVisibility(View.GONE);
                    fl_skill2.setEnabled(true);
                } else {
                    tv_skill2.setVisibility(View.VISIBLE);
                }
            }
        });
        // Same countdown handling as skill 1, applied to skill 3.
        tcv_skill3.addCountdownTimerListener(new TimerCountdownView.CountdownTimerListener() {
            @Override
            public void onCountDown(String time) {
                tv_skill3.setText(time);
            }

            @Override
            public void onTimeArrive(boolean Arrived) {
                if (Arrived) {
                    getPresenter().showSkill3(false);

                    tv_skill3.setVisibility(View.GONE);
                    tcv_skill3.setVisibility(View.GONE);
                    fl_skill3.setEnabled(true);
                } else {
                    tv_skill3.setVisibility(View.VISIBLE);
                }
            }
        });
        // Same countdown handling as skill 1, applied to skill 4.
        tcv_skill4.addCountdownTimerListener(new TimerCountdownView.CountdownTimerListener() {
            @Override
            public void onCountDown(String time) {
                tv_skill4.setText(time);
            }

            @Override
            public void onTimeArrive(boolean Arrived) {
                if (Arrived) {
                    getPresenter().showSkill4(false);

                    tv_skill4.setVisibility(View.GONE);
                    tcv_skill4.setVisibility(View.GONE);
                    fl_skill4.setEnabled(true);
                } else {
                    tv_skill4.setVisibility(View.VISIBLE);
                }
            }
        });
        // Same countdown handling as skill 1, applied to skill 5.
        tcv_skill5.addCountdownTimerListener(new TimerCountdownView.CountdownTimerListener() {
            @Override
            public void onCountDown(String time) {
                tv_skill5.setText(time);
            }

            @Override
            public void onTimeArrive(boolean Arrived) {
                if (Arrived) {
                    getPresenter().showSkill5(false);
                    tv_skill5.setVisibility(View.GONE);
                    tcv_skill5.setVisibility(View.GONE);
                    fl_skill5.setEnabled(true);
                } else {
                    tv_skill5.setVisibility(View.VISIBLE);
                }
            }
        });


        // Runs after the views are bound, because it sets backgrounds on the grade buttons.
        initGrade();
    }

    /**
     * Restores the saved grade and highlights its button; if the stored value matches none of the
     * three constants, grade keeps that value and the buttons keep their layout backgrounds.
     */
    private void initGrade() {
        grade = SharedPreferencesUtils.getGrade();
        if (grade == ManualModel.LOW_GRADE) {
            grade = ManualModel.LOW_GRADE;
            // Tablet layouts use the _pad images and selectors, phone layouts the plain ones.
            if (IsPadUtil.isPad(App.getContext())) {
                ib_low.setBackgroundResource(R.mipmap.low_press_pad);
                ib_middle.setBackgroundResource(R.drawable.middle_grade_selector_pad);
                ib_high.setBackgroundResource(R.drawable.high_grade_selector_pad);
            } else {
                ib_low.setBackgroundResource(R.mipmap.low_press);
                ib_middle.setBackgroundResource(R.drawable.middle_grade_selector);
                ib_high.setBackgroundResource(R.drawable.high_grade_selector);
            }
        } else if (grade == ManualModel.MID_GRADE) {
            grade = ManualModel.MID_GRADE;
            if (IsPadUtil.isPad(App.getContext())) {
                ib_low.setBackgroundResource(R.drawable.low_grade_selector_pad);
                ib_middle.setBackgroundResource(R.mipmap.middle_press_pad);
                ib_high.setBackgroundResource(R.drawable.high_grade_selector_pad);
            } else {
                ib_low.setBackgroundResource(R.drawable.low_grade_selector);
                ib_middle.setBackgroundResource(R.mipmap.middle_press);
                ib_high.setBackgroundResource(R.drawable.high_grade_selector);
            }
        } else if (grade == ManualModel.TOP_GRADE) {
            grade = ManualModel.TOP_GRADE;
            if (IsPadUtil.isPad(App.getContext())) {
                ib_low.setBackgroundResource(R.drawable.low_grade_selector_pad);
                ib_middle.setBackgroundResource(R.drawable.middle_grade_selector_pad);
                ib_high.setBackgroundResource(R.mipmap.high_press_pad);
            } else {
                ib_low.setBackgroundResource(R.drawable.low_grade_selector);
                ib_middle.setBackgroundResource(R.drawable.middle_grade_selector);
                ib_high.setBackgroundResource(R.mipmap.high_press);
            }
        }
    }

    /**
     * Plays the click sound, starts skill 1, then shows a three-second countdown; the button stays
     * disabled until the countdown listener re-enables it, so the skill cannot be triggered twice
     * at once.
     */
    @OnClick(R.id.fl_skill1)
    public void onClickFl_skill1() {
        SoundPoolUtil.getInstance(getContext()).play(SoundPoolUtil.SOUND_PIU);
        getPresenter().showSkill1(true);
        tcv_skill1.setVisibility(View.VISIBLE);
        // The three-second duration is set before updateView is called.
        tcv_skill1.setSecondsTime(3);
        tcv_skill1.updateView();
        fl_skill1.setEnabled(false);
    }

    /**
     * Same sequence as skill 1 for skill 2.
     */
    @OnClick(R.id.fl_skill2)
    public void onClickFl_skill2() {
        SoundPoolUtil.getInstance(getContext()).play(SoundPoolUtil.SOUND_PIU);
        getPresenter().showSkill2(true);

        tcv_skill2.setVisibility(View.VISIBLE);
        tcv_skill2.setSecondsTime(3);
        tcv_skill2.updateView();
        fl_skill2.setEnabled(false);

    }

    /**
     * Same sequence as skill 1 for skill 3.
     */
    @OnClick(R.id.fl_skill3)
    public void onClickFl_skill3() {
        SoundPoolUtil.getInstance(getContext()).play(SoundPoolUtil.SOUND_PIU);
        getPresenter().showSkill3(true);

        tcv_skill3.setVisibility(View.VISIBLE);
        tcv_skill3.setSecondsTime(3);
        tcv_skill3.updateView();
        fl_skill3.setEnabled(false);
    }

    /**
     * Same sequence as skill 1 for skill 4.
     */
    @OnClick(R.id.fl_skill4)
    public void onClikcFl_skill4() {
        SoundPoolUtil.getInstance(getContext()).play(SoundPoolUtil.SOUND_PIU);
        getPresenter().showSkill4(true);

        tcv_skill4.setVisibility(View.VISIBLE);
        tcv_skill4.setSecondsTime(3);
        tcv_skill4.updateView();
        fl_skill4.setEnabled(false);
    }


    /**
     * Same sequence as skill 1 for skill 5.
     */
    @OnClick(R.id.fl_skill5)
    public void onClikcFl_skill5() {
        SoundPoolUtil.getInstance(getContext()).play(SoundPoolUtil.SOUND_PIU);
        getPresenter().showSkill5(true);

        tcv_skill5.setVisibility(View.VISIBLE);
        tcv_skill5.setSecondsTime(3);
        tcv_skill5.updateView();
        fl_skill5.setEnabled(false);
    }

    /**
     * Touching the joystick sends nothing; the presenter first hears of it on the next drag.
     */
    @Override
    public void onDown() {

    }

    @Override
    public void onDrag(float degrees, float offset) {
        // The grade travels with each drag, so a grade change takes effect from the next move
        // without restarting anything.
        getPresenter().onDrag(degrees, offset, grade);
    }

    @Override
    public void onUp() {
        // Releasing the joystick is passed on so the presenter can end the drag.
        getPresenter().onUp();
    }

    /**
     * Presenter callback; both images are replaced together on every call.
     */
    @Override
    public void speedFeeds(int leftRes, int rightRes) {
        iv_left_speed.setImageResource(leftRes);
        iv_right_speed.setImageResource(rightRes);
    }

    /**
     * Asks the presenter to toggle ultrasonic ranging; startUltrasonic and stopUltrasonic are the
     * view callbacks for the two states.
     */
    @OnClick(R.id.rl_ultrasonic)
    public void changeUltrasonic() {
        getPresenter().turnUltrasonic();
    }


    @Override
    public void startUltrasonic() {
        rl_ultrasonic.setBackgroundResource(R.mipmap.manual_mode_btn_ultrasonic_open);
        // Initial text with a larger font, replaced by the first notifyUltrasonic call.
        tv_ultrasonic.setText("29CM");
        tv_ultrasonic.setTextSize(24);
        tv_ultrasonic.setTextColor(getResources().getColor(R.color.ultrasonic_on_color));

        // The wave view is fully configured before start is called.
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
        // Restores the idle background, label, smaller font and colour, and stops the wave
        // animation.
        rl_ultrasonic.setBackgroundResource(R.mipmap.manual_mode_btn_ultrasonic_close);
        tv_ultrasonic.setText("超声波测距");
        tv_ultrasonic.setTextSize(18);
        tv_ultrasonic.setTextColor(getResources().getColor(R.color.ultrasonic_off_color));
        waveView.stop();
    }

    /**
     * Posting to the text view runs the update on the UI thread, so this may be called from
     * another thread; a distance of 42 shows as "42cm".
     */
    @Override
    public void notifyUltrasonic(final int distance) {
        final String dis = String.valueOf(distance);

        tv_ultrasonic.post(new Runnable() {
            @Override
            public void run() {
                tv_ultrasonic.setText(dis + "cm");
            }
        });
    }


    /**
     * No buzzer state is shown; the buzzer button goes straight to openMusic instead.
     */
    @Override
    public void openBuzzer() {

    }

    /**
     * Left empty, like openBuzzer; nothing on this screen changes when the buzzer closes.
     */
    @Override
    public void closeBuzzer() {

    }

    /**
     * Plays the click sound and asks the presenter to start music.
     */
    @OnClick(R.id.ib_buzzer)
    public void onClickBuzzer() {
        SoundPoolUtil.getInstance(getContext()).play(SoundPoolUtil.SOUND_PIU);
        getPresenter().openMusic();
    }

    /**
     * A layout is inflated on each click only to serve as the anchor for showAtLocation; the popup
     * appears centred with no offset.
     */
    @OnClick(R.id.iv_left_feed)
    public void onClickLeftLed() {
        SoundPoolUtil.getInstance(getContext()).play(SoundPoolUtil.SOUND_PIU);
        if (IsPadUtil.isPad(App.getContext())) {
            rgbselectledPopWindows.showAtLocation(getLayoutInflater().inflate(R.layout.fragment_manual_pad, null),
                    Gravity.CENTER, 0, 0);
        } else {
            rgbselectledPopWindows.showAtLocation(getLayoutInflater().inflate(R.layout.fragment_manual, null),
                    Gravity.CENTER, 0, 0);
        }
    }

    /**
     * isSwitch is ignored; only the colour string reaches the presenter.
     */
    @Override
    public void onCurrentColor(boolean isSwitch, String currentColorString) {
        getPresenter().onLedChange(currentColorString);
    }

    /**
     * Forwards the popup's flash request to the presenter.
     */
    @Override
    public void OnFlashLed() {
        getPresenter().flashLed();
    }

    /**
     * Forwards the breathing effect with the selected colour string.
     */
    @Override
    public void onBreathLed(String currentColorString) {
        getPresenter().breathLed(currentColorString);
    }

    /**
     * Forwards the popup's stop request to the presenter.
     */
    @Override
    public void onStopLed() {
        getPresenter().stopLed();
    }

    /**
     * Saves the grade so the next initGrade restores it; outside debug builds the reset command is
     * sent before the presenter is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        SharedPreferencesUtils.setGrade(grade);
        if (!IsPadUtil.isDebug()) {
            getPresenter().sendResetCmd();
            getPresenter().onDestroy();
        }
    }

    /**
     * Casts the host to ManageModelActivity, so this fragment must live in one; the help screen
     * receives the key "help" with the value "coocoo_drive".
     */
    @Override
    public void onHelp() {
        Log.i(TAG, "onHelp: ");
        ((ManageModelActivity)getActivity()).jumpNewActivity(HelpActivity.class,"help","coocoo_drive");
    }


    /**
     * Selects the low grade and highlights its button; the next drag uses it and onDestroy saves
     * it.
     */
    @OnClick(R.id.ib_low)
    public void low() {
        grade = ManualModel.LOW_GRADE;
        if (IsPadUtil.isPad(App.getContext())) {
            ib_low.setBackgroundResource(R.mipmap.low_press_pad);
            ib_middle.setBackgroundResource(R.drawable.middle_grade_selector_pad);
            ib_high.setBackgroundResource(R.drawable.high_grade_selector_pad);
        } else {
            ib_low.setBackgroundResource(R.mipmap.low_press);
            ib_middle.setBackgroundResource(R.drawable.middle_grade_selector);
            ib_high.setBackgroundResource(R.drawable.high_grade_selector);
        }
        SoundPoolUtil.getInstance(getContext()).play(SoundPoolUtil.SOUND_PIU);
    }

    /**
     * Selects the middle grade; the button images are set before the grade, unlike in low, which
     * changes nothing because both run in the same click.
     */
    @OnClick(R.id.ib_middle)
    public void middle() {
        if (IsPadUtil.isPad(App.getContext())) {
            ib_low.setBackgroundResource(R.drawable.low_grade_selector_pad);
            ib_middle.setBackgroundResource(R.mipmap.middle_press_pad);
            ib_high.setBackgroundResource(R.drawable.high_grade_selector_pad);
        } else {
            ib_low.setBackgroundResource(R.drawable.low_grade_selector);
            ib_middle.setBackgroundResource(R.mipmap.middle_press);
            ib_high.setBackgroundResource(R.drawable.high_grade_selector);
        }
        grade = ManualModel.MID_GRADE;
        SoundPoolUtil.getInstance(getContext()).play(SoundPoolUtil.SOUND_PIU);

    }

    @OnClick(R.id.ib_high)
    public void hign() {
        if (IsPadUtil.isPad(App.getContext())) {
            ib_low.setBackgroundResource(R.drawable.low_grade_selector_pad);
            ib_middle.setBackgroundResource(R.drawable.middle_grade_selector_pad);
            ib_high.setBackgroundResource(R.mipmap.high_press_pad);
        } else {
            ib_low.setBackgroundResource(R.drawable.low_grade_selector);
            ib_middle.setBackgroundResource(R.drawable.middle_grade_selector);
            ib_high.setBackgroundResource(R.mipmap.high_press);
        }
        grade = ManualModel.TOP_GRADE;
        SoundPoolUtil.getInstance(getContext()).play(SoundPoolUtil.SOUND_PIU);

    }
}
