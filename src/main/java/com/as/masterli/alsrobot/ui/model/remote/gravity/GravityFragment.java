/*
 * Hosts the gravity remote screen. On start it shows the robot image and a notice dialog whose OK
 * button starts the mode through GravityPresenter, which later calls changeGravityView to swap the
 * images. Three grade buttons store a low, middle or top grade in SharedPreferences and mark the
 * chosen button with a pressed image, giving the others their selectors. initGrade restores that
 * marking from the stored value each time the view is created. On destroy, the presenter sends a
 * reset and is then torn down.
 */
package com.as.masterli.alsrobot.ui.model.remote.gravity;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.hubert.guide.util.ScreenUtils;
import com.as.masterli.alsrobot.App;
import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.ui.help.HelpActivity;
import com.as.masterli.alsrobot.ui.model.remote.base.ManageModelActivity;
import com.as.masterli.alsrobot.ui.model.remote.base.ManageModelCommunicationStructFragment;
import com.as.masterli.alsrobot.ui.model.remote.manual.zinnobot.ManualModel;
import com.as.masterli.alsrobot.utils.IsPadUtil;
import com.as.masterli.alsrobot.utils.SharedPreferencesUtils;
import com.as.masterli.alsrobot.utils.SoundPoolUtil;

public class GravityFragment extends ManageModelCommunicationStructFragment<GravityView, GravityPresenter>
        implements GravityView {
    @BindView(R.id.iv_gravity)
    ImageView iv_gravity;
    @BindView(R.id.iv_robot)
    ImageView iv_robot;
    @BindView(R.id.ib_low)
    TextView ib_low;
    @BindView(R.id.ib_middle)
    TextView ib_middle;
    @BindView(R.id.ib_high)
    TextView ib_high;

    /**
     * Holds MID_GRADE only until initGrade replaces it with the stored grade.
     */
    int grade = ManualModel.MID_GRADE;

    @Override
    public GravityPresenter createPresenter() {
        return new GravityPresenter(getActivity());
    }

    @Override
    public int getContentView() {
        // Chooses the pad layout when IsPadUtil reports a pad, otherwise the phone layout.
        if (IsPadUtil.isPad(getContext())) {
            return R.layout.fragment_gravity_pad;
        } else {
            return R.layout.fragment_gravity;
        }
    }
    @Override
    public void initContentView(View view) {
        // Shows the centred robot image before any presenter update arrives.
        iv_robot.setImageResource(R.mipmap.gravity_img_centre1);
        // Posting runs the dialog only once the view is attached, not while the fragment is still
        // building its view.
        iv_robot.post(new Runnable() {
            @Override
            public void run() {
                showDialog();
            }
        });
        initGrade();
    }

    private void initGrade() {
        // If the stored value matches none of the three grades, no background is changed and grade
        // keeps that stored value.
        grade = SharedPreferencesUtils.getGrade();
        // Each branch gives the chosen button its pressed mipmap and the other two their
        // selectors, in pad or phone versions, matching what low, middle and hign set on click.
        if (grade == ManualModel.LOW_GRADE){
            grade = ManualModel.LOW_GRADE;
            if (IsPadUtil.isPad(App.getContext())) {
                ib_low.setBackgroundResource(R.mipmap.low_press_pad);
                ib_middle.setBackgroundResource(R.drawable.middle_grade_selector_pad);
                ib_high.setBackgroundResource(R.drawable.high_grade_selector_pad);
            }else {
                ib_low.setBackgroundResource(R.mipmap.low_press);
                ib_middle.setBackgroundResource(R.drawable.middle_grade_selector);
                ib_high.setBackgroundResource(R.drawable.high_grade_selector);
            }
        }else if (grade == ManualModel.MID_GRADE){
            grade = ManualModel.MID_GRADE;
            if (IsPadUtil.isPad(App.getContext())) {
                ib_low.setBackgroundResource(R.drawable.low_grade_selector_pad);
                ib_middle.setBackgroundResource(R.mipmap.middle_press_pad);
                ib_high.setBackgroundResource(R.drawable.high_grade_selector_pad);
            }else {
                ib_low.setBackgroundResource(R.drawable.low_grade_selector);
                ib_middle.setBackgroundResource(R.mipmap.middle_press);
                ib_high.setBackgroundResource(R.drawable.high_grade_selector);
            }
        }else if (grade == ManualModel.TOP_GRADE){
            grade = ManualModel.TOP_GRADE;
            if (IsPadUtil.isPad(App.getContext())) {
                ib_low.setBackgroundResource(R.drawable.low_grade_selector_pad);
                ib_middle.setBackgroundResource(R.drawable.middle_grade_selector_pad);
                ib_high.setBackgroundResource(R.mipmap.high_press_pad);
            }else{
                ib_low.setBackgroundResource(R.drawable.low_grade_selector);
                ib_middle.setBackgroundResource(R.drawable.middle_grade_selector);
                ib_high.setBackgroundResource(R.mipmap.high_press);
            }
        }
    }
    private void showDialog() {
        // Inflated without a parent because the dialog attaches it through setView.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.popwindow_gravity_notice, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setView(rootView)
                .create();
        // A fully transparent window background, so only the inflated layout is visible.
        dialog.getWindow().setBackgroundDrawable( new ColorDrawable(0x00000000));
        TextView tv_ok = (TextView) rootView.findViewById(R.id.tv_ok);
        // The mode starts only when OK is tapped. Because the dialog is not cancelable, back or
        // outside taps cannot close it without starting the mode.
        tv_ok.setOnClickListener((v) -> {
            getPresenter().startMode();
            dialog.dismiss();

        });
        dialog.setCancelable(false);
        dialog.show();
        // Width is two thirds of the screen in integer math, set after show(). For example, 1080
        // px gives 1080/3*2 = 720, and 1000 px gives 333*2 = 666.
        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth(getContext())/3*2, WindowManager.LayoutParams.WRAP_CONTENT);

    }
    /**
     * Called by the presenter with one image resource for iv_gravity and one for iv_robot.
     */
    @Override
    public void changeGravityView(int gravityRes, int robotRes) {
        iv_gravity.setImageResource(gravityRes);
        iv_robot.setImageResource(robotRes);
    }

    /**
     * The reset is sent before presenter.onDestroy, while the presenter is still usable.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getPresenter().sendResetCmd();
        getPresenter().onDestroy();
    }

    /**
     * The cast requires the host activity to be a ManageModelActivity; it passes "help" and
     * "gravity" along with HelpActivity.
     */
    @Override
    public void onHelp() {
        ((ManageModelActivity)getActivity()).jumpNewActivity(HelpActivity.class, "help", "gravity");
    }

    /**
     * Stores LOW_GRADE first so the choice persists to the next visit. It then repaints all three
     * buttons so exactly one shows pressed, and plays the click sound.
     */
    @OnClick(R.id.ib_low)
    public void low(){
        grade = ManualModel.LOW_GRADE;
        SharedPreferencesUtils.setGrade(ManualModel.LOW_GRADE);
        if (IsPadUtil.isPad(App.getContext())) {
            ib_low.setBackgroundResource(R.mipmap.low_press_pad);
            ib_middle.setBackgroundResource(R.drawable.middle_grade_selector_pad);
            ib_high.setBackgroundResource(R.drawable.high_grade_selector_pad);
        }else {
            ib_low.setBackgroundResource(R.mipmap.low_press);
            ib_middle.setBackgroundResource(R.drawable.middle_grade_selector);
            ib_high.setBackgroundResource(R.drawable.high_grade_selector);
        }
        SoundPoolUtil.getInstance(getContext()).play(SoundPoolUtil.SOUND_PIU);
    }

    /**
     * Same as low but for MID_GRADE; here the field is set after the repaint, which gives the same
     * end state.
     */
    @OnClick(R.id.ib_middle)
    public void middle(){
        SharedPreferencesUtils.setGrade(ManualModel.MID_GRADE);
        if (IsPadUtil.isPad(App.getContext())) {
            ib_low.setBackgroundResource(R.drawable.low_grade_selector_pad);
            ib_middle.setBackgroundResource(R.mipmap.middle_press_pad);
            ib_high.setBackgroundResource(R.drawable.high_grade_selector_pad);
        }else {
            ib_low.setBackgroundResource(R.drawable.low_grade_selector);
            ib_middle.setBackgroundResource(R.mipmap.middle_press);
            ib_high.setBackgroundResource(R.drawable.high_grade_selector);
        }
        grade = ManualModel.MID_GRADE;
        SoundPoolUtil.getInstance(getContext()).play(SoundPoolUtil.SOUND_PIU);
    }

    /**
     * Same as low but for TOP_GRADE; it is bound to ib_high by the binding class.
     */
    @OnClick(R.id.ib_high)
    public void hign(){
        SharedPreferencesUtils.setGrade(ManualModel.TOP_GRADE);
        if (IsPadUtil.isPad(App.getContext())) {
            ib_low.setBackgroundResource(R.drawable.low_grade_selector_pad);
            ib_middle.setBackgroundResource(R.drawable.middle_grade_selector_pad);
            ib_high.setBackgroundResource(R.mipmap.high_press_pad);
        }else {
            ib_low.setBackgroundResource(R.drawable.low_grade_selector);
            ib_middle.setBackgroundResource(R.drawable.middle_grade_selector);
            ib_high.setBackgroundResource(R.mipmap.high_press);
        }
        grade = ManualModel.TOP_GRADE;
        SoundPoolUtil.getInstance(getContext()).play(SoundPoolUtil.SOUND_PIU);
    }

}
