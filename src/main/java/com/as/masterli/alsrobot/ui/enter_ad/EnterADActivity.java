/*
 * Runs a splash screen that shows a cached ad image during a four-second countdown, then routes to
 * a login screen or the home screen. initPresenter loads the saved ad link and asks the model to
 * refresh the ad data, which is stored for later launches. initView starts the timer, shows the
 * image, picks the Blockly HTML path by language and applies saved volumes. When the timer ends or
 * skip is tapped, jumpToNextRunnable is posted, and it waits while GO_BUY is set. onDestroy
 * cancels both the timer and any pending post.
 */
package com.as.masterli.alsrobot.ui.enter_ad;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.as.masterli.alsrobot.App;
import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.base.view.BaseBindServeMvpActivity;
import com.as.masterli.alsrobot.engin.DeviceManager;
import com.as.masterli.alsrobot.ui.homepage.HomePageActivity;
import com.as.masterli.alsrobot.ui.menu.manager.UserInfoManager;
import com.as.masterli.alsrobot.ui.user.login.LoginActivity;
import com.as.masterli.alsrobot.ui.user.login.LoginWithEmailActivity;
import com.as.masterli.alsrobot.ui.web.WebActivity;
import com.as.masterli.alsrobot.utils.FileUtils;
import com.as.masterli.alsrobot.utils.LocaleManager;
import com.as.masterli.alsrobot.utils.LoginMatchUtils;
import com.as.masterli.alsrobot.utils.MyPreference;
import com.as.masterli.alsrobot.utils.SharedPreferencesUtils;
import com.as.masterli.alsrobot.utils.Utils;
import com.as.masterli.alsrobot.web.BlocklyManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class EnterADActivity extends BaseBindServeMvpActivity<EnterADModel,EnterADView,EnterADPresenter> implements EnterADView {
    /**
     * Page opened when the ad image is tapped. It comes from preferences, or from a fixed default
     * when nothing is saved.
     */
    private String lastAdLink;
    @BindView(R.id.tv_count_number)
    TextView count_number;
    @BindView(R.id.iv_ad_image)
    ImageView iv_ad_image;
    @BindView(R.id.v_buy)
    View buy;
    long TOTAL_TIME = 4000;//总时间
    long ONECE_TIME = 1000;//间隔时间
    /**
     * True while the ad web page opened from this screen is in front. It holds back navigation
     * until onResume clears it.
     */
    boolean GO_BUY = false;
    private Handler handler = new Handler();

    private CountDownTimer countDownTimer = new CountDownTimer(TOTAL_TIME, ONECE_TIME) {
        @Override
        public void onTick(long millisUntilFinished) {
            // The remaining milliseconds are truncated to whole seconds, so 2999 ms shows "2".
            String number = String.valueOf((int) (millisUntilFinished / 1000));
            count_number.setText(number);
        }

        @Override
        public void onFinish() {
            // Navigation runs 100 ms after the countdown ends, on the same handler that onDestroy
            // clears.
            handler.postDelayed(jumpToNextRunnable, 100);
        }
    };

    @Override
    public EnterADPresenter createPresenter() {
        return new EnterADPresenter(this);
    }

    @Override
    public void initPresenter() {
        lastAdLink = SharedPreferencesUtils.getAdLink();
        // An empty saved link means the ad has never been fetched, or had no link, so the fixed
        // fallback is used instead.
        if (lastAdLink.equals("")) {
            lastAdLink = "http://robot-shop.example";
        }
        // The server reply is written only to preferences, so a new link or image shows on a later
        // launch, not on this one.
        getPresenter().getAdLink();
    }

    @Override
    public void initView() {
        countDownTimer.start();
        iv_ad_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle b = new Bundle();
                b.putString("Url",lastAdLink);
                startActivity(WebActivity.class,b);
                // The flag is set after WebActivity starts, so jumpToNextRunnable keeps re-posting
                // until the user comes back and onResume resets it.
                GO_BUY = true;
            }
        });
        setAdImage();

        // The buy view is 500 x 200 px with its top-left corner at three fifths of the screen
        // size. Integer division comes first, for example 1080 / 5 * 3 = 648.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(500,200);
        params.setMargins(DeviceManager.SCREEN_WIDTH/5*3,DeviceManager.SCREEN_HEIGHT/5*3, 0, 0);
        buy.setLayoutParams(params);

        // Only "zh", "en" and "tw" change the Blockly path. Any other language leaves it as it
        // was.
        if (LocaleManager.getLanguage(this).equals("zh")) {
            BlocklyManager.getInstance().setHtmlPath();
        } else if (LocaleManager.getLanguage(this).equals("en")) {
            BlocklyManager.getInstance().setHtmlEnPath();
        }else if (LocaleManager.getLanguage(this).equals("tw")) {
            BlocklyManager.getInstance().setHtmlTwPath();
        }

        int bg_music = MyPreference.getInstace(this).getSound("bg_music");
        int bg_sound = MyPreference.getInstace(this).getSound("bg_sound");
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE); //调节音乐
        // Music volume is always set from preferences. Notification volume is set only when both
        // the saved value and the current volume are nonzero.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, bg_music, 0);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
        if(bg_sound != 0 && currentVolume != 0){
            audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, bg_sound, 0);
        }

    }

    public void setAdImage() {

        String url = SharedPreferencesUtils.getAdUrl();
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        // The bundled image is set as background first, so it stays visible when no downloaded
        // bitmap is shown on top of it.
        iv_ad_image.setBackground(getResources().getDrawable(R.mipmap.enter_ad));
        // The file name comes from the saved image URL through FileUtils.getImgName, the same way
        // EnterADModel names the downloaded file.
        String videoPath = Environment.getExternalStorageDirectory() + "/robotdata/" + FileUtils.getImgName(SharedPreferencesUtils.getAdUrl());
        File videoFile = new File(videoPath);
        Bitmap bitmap = BitmapFactory.decodeFile(videoPath);
        // decodeFile returns null for a missing or unreadable file, so the bitmap is used only
        // when it decoded. It is then also copied to the gallery as "adicon".
        if (videoFile.exists() && bitmap != null) {
            iv_ad_image.setImageBitmap(bitmap);
            saveBmp2Gallery(bitmap, "adicon");
        } else {
            iv_ad_image.setBackground(getResources().getDrawable(R.mipmap.enter_ad));
        }
    }

    @OnClick({R.id.tv_skip})
    public void skip() {
        // onFinish is called directly to post the navigation runnable now. cancel() then stops the
        // timer so it cannot fire onFinish a second time.
        countDownTimer.onFinish();
        countDownTimer.cancel();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_enter_ad;
    }


    @Override
    protected void onResume() {
        super.onResume();
        GO_BUY = false;
    }

    @Override
    protected void onDestroy() {
        // Both steps are needed: cancel stops a pending timer finish, and removeCallbacks drops a
        // runnable already posted or re-posting every 200 ms.
        countDownTimer.cancel();
        handler.removeCallbacks(jumpToNextRunnable);
        super.onDestroy();
    }

    /**
     * 保存方法
     */
    public static void saveBmp2Gallery(Bitmap bmp, String picName) {

        // The bitmap is written as a JPEG at quality 90 to DCIM/Camera/<picName>.jpg on external
        // storage. If that file already exists, the method returns early, so the gallery insert
        // and scan run only on the first write.
        String fileName = null;
        //系统相册目录
        String galleryPath = Environment.getExternalStorageDirectory()
                + File.separator + Environment.DIRECTORY_DCIM
                + File.separator + "Camera" + File.separator;

        // 声明文件对象
        File file = null;
        // 声明输出流
        FileOutputStream outStream = null;

        try {
            file = new File(galleryPath, picName + ".jpg");

            fileName = file.toString();
            // 判断文件是否已经存在
            if (!file.exists()) {
                // 获得文件输出流对象
                outStream = new FileOutputStream(fileName);
                // 压缩文件
                if (outStream != null)
                    bmp.compress(Bitmap.CompressFormat.JPEG, 90, outStream);
            } else {
                return;
            }
        } catch (Exception e) {
            // A failed write is caught here and does not stop execution. The gallery insert and
            // the scan broadcast below still run.
            e.getStackTrace();
        } finally {
            try {
                if (outStream != null) {
                    // 关闭文件输出流
                    outStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // 把文件插入到系统图库
        MediaStore.Images.Media.insertImage(App.getContext().getContentResolver(),
                bmp, fileName, null);
        // The scan broadcast asks the media scanner to index the file just written.
        Intent intent = new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        App.getContext().sendBroadcast(intent);

    }

    private Runnable jumpToNextRunnable = new Runnable() {
        @Override
        public void run() {
            // While the ad page is open, the check repeats every 200 ms instead of navigating.
            if(GO_BUY){
                handler.postDelayed(this,200);
                return;
            }
            // An empty login status sends the user to LoginActivity when LoginMatchUtils.isCN
            // returns "1", otherwise to LoginWithEmailActivity. The splash then finishes.
            if (UserInfoManager.getLoginStatus().equals("")) {
                if(LoginMatchUtils.isCN(EnterADActivity.this).equals("1")){
                    startActivity(LoginActivity.class);
                }else{
                    startActivity(LoginWithEmailActivity.class);
                }
                finish();
                return;
            }
            // HomePageActivity starts only when Utils.isFastActivity() returns false. The splash
            // finishes either way.
            if(!Utils.isFastActivity()){
                startActivity(HomePageActivity.class);
            }
            finish();
        }
    };
}
