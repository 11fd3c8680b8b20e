/*
 * Drives the robot so that it holds a chosen distance from an object in front of its ultrasonic
 * sensor. Turning the toggle on asks the presenter to start distance polling. Each reading comes
 * back through notifyUltrasonic, which compares it with the seek-bar target and sends equal motor
 * speeds through magicRun. The three grade buttons set the speed magnitude, and at start that
 * grade is restored from shared preferences. Destroying the fragment sends a reset command and
 * stops polling.
 */
package com.as.masterli.alsrobot.ui.model.remote.magic_hand;

import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.as.masterli.alsrobot.App;
import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.module.MeModule;
import com.as.masterli.alsrobot.struct.FunctionManager;
import com.as.masterli.alsrobot.struct.FunctionNotFoundException;
import com.as.masterli.alsrobot.ui.help.HelpActivity;
import com.as.masterli.alsrobot.ui.model.remote.base.ManageModelActivity;
import com.as.masterli.alsrobot.ui.model.remote.base.ManageModelCommunicationStructFragment;
import com.as.masterli.alsrobot.ui.model.remote.manual.zinnobot.ManualModel;
import com.as.masterli.alsrobot.utils.IsPadUtil;
import com.as.masterli.alsrobot.utils.SharedPreferencesUtils;
import com.as.masterli.alsrobot.utils.SoundPoolUtil;
import com.bumptech.glide.Glide;

