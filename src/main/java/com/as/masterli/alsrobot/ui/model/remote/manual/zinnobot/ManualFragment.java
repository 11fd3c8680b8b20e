/*
 * Serves as the view for a manual robot-control screen: it forwards joystick drags, speed-bar
 * progress, buzzer presses, ultrasonic toggles and LED colour picks to a ManualPresenter, and
 * shows what the presenter reports back (speed images, ultrasonic on/off state, distance
 * readings). Views are bound by annotation, and initContentView then attaches the listeners and
 * pop-up callbacks. A left colour pick is sent to the presenter at once. A right pick is stored in
 * a field and sent 210 ms later by a Runnable on a shared Handler. onDestroy cancels that pending
 * send.
 */
package com.as.masterli.alsrobot.ui.model.remote.manual.zinnobot;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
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
import com.as.masterli.alsrobot.ui.model.remote.manual.view.RGBLEDPopWindows;
import com.as.masterli.alsrobot.ui.model.remote.manual.view.RGBSELECTLEDPopWindows;
import com.as.masterli.alsrobot.utils.IsPadUtil;
import com.as.masterli.alsrobot.utils.SoundPoolUtil;
import com.as.masterli.alsrobot.views.Joystick;
import com.as.masterli.alsrobot.views.JoystickListener;
import com.as.masterli.alsrobot.views.WaveView;

