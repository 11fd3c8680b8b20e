/*
 * Drives a timed camera recognition screen: the user picks a recognition mode from a dialog,
 * starts a scan, and a once-per-second Timer counts down and takes a picture on its fifth tick.
 * The saved picture is downsampled, rotated, cropped, Base64-encoded and handed to the presenter,
 * which reports back through cameraSuccess or cameraError; success may send robot commands and
 * speaks the returned text. The canStart flag blocks a second scan until one of those callbacks,
 * or onDestroy, resets it. Timer ticks reach the UI through timesHandler, and the mode list,
 * adapter and chosen index are shared by selectType, returnTypes and showCameraPop.
 */
package com.as.masterli.alsrobot.ui.model.remote.camera;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.hubert.guide.util.ScreenUtils;
import com.as.masterli.alsrobot.App;
import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.http.bean.CameraTypes;
import com.as.masterli.alsrobot.http.bean.Result;
import com.as.masterli.alsrobot.ui.model.remote.base.ManageModelActivity;
import com.as.masterli.alsrobot.ui.model.remote.base.ManageModelCommunicationStructFragment;
import com.as.masterli.alsrobot.utils.IsPadUtil;
import com.as.masterli.alsrobot.utils.SoundPoolUtil;
import com.as.masterli.alsrobot.utils.SpeechUtil;
import com.as.masterli.alsrobot.utils.ToastUtil;
import com.jianjin.camera.utils.FileUtils;
import com.jianjin.camera.widget.CameraContainer;
import com.jianjin.camera.widget.CameraManager;
import com.jianjin.camera.widget.ISavePicCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as both the presenter's view and the camera's save callback, so the outcome of
 * takePicture(this) arrives in saveComplete or saveFailure.
 */
public class CameraFragment extends ManageModelCommunicationStructFragment<CameraView, CameraPresenter> implements CameraView, ISavePicCallback {

    @BindView(R.id.camera_container)
    CameraContainer camera;
    @BindView(R.id.tb_start)
    TextView tb_start;
    @BindView(R.id.tb_stop)
    TextView tb_stop;
    @BindView(R.id.tv_light)
    TextView tv_light;
    @BindView(R.id.tv_identify)
    TextView tv_identify;

    @BindView(R.id.black_view)
    View black_view;

    @BindView(R.id.txsb_line)
    View txsb_line;

    @BindView(R.id.ib_play_voice)
    ImageButton ib_play_voice;
    @BindView(R.id.v_bg)
    ImageView v_bg;
    @BindView(R.id.tv_mode)
    TextView tv_mode;
    /**
     * Repeating scan-line animation; it stays null until the first start, which is why cameraError
     * checks it before cancelling.
     */
    private TranslateAnimation alphaAnimation2;
    /**
     * Handed to CameraManager together with tv_light and tb_stop in initContentView.
     */
    private String[] flashHint = new String[]{"关闭", "看不清？打开灯光"};
    /**
     * True while no scan is running; start clears it and cameraSuccess, cameraError and onDestroy
     * set it back, so taps on start during a scan are ignored.
     */
    boolean canStart = true;

    private Timer timer;
    private TextToSpeech tts;
    private HashMap ttsOptions;
    /**
     * Mode confirmed in the dialog; while it is null, saveComplete falls back to the presenter's
     * basicGeneral request.
     */
    private CameraTypes cameraTypes;
    private RecyclerView rv_select;
    /**
     * Filled only by returnTypes; while it is null or empty, selectType asks the presenter for the
     * list instead of opening the dialog.
     */
    List<CameraTypes> cameraTypesList;
    TypeAdapter typeAdapter;
    static final int CAMERA_REQUEST_CODE = 100;

    @Override
    public CameraPresenter createPresenter() {
        return new CameraPresenter(getActivity());
    }

    @Override
    public int getContentView() {
        if (IsPadUtil.isPad(App.getContext()))
            return R.layout.fragment_camera_pad;
        return R.layout.fragment_camera;
    }

