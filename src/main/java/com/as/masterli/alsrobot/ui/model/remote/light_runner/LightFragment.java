/*
 * Screen that steers the robot from two distance readings while the phone's flashlight is on.
 * Turning the toggle on lights the torch and asks the presenter to start polling. Each reading
 * arrives in notifyUltrasonic, updates its label and, compared with the seekbar threshold, picks a
 * joystick frame to write. Turning the toggle off or destroying the screen turns the torch off,
 * stops polling and sends a stop or reset. lastleft, lastRight and currentProgress are shared by
 * the reading handler, the seekbar and the toggle.
 */
package com.as.masterli.alsrobot.ui.model.remote.light_runner;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;

import com.app.hubert.guide.util.ScreenUtils;
import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.module.MeModule;
import com.as.masterli.alsrobot.struct.FunctionManager;
import com.as.masterli.alsrobot.struct.FunctionNotFoundException;
import com.as.masterli.alsrobot.ui.help.HelpActivity;
import com.as.masterli.alsrobot.ui.model.remote.base.ManageModelActivity;
import com.as.masterli.alsrobot.ui.model.remote.base.ManageModelCommunicationStructFragment;
import com.as.masterli.alsrobot.utils.SoundPoolUtil;
import com.as.masterli.alsrobot.utils.Utils;