public class ManualFragment extends
  ManageModelCommunicationStructFragment<ManualView, ManualPresenter> implements
  ManualView, JoystickListener, SeekBar.OnSeekBarChangeListener, RGBLEDPopWindows.CallBack, RGBSELECTLEDPopWindows.CallBack, View.OnTouchListener {

  @BindView(R.id.joystick_zinnbot)
  Joystick joystick;
  
  @BindView(R.id.iv_left_speed)
  ImageView iv_left_speed;

  @BindView(R.id.iv_right_speed)
  ImageView iv_right_speed;

  @BindView(R.id.iv_left_feed)
  ImageView iv_left_feed;
  
  @BindView(R.id.my_seekbar_zinnbot)
  SeekBar my_seekbar;

  @BindView(R.id.rl_ultrasonic)
  RelativeLayout rl_ultrasonic;

  @BindView(R.id.tv_ultrasonic)
  TextView tv_ultrasonic;

  @BindView(R.id.ib_buzzer)
  ImageButton ib_buzzer;

  @BindView(R.id.wv)
  WaveView waveView;

  @BindView(R.id.rl_border)
  RelativeLayout rl_border;

  @BindView(R.id.ib_select_led)
  ImageButton ib_select_led;

  /**
   * Two colour pickers built with true and false as the second argument; both report back through
   * onCurrentColor.
   */
  private RGBLEDPopWindows leftRgbledPopWindows;
  private RGBLEDPopWindows rightRgbledPopWindows;

  private RGBSELECTLEDPopWindows rgbselectledPopWindows;

  /**
   * Latest colour from the non-left branch of onCurrentColor, read only when the delayed runnable
   * fires.
   */
  String currentColor;
  
  /**
   * A no-argument Handler binds to the Looper of the thread that constructs the fragment, so the
   * runnable runs on that thread.
   */
  Handler handler = new Handler();
  // Sends the right LED color after a short delay
  Runnable runnable = new Runnable() {
    @Override
    public void run() {
      getPresenter().onLedChange(2, currentColor);
    }
  };

  @Override
  public ManualPresenter createPresenter() {
    return new ManualPresenter(getActivity());
  }

  @Override
  public int getContentView() {
    // Tablet devices get a separate layout; everything else uses the phone layout.
    if (IsPadUtil.isPad(App.getContext())) {
      return R.layout.fragment_manual_pad;
    } else {
      return R.layout.fragment_manual;
    }
  }

  @Override
  public void initContentView(View view) {
    // Pop-ups need a Context, so they are created here rather than as field initialisers.
    // Callbacks are registered before any user can open them.
    leftRgbledPopWindows = new RGBLEDPopWindows(getContext(), true);
    rightRgbledPopWindows = new RGBLEDPopWindows(getContext(), false);

    rgbselectledPopWindows = new RGBSELECTLEDPopWindows(getContext(), false, "zinnobot");

    leftRgbledPopWindows.setCallBack(this);
    rightRgbledPopWindows.setCallBack(this);

    rgbselectledPopWindows.setCallBack(this);

    joystick.setJoystickListener(this);
    my_seekbar.setOnSeekBarChangeListener(this);

    // The buzzer uses raw touch events instead of a click, so the sound can last as long as the
    // finger stays down.
    ib_buzzer.setOnTouchListener(this);
  }

  @Override
  public void onDrag(float degrees, float offset) {
    // Angle and offset go to the presenter unchanged; it computes motor output and replies through
    // speedFeeds.
    getPresenter().onDrag(degrees, offset);
  }

  @Override
  public void onUp() {
    getPresenter().onUp();
  }

  @Override
  public void onDown() {
  }

  @Override
  public void speedFeeds(int imageLeft, int imageRight) {
    iv_left_speed.setImageResource(imageLeft);
    iv_right_speed.setImageResource(imageRight);
  }

  @OnClick(R.id.rl_border)
  public void changeUltrasonic() {
    SoundPoolUtil.getInstance(getContext()).play(SoundPoolUtil.SOUND_PIU);
    getPresenter().turnUltrasonic();
  }

  @Override
  public void startUltrasonic() {
    rl_ultrasonic.setBackgroundResource(R.mipmap.manual_mode_btn_ultrasonic_open);
    tv_ultrasonic.setText("29CM");
    tv_ultrasonic.setTextSize(24);
    tv_ultrasonic.setTextColor(getResources().getColor(R.color.ultrasonic_on_color));

    // The wave is reconfigured on every start, so any settings stopUltrasonic leaves in place are
    // overwritten here.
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
    rl_ultrasonic.setBackgroundResource(R.mipmap.manual_mode_btn_ultrasonic_close);
    tv_ultrasonic.setText(getResources().getString(R.string.ultrasonic_text));
    tv_ultrasonic.setTextSize(18);
    tv_ultrasonic.setTextColor(getResources().getColor(R.color.ultrasonic_off_color));

    waveView.stop();
  }

  @Override
  public void notifyUltrasonic(int distance) {
    final String dis = String.valueOf(distance);
    // Posting to the TextView runs the text update on the UI thread, whatever thread delivers the
    // distance.
    tv_ultrasonic.post(new Runnable() {
      @Override
      public void run() {
        tv_ultrasonic.setText(dis + "cm");
      }
    });
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress,
      boolean fromUser) {
    // fromUser is ignored, so programmatic progress changes also reach the presenter.
    getPresenter().onProgressChanged(progress);
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
  }

  @OnClick(R.id.ib_select_led)
  public void onClickSelectLed() {
    SoundPoolUtil.getInstance(getContext()).play(SoundPoolUtil.SOUND_PIU);
    // The freshly inflated layout is used only as the anchor view for centring the pop-up.
    View view = getLayoutInflater().inflate(R.layout.fragment_manual, null);
    rgbselectledPopWindows.showAtLocation(view, Gravity.CENTER, 0, 0);
  }

  @Override
  public void onCurrentColor(boolean isLeft, String currentColor) {
    // Left colour: tints the preview and sends LED 1 at once. Right colour: sends LED 2 after the
    // delay.
    if (isLeft) {
      iv_left_feed.setColorFilter(Color.parseColor(currentColor));
      getPresenter().onLedChange(1, currentColor);
    } else {
      this.currentColor = currentColor;
      new Message().obj = currentColor;
      // The runnable is not removed before it is posted again. For example, picks A at 0 ms and B
      // at 100 ms make it run at 210 ms and 310 ms, and both runs send B.
      handler.postDelayed(runnable, 210);
    }
  }

  @Override
  public void OnFlashLed() {
  }

  @Override
  public void onStopLed() {
  }

  @Override
  public void onBreathLed(String currentColor) {

  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // DOWN opens the buzzer, and UP or CANCEL closes it, so a touch dragged away still stops the
    // sound. performClick is called only on a real release.
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        SoundPoolUtil.getInstance(getContext()).play(SoundPoolUtil.SOUND_PIU);
        ib_buzzer.setImageDrawable(getResources().getDrawable(R.mipmap.manual_mode_btn_buzzer_pressed));
        getPresenter().openBuzzer();
        break;
      case MotionEvent.ACTION_UP:
        ib_buzzer.setImageDrawable(getResources().getDrawable(R.mipmap.manual_mode_btn_buzzer));
        getPresenter().closeBuzzer();
        v.performClick();
        break;
      case MotionEvent.ACTION_CANCEL:
        ib_buzzer.setImageDrawable(getResources().getDrawable(R.mipmap.manual_mode_btn_buzzer));
        getPresenter().closeBuzzer();
        break;
    }
    // Returning false leaves the touch unconsumed, so the button's own handling still runs.
    return false;
  }

  @Override
  public void openBuzzer() {

  }

  @Override
  public void closeBuzzer() {

  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    getPresenter().onDestroy();
    // Removing the runnable stops a delayed LED send from reaching the presenter after teardown.
    handler.removeCallbacks(runnable);
  }

  @Override
  public void onHelp() {
    ((ManageModelActivity) getActivity()).jumpNewActivity(HelpActivity.class, "help", "zinnbot_drive");
  }
}