    /**
     * Converts dp to pixels, rounding to the nearest integer by adding 0.5 before truncation; for
     * example, 22 dp at density 2.75 gives 60.5 + 0.5 = 61.
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 扫描线移动动画
     */
    private void startAnimation() {
        float lineX = txsb_line.getTranslationX();
        float fromY = txsb_line.getTranslationY();
        // Moves the line vertically from its current offset to 22 dp above the bottom of v_bg,
        // keeping X fixed.
        alphaAnimation2 = new TranslateAnimation(lineX, lineX, fromY, v_bg.getBottom() - dip2px(App.getContext(), 22));
        alphaAnimation2.setDuration(3000);
        // Jumps back to the top on each cycle and keeps repeating until cameraSuccess or
        // cameraError cancels it.
        alphaAnimation2.setRepeatCount(Animation.INFINITE);
        alphaAnimation2.setRepeatMode(Animation.RESTART);
        txsb_line.setAnimation(alphaAnimation2);
        txsb_line.setVisibility(View.VISIBLE);
        alphaAnimation2.start();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        getPresenter().stopAll();
        // Cancelling the countdown before the camera is released means no further tick reaches
        // takePhoto.
        if (timer != null)
            timer.cancel();
        camera.releaseCamera();
        canStart = true;
    }

    @Override
    public void initContentView(View view) {
        CameraManager.getInstance(App.getContext()).bindOptionMenuView(tv_light, tb_stop, flashHint, null);
        camera.bindActivity(getActivity());
        getCameraOrientation();
    }

    /**
     * 获取系统旋转角度
     */
    public void getCameraOrientation() {
        int orientation = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        orientation = info.orientation;
        Log.e("cameraOrientation", "=" + orientation);
    }

    @OnClick({R.id.tv_mode})
    public void selectType() {
        // Without a list, the presenter is asked for the modes; the dialog then opens from
        // returnTypes instead of here.
        if (cameraTypesList == null || cameraTypesList.size() <= 0) {
            getPresenter().getTypes();
        } else {
            showCameraPop();
            // Clears every check mark, then marks the last confirmed index so the dialog reopens
            // on the previous choice; index 0 is marked if OK was never pressed.
            for (int i = 0; i < cameraTypesList.size(); i++) {
                cameraTypesList.get(i).setChecked(0);
            }
            cameraTypesList.get(lastSelectPostion).setChecked(1);
            typeAdapter.setList(cameraTypesList);
            // showCameraPop inflates a new RecyclerView on every call, so the adapter has to be
            // attached after it.
            rv_select.setAdapter(typeAdapter);
        }
    }

    @OnClick(R.id.rl_start)
    public void start() {
        // The mode label keeps its placeholder text until OK in the mode dialog sets it, so a scan
        // without a mode only shows a hint.
        if (tv_mode.getText().toString().equals(getResources().getString(R.string.camera_mode))) {
            ToastUtil.showToast(App.getContext(), getResources().getString(R.string.camera_select_mode));
            return;
        }
        if (canStart) {
            startAnimation();
            // The preview is shown before the countdown starts; the picture is taken about 4.1 s
            // later (a 100 ms delay plus four 1 s periods).
            black_view.setVisibility(View.GONE);
            camera.setVisibility(View.VISIBLE);
            startTimer();
            camera.onStart();
            canStart = false;
        }
    }

    @OnClick(R.id.rl_stop)
    public void stop() {
        getPresenter().stopAll();
    }


    @Override
    public void onHelp() {

    }

    private void takePhoto() {
        // Passes this fragment as the ISavePicCallback.
        camera.takePicture(this);
    }

    @Override
    public void saveComplete(String filePath) {
        // A 270 degree rotation swaps the width and height before cropping.
        int degrees = 270;

        // For example, a 4000x3000 photo decodes to 500x375, is rotated to 375x500 and is cropped
        // to 187x450 before Base64 encoding.
        String baseCode = bitmapToBase64(rotaingImageView(degrees, GetBitmap(filePath, 200, 200)));

        // With no mode chosen, the generic request is sent; otherwise the chosen mode goes along
        // with the image.
        if (cameraTypes == null) {
            getPresenter().basicGeneral(baseCode);
        } else {
            getPresenter().requestType(cameraTypes, baseCode);
        }

        // The capture is deleted after encoding: through the ContentResolver for content URIs,
        // otherwise by resolving the URI to a file path.
        if (filePath.startsWith("content://")) {
            getActivity().getContentResolver().delete(Uri.parse(filePath), null, null);
        } else {
            File olderFile = new File(FileUtils.getRealFilePath(App.getContext(), Uri.parse(filePath)));
            if (olderFile.exists()) {
                olderFile.delete();
            }
        }
    }


    @Override
    public void saveFailure(final String msg) {
        // Called on the Timer thread like saveComplete; the failure is shown as a camera error.
        timesHandler.post(new Runnable() {
            @Override
            public void run() {
                cameraError(msg);
            }
        });
    }