public class MagicFragment extends ManageModelCommunicationStructFragment<MagicView, MagicPresenter> implements MagicView,ToggleButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.tb_trailing_magic)
    ToggleButton tb_trailing;
    @BindView(R.id.iv_robot)
    ImageView iv_robot;
    @BindView(R.id.my_seekbar)
    SeekBar my_seekbar;
    @BindView(R.id.tv_scope_value)
    TextView tv_scope_value;
    @BindView(R.id.ib_low)
    TextView ib_low;
    @BindView(R.id.ib_middle)
    TextView ib_middle;
    @BindView(R.id.ib_high)
    TextView ib_high;

    /**
     * Selected speed grade. The grade handlers and initGrade keep it in step with currentSpeed:
     * low 100, middle 155, top 205.
     */
    int grade= ManualModel.MID_GRADE;
    /**
     * Target distance in cm, equal to seek-bar progress plus 10. The default 30 matches a progress
     * of 20 and is used until the bar first reports a change.
     */
    int currentProgress = 30;
    /**
     * Speed magnitude sent for the current grade. The default 155 matches MID_GRADE, which is the
     * starting grade.
     */
    int currentSpeed = 155;
    int lastAction=-1;
    long time=0;
    long lastClickTime3 = 0;
    @Override
    public MagicPresenter createPresenter() {
        return new MagicPresenter(getActivity());
    }

    @Override
    public int getContentView() {
        // Tablets get their own layout, and the grade handlers make the same check to pick the
        // tablet button drawables.
        if(IsPadUtil.isPad(App.getContext())){
            return R.layout.fragment_magic_pad;
        }else{
            return R.layout.fragment_magic;
        }
    }

    @Override
    public void initContentView(View view) {
        tb_trailing.setOnCheckedChangeListener(this);
        my_seekbar.setOnSeekBarChangeListener(this);
        initGrade();
    }

    /**
     * Restores the saved grade, gives its button the pressed image and gives the other two their
     * selectors. If the saved value is none of the three grades, grade keeps that value,
     * currentSpeed keeps its current value and no background changes.
     */
    private void initGrade() {
        grade = SharedPreferencesUtils.getGrade();
        if (grade == ManualModel.LOW_GRADE) {
            grade = ManualModel.LOW_GRADE;
            if(IsPadUtil.isPad(App.getContext())){
                ib_low.setBackgroundResource(R.mipmap.low_press_pad);
                ib_middle.setBackgroundResource(R.drawable.middle_grade_selector_pad);
                ib_high.setBackgroundResource(R.drawable.high_grade_selector_pad);
            }else{
                ib_low.setBackgroundResource(R.mipmap.low_press);
                ib_middle.setBackgroundResource(R.drawable.middle_grade_selector);
                ib_high.setBackgroundResource(R.drawable.high_grade_selector);
            }
            currentSpeed = 100;
        } else if (grade == ManualModel.MID_GRADE) {
            grade = ManualModel.MID_GRADE;
            if(IsPadUtil.isPad(App.getContext())){
                ib_low.setBackgroundResource(R.drawable.low_grade_selector_pad);
                ib_middle.setBackgroundResource(R.mipmap.middle_press_pad);
                ib_high.setBackgroundResource(R.drawable.high_grade_selector_pad);
            }else {
                ib_low.setBackgroundResource(R.drawable.low_grade_selector);
                ib_middle.setBackgroundResource(R.mipmap.middle_press);
                ib_high.setBackgroundResource(R.drawable.high_grade_selector);
            }
            currentSpeed = 155;
        } else if (grade == ManualModel.TOP_GRADE) {
            grade = ManualModel.TOP_GRADE;
            if(IsPadUtil.isPad(App.getContext())){
                ib_low.setBackgroundResource(R.drawable.low_grade_selector_pad);
                ib_middle.setBackgroundResource(R.drawable.middle_grade_selector_pad);
                ib_high.setBackgroundResource(R.mipmap.high_press_pad);
            }else {
                ib_low.setBackgroundResource(R.drawable.low_grade_selector);
                ib_middle.setBackgroundResource(R.drawable.middle_grade_selector);
                ib_high.setBackgroundResource(R.mipmap.high_press);
            }
            currentSpeed = 205;
        }
    }

    @Override
    public void startUltrasonic() {
    }

    @Override
    public void stopUltrasonic() {
    }

    /**
     * Runs for each distance reading the presenter forwards from the sensor. Readings within 8 cm
     * of currentProgress send zero speed. Outside that band both values get the same speed:
     * positive when the reading is above the band and negative when it is below.
     */
    @Override
    public void notifyUltrasonic(final int distance) {
        String.valueOf(distance);
        // Posting through the view runs the decision on the main thread, where the click and seek
        // handlers write grade, currentSpeed and currentProgress.
        tv_scope_value.post(new Runnable() {
            @Override
            public void run() {
                time = System.currentTimeMillis();
                // Example with currentProgress 30: a reading of 40 exceeds 38 by 2, which is under
                // 10, so top grade sends 155 instead of 205 while other grades send full speed. A
                // reading of 50 exceeds it by 12, so every grade sends full speed.
                if(distance>currentProgress+8){
                    lastAction = 0;
                    if((distance-(currentProgress+8))<10){
                        if(grade == ManualModel.TOP_GRADE){
                            magicRun(currentSpeed-50,currentSpeed-50);
                        }else{
                            magicRun(currentSpeed,currentSpeed);
                        }
                    }else{
                        magicRun(currentSpeed,currentSpeed);
                    }
                    lastClickTime3 = time;
                }else if(distance<currentProgress-8){
                    lastAction = 1;
                    if((distance-(currentProgress-8))>-10){
                        if(grade == ManualModel.TOP_GRADE){
                            magicRun(-currentSpeed+50,-currentSpeed+50);
                        }else{
                            magicRun(-currentSpeed,-currentSpeed);
                        }
                    }else{
                        magicRun(-currentSpeed,-currentSpeed);
                    }
                    lastClickTime3 = time;
                }else{
                    lastAction=2;
                    magicRun(0,0);
                }
            }
        });
    }
    /**
     * Sends one joystick command with the two speeds through the shared function manager. If no
     * write_key function is found, the stack trace is printed and the command is dropped.
     */
    private void magicRun(int m1Speed,int m2Speed){
        try {
            FunctionManager.getInstance().invokeMethod("write_key", MeModule.buildJoystickWrite(m1Speed,m2Speed));
        } catch (FunctionNotFoundException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        lastAction=-1;
        if (isChecked) {
            Glide.with(this).load(R.mipmap.img_magic_hand_gif).into(iv_robot);
        } else {
            Glide.with(this).load(R.mipmap.img_magic_hand).into(iv_robot);
            magicRun(0,0);
        }
        SoundPoolUtil.getInstance(getContext()).play(SoundPoolUtil.SOUND_PIU);
        getPresenter().turnUltrasonic(isChecked);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getPresenter().sendResetCmd();
        getPresenter().onDestroy();
        tb_trailing.setChecked(false);
    }
    @Override
    public void onHelp() {
        ((ManageModelActivity) getActivity()).jumpNewActivity(HelpActivity.class, "help", "magic");
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Log.e("progress=","" + progress);
        currentProgress = progress+10;
        tv_scope_value.setText(currentProgress + "~" + (currentProgress + 10) + "cm");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Each grade handler sets grade and speed together, highlights its own button and plays the
     * click sound. None of them writes the choice to preferences.
     */
    @OnClick(R.id.ib_low)
    public void low() {
        grade=ManualModel.LOW_GRADE;
        currentSpeed=100;
        if(IsPadUtil.isPad(App.getContext())){
            ib_low.setBackgroundResource(R.mipmap.low_press_pad);
            ib_middle.setBackgroundResource(R.drawable.middle_grade_selector_pad);
            ib_high.setBackgroundResource(R.drawable.high_grade_selector_pad);
        }else{
            ib_low.setBackgroundResource(R.mipmap.low_press);
            ib_middle.setBackgroundResource(R.drawable.middle_grade_selector);
            ib_high.setBackgroundResource(R.drawable.high_grade_selector);
        }
        SoundPoolUtil.getInstance(App.getContext()).play(SoundPoolUtil.SOUND_PIU);
    }

    /**
     * Middle grade uses speed 155, the same as the field defaults.
     */
    @OnClick(R.id.ib_middle)
    public void middle(){
        if(IsPadUtil.isPad(App.getContext())){
            ib_low.setBackgroundResource(R.drawable.low_grade_selector_pad);
            ib_middle.setBackgroundResource(R.mipmap.middle_press_pad);
            ib_high.setBackgroundResource(R.drawable.high_grade_selector_pad);
        }else{
            ib_low.setBackgroundResource(R.drawable.low_grade_selector);
            ib_middle.setBackgroundResource(R.mipmap.middle_press);
            ib_high.setBackgroundResource(R.drawable.high_grade_selector);
        }
        grade=ManualModel.MID_GRADE;
        currentSpeed=155;
        SoundPoolUtil.getInstance(App.getContext()).play(SoundPoolUtil.SOUND_PIU);
    }

    /**
     * Top grade uses speed 205. At this grade, readings within 10 cm outside the hold band get a
     * speed 50 lower.
     */
    @OnClick(R.id.ib_high)
    public void hign(){
        if(IsPadUtil.isPad(App.getContext())){
            ib_low.setBackgroundResource(R.drawable.low_grade_selector_pad);
            ib_middle.setBackgroundResource(R.drawable.middle_grade_selector_pad);
            ib_high.setBackgroundResource(R.mipmap.high_press_pad);
        }else{
            ib_low.setBackgroundResource(R.drawable.low_grade_selector);
            ib_middle.setBackgroundResource(R.drawable.middle_grade_selector);
            ib_high.setBackgroundResource(R.mipmap.high_press);
        }
        grade=ManualModel.TOP_GRADE;
        currentSpeed=205;
        SoundPoolUtil.getInstance(App.getContext()).play(SoundPoolUtil.SOUND_PIU);
    }
}