public class LightFragment extends ManageModelCommunicationStructFragment<LightView, LightPresenter> implements LightView, CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.tb_light)
    ToggleButton tb_light;

    @BindView(R.id.my_seekbar_light)
    SeekBar my_seekbar;

    @BindView(R.id.tv_light_value)
    TextView tv_light_value;

    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.tv_left)
    TextView tv_left;


    /**
     * Threshold the readings are compared against; the seekbar overwrites it on every change, and
     * it is 300 until then.
     */
    int currentProgress = 300;

    /**
     * Latest readings from port 9 (left) and port 8 (right). Both start at 0 and are zeroed again
     * each time the torch is turned on.
     */
    int lastleft = 0;
    int lastRight = 0;

    private CameraManager manager;
    private Camera camera;

    @Override
    public int getContentView() {
        return R.layout.fragment_light_runner;
    }

    @Override
    public LightPresenter createPresenter() {
        return new LightPresenter(getActivity());
    }

    @Override
    public void initContentView(View contentLayout) {
        tb_light.setOnCheckedChangeListener(this);
        my_seekbar.setOnSeekBarChangeListener(this);
        // Posted so the dialog opens after the view is attached rather than during setup.
        tb_light.post(new Runnable() {
            @Override
            public void run() {
                showDialog();
            }
        });
    }

    @Override
    public void notifyUltrasonic(final int port,final String distance) {
        Log.e("light", ""+distance);
        // Posting moves the label updates and writes onto the UI thread, and each run sees the
        // threshold as it stands when it runs.
        tv_right.post(new Runnable() {
            @Override
            public void run() {
                if (port == 8) {
                    tv_right.setText(distance);
                    // distance must be decimal integer text, or parseInt throws. Ports other than
                    // 8 and 9 change no value but still rerun the steering choice.
                    lastRight = Integer.parseInt(distance);
                } else if (port == 9) {
                    tv_left.setText(distance);
                    lastleft = Integer.parseInt(distance);
                }

                // Left below and right above the threshold writes (100, 200); the mirror case
                // writes (200, 100). Example with threshold 300: left 200 and right 400 give (100,
                // 200).
                if ((lastleft < currentProgress && lastRight > currentProgress)) {
                    // Each write is skipped whenever Utils.isFastWriteCmd() returns true, so some
                    // readings send nothing.
                    if (!Utils.isFastWriteCmd()) {
                        try {
                            FunctionManager.getInstance().invokeMethod("write_key", MeModule.buildJoystickWrite(100, 200));
                        } catch (FunctionNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (lastleft > currentProgress && lastRight < currentProgress) {
                    if (!Utils.isFastWriteCmd()) {
                        try {
                            FunctionManager.getInstance().invokeMethod("write_key", MeModule.buildJoystickWrite(200, 100));
                        } catch (FunctionNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (lastleft < currentProgress && lastRight < currentProgress) {
                    // Both below: for example, left 280 and right 20 differ by 260, which is more
                    // than 250, giving (200, 100). A gap of 250 or less writes (200, 200).
                    if (lastleft - lastRight > 250) {
                        if (!Utils.isFastWriteCmd()) {
                            try {
                                FunctionManager.getInstance().invokeMethod("write_key", MeModule.buildJoystickWrite(200, 100));
                            } catch (FunctionNotFoundException e) {
                                e.printStackTrace();
                            }
                        }

                    } else if (lastRight - lastleft > 250) {
                        if (!Utils.isFastWriteCmd()) {
                            try {
                                FunctionManager.getInstance().invokeMethod("write_key", MeModule.buildJoystickWrite(100, 200));
                            } catch (FunctionNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        if (!Utils.isFastWriteCmd()) {
                            try {
                                FunctionManager.getInstance().invokeMethod("write_key", MeModule.buildJoystickWrite(200, 200));
                            } catch (FunctionNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    // Reached when both readings are above the threshold or either one equals it,
                    // and writes (0, 0).
                    if (!Utils.isFastWriteCmd()) {
                        try {
                            FunctionManager.getInstance().invokeMethod("write_key", MeModule.buildJoystickWrite(0, 0));
                        } catch (FunctionNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Notice dialog that only its OK label can close, because it is made non-cancelable.
     */
    private void showDialog() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.popwindow_notice, null, false);
        AlertDialog dialog = new AlertDialog.Builder(getContext()).setView(view)
                .create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tv = view.findViewById(R.id.tv_ok);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
        // Set after show so the width takes effect. Integer math gives 1080 / 3 * 2 = 720 px,
        // while 1000 gives 333 * 2 = 666.
        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth(getContext()) / 3 * 2, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Turning off also writes (0, 0), so the robot stops even if a steering frame was the last
        // one sent.
        if (isChecked) {
            openFlash();
        } else {
            closeFlash();
            try {
                FunctionManager.getInstance().invokeMethod("write_key", MeModule.buildJoystickWrite(0, 0));
            } catch (FunctionNotFoundException e) {
                e.printStackTrace();
            }
        }

        SoundPoolUtil.getInstance(getContext()).play(SoundPoolUtil.SOUND_PIU);

        // Starts or stops polling; while it is on, the presenter passes each reading into
        // notifyUltrasonic.
        getPresenter().turnlight(isChecked);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The reset is sent before polling stops. setChecked(false) on a checked toggle fires
        // onCheckedChanged again, which closes the torch, writes a stop and plays the sound; the
        // final closeFlash handles the toggle that was already unchecked.
        getPresenter().sendResetCmd();
        getPresenter().onDestroy();
        tb_light.setChecked(false);
        closeFlash();
    }

    @Override
    public void onHelp() {
        ((ManageModelActivity) getActivity()).jumpNewActivity(HelpActivity.class,"help","light");
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Log.e("progress=", "" + progress);
        currentProgress = progress;
        tv_light_value.setText("" + currentProgress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Clearing the labels and last readings keeps old values from steering before new readings
     * arrive.
     */
    private void openFlash() {
        tv_right.setText("0");
        tv_left.setText("0");
        lastRight = 0;
        lastleft = 0;
        try {
            // From API 23 the torch is switched through CameraManager on camera id "0"; older
            // releases open the camera, set torch mode and start a preview. Any exception is only
            // logged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                manager = (CameraManager) getActivity().getSystemService(Context.CAMERA_SERVICE);
                if (manager == null) return;
                manager.setTorchMode("0", true);
            } else {
                camera = Camera.open();
                Camera.Parameters parameters = camera.getParameters();
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(parameters);
                camera.startPreview();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On API 23 and later this returns early if openFlash never obtained the manager. On older
     * releases the camera is released and nulled, so a second call returns early.
     */
    private void closeFlash() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                if (manager == null) return;
                manager.setTorchMode("0", false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (camera == null) return;
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }
}