    /**
     * Bitmap转换成base64
     */
    private static String bitmapToBase64(Bitmap image) {
        // Stays null when image is null or compression throws.
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (image != null) {

                baos = new ByteArrayOutputStream();
                // JPEG at quality 100; Base64.DEFAULT also inserts line breaks into the encoded
                // text.
                image.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();
                // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the
                // written bytes.
                byte[] bitmapByte = baos.toByteArray();
                result = Base64.encodeToString(bitmapByte, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    /**
     * Decodes a downsampled copy whose sides stay at or above roughly reqWidth and reqHeight;
     * BitmapFactory returns null if the file cannot be decoded.
     */
    public static Bitmap GetBitmap(String filePath, int reqWidth,
                                   int reqHeight) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        // 首先不加载图片,仅获取图片尺寸
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // This first pass only fills outWidth and outHeight, without allocating pixels.
        BitmapFactory.decodeFile(filePath, options);
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        int newvalue = 0;
        if (width > reqWidth || height > reqHeight) {

            newvalue = width;
            // Doubles inSampleSize while one more halving still leaves both sides at or above the
            // request; for 4000x3000 and 200x200 it goes 1, 2, 4, 8 and stops because 3000/2/8 =
            // 187 is below 200.
            while ((height / 2 / inSampleSize) >= reqHeight && (width / 2 / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        options.inSampleSize = inSampleSize;
        // 加载图片
        options.inJustDecodeBounds = false;
        // Second pass decodes the pixels at 1/inSampleSize of each side.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);

        WeakReference<Bitmap> result = new WeakReference<>(bitmap);

        bitmapToBase64(result.get());

        return bitmap;
    }

    /**
     * Rotates by angle with filtering, then keeps a middle strip: half the width starting a
     * quarter in, and the full height except the top 50 pixels; the region must fit, so a rotated
     * height of 50 or less makes createBitmap throw.
     */
    public Bitmap rotaingImageView(int angle, Bitmap bitmap) {
//旋转图片 动作
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);

// 创建新的图片
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        int width = resizedBitmap.getWidth();
        int height = resizedBitmap.getHeight();

// 截取中间部分
        Bitmap cutImg = Bitmap.createBitmap(resizedBitmap, width / 4, 50, width / 2, height - 50);
        return cutImg;
    }


    //识别成功返回
    private String playText = "";

    @Override
    public void cameraSuccess(Result result) {
        alphaAnimation2.cancel();
        txsb_line.setVisibility(View.INVISIBLE);
        // Shows the success prefix plus the identified result and relabels the start button for a
        // restart.
        tv_identify.setText(getResources().getString(R.string.camera_success) + result.getData().getIdentifyResult());
        tb_start.setText(getResources().getString(R.string.camera_restart));
        playText = result.getData().getVoiceContent();
        // Code 1 carries a single command and code 2000 a command array; any other code sends no
        // command, but the result is still shown and spoken.
        if (result.getCode() == 1) {
            getPresenter().cameraCommand(result.getData().getCmd());
        } else if (result.getCode() == 2000) {
            getPresenter().cameraArrayCommand(result.getData().getCmdArray());
        }
        // Allows the next scan only after the result has been applied.
        canStart = true;
        //识别成功主动语音播放
        SpeechUtil.getInstance(App.getContext()).speaking(playText);
    }

    //语音播放选项
    @OnClick(R.id.ib_play_voice)
    public void playVoice() {
        // Does nothing until a successful scan has supplied text.
        if (playText.equals("")) {
            return;
        }
        SpeechUtil.getInstance(App.getContext()).speaking(playText);
    }

    //识别失败返回
    @Override
    public void cameraError(String msg) {
        if (alphaAnimation2 != null)
            alphaAnimation2.cancel();
        //识别失败清空语音播放
        playText = "";
        // Hides the scan line and reports the message, then reopens scanning.
        txsb_line.setVisibility(View.INVISIBLE);
        tv_identify.setText(getResources().getString(R.string.camera_fail) + msg);
        canStart = true;
    }

    //拿到模式
    @Override
    public void returnTypes(List<CameraTypes> cameraTypesList) {
        // Stores the list and clears every check mark, so nothing is preselected here even if
        // lastSelectPostion is set, then opens the dialog.
        this.cameraTypesList = cameraTypesList;
        for (int i = 0; i < cameraTypesList.size(); i++) {
            cameraTypesList.get(i).setChecked(0);
        }
        showCameraPop();
        // The adapter is created once and reused; its callback reattaches it to the current
        // rv_select after a selection changes, so the check marks redraw.
        if (typeAdapter == null)
            typeAdapter = new TypeAdapter(getActivity(), new TypeAdapter.CallBack() {
                @Override
                public void selectFinish() {
                    typeAdapter.setList(typeAdapter.getList());
                    rv_select.setAdapter(typeAdapter);
                }
            });
        // Attached after showCameraPop because that call replaces rv_select.
        typeAdapter.setList(cameraTypesList);
        rv_select.setAdapter(typeAdapter);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((ManageModelActivity) getActivity()).setIsFirst();
        SpeechUtil.getInstance(App.getContext()).release();
    }

    private void startTimer() {
        // Each start creates a new Timer; the first tick comes after 100 ms and then one every
        // 1000 ms, on the Timer's own thread.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                // Maps the counter 0 to 4 onto message.what; on tick 4 the picture is taken from
                // this background thread.
                switch (currentTimes) {
                    case 0:
                        message.what = 0;
                        break;
                    case 1:
                        message.what = 1;
                        break;
                    case 2:
                        message.what = 2;
                        break;
                    case 3:
                        message.what = 3;
                        break;
                    case 4:
                        message.what = 4;
                        takePhoto();
                        break;
                }
                timesHandler.sendMessage(message);
                currentTimes++;
                // The counter wraps from 4 back to 0.
                if (currentTimes > 4) {
                    currentTimes = 0;
                }
            }
        }, 100, 1000);
    }

    /**
     * Stops the ticks, resets the counter and posts message 5 to switch the label to the
     * in-progress text.
     */
    private void endTimer() {
        if (timer != null)
            timer.cancel();
        currentTimes = 0;
        Message message = new Message();
        message.what = 5;
        timesHandler.sendMessage(message);
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the fragment; it turns ticks into the labels 3, 2, 1 and 0.
     */
    Handler timesHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages can still arrive after the fragment detaches, and getString would throw
            // then.
            if (isAdded()) {
                switch (msg.what) {
                    case 0:
                        tv_identify.setText(getString(R.string.camera_identified));
                        break;
                    case 1:
                        tv_identify.setText(getString(R.string.camera_identified) + "：3");
                        break;
                    case 2:
                        tv_identify.setText(getString(R.string.camera_identified) + "：2");
                        break;
                    case 3:
                        tv_identify.setText(getString(R.string.camera_identified) + "：1");
                        break;
                    case 4:
                        tv_identify.setText(getString(R.string.camera_identified) + "：0");
                        // Tick 4 ends the countdown, so each scan takes one picture.
                        endTimer();
                        break;
                    case 5:
                        tv_identify.setText(getResources().getString(R.string.camera_ing));
                        break;
                }
            }
        }
    };
    /**
     * Countdown step, read and advanced by the Timer thread and reset by endTimer.
     */
    int currentTimes = 0;

    /**
     * Builds a fresh dialog and RecyclerView on every call and stores that RecyclerView in
     * rv_select; callers set the adapter afterwards.
     */
    public void showCameraPop() {
        int selectId = R.layout.popwindow_camera_select;
        if (IsPadUtil.isPad(App.getContext()))
            selectId = R.layout.popwindow_camera_select_pad;
        View dlgView = LayoutInflater.from(getActivity()).inflate(selectId, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(dlgView)
                .create();
        // The transparent window background lets only the inflated layout's own shape show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rv_select = dlgView.findViewById(R.id.rv_select);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rv_select.setLayoutManager(linearLayoutManager);
        dlgView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPoolUtil.getInstance(getActivity()).play(SoundPoolUtil.SOUND_CLOSE);
                dialog.dismiss();
            }
        });
        dlgView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPoolUtil.getInstance(getActivity()).play(SoundPoolUtil.SOUND_CLOSE);
                Log.e("typeAdapter", "00" + typeAdapter.getChecked());
                // OK stores the checked index as the remembered choice, sets the mode used by
                // saveComplete, and sets the label that start checks.
                lastSelectPostion = typeAdapter.getChecked();
                cameraTypes = cameraTypesList.get(typeAdapter.getChecked());
                tv_mode.setText(cameraTypes.getTitle());
                dialog.dismiss();
            }
        });

        dialog.setCancelable(true);
        dialog.show();
        // Width is two-thirds of the screen by integer division, for example 1080 / 3 * 2 = 720
        // px; it is applied once the dialog is shown.
        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth(getActivity()) / 3 * 2, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Index of the last confirmed mode, re-marked by selectType; it starts at 0.
     */
    int lastSelectPostion = 0;

}
