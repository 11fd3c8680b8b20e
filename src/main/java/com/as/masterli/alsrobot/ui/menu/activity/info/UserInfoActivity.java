/*
 * Shows the signed-in user's profile (name, mobile, region, street address, sex and avatar) and
 * sends single-field edits to the presenter. initView builds one shared loading dialog, fills the
 * views from UserInfoManager through reloadUserInfo, and starts a Baidu location client whose
 * listener keeps the latest province, city and address in fields that getStreet later submits.
 * Each edit path opens a popup, dialog or image picker, drops empty or unchanged input, and calls
 * updateUser with the new value in one position and empty strings elsewhere. Results return
 * through changeSuccess or changeFaile. A Bluetooth receiver lives from onResume to onPause, and
 * the location client is stopped in onDestroy.
 */
package com.as.masterli.alsrobot.ui.menu.activity.info;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.as.masterli.alsrobot.App;
import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.base.view.BaseMvpActivity;
import com.as.masterli.alsrobot.http.bean.UserInfo;
import com.as.masterli.alsrobot.ui.bluetooth_connect.BluetoothConnectActivity;
import com.as.masterli.alsrobot.ui.menu.activity.info.bean.JsonBean;
import com.as.masterli.alsrobot.ui.menu.activity.info.dialog.ProvinceDialog;
import com.as.masterli.alsrobot.ui.menu.activity.info.view.CircleImageView;
import com.as.masterli.alsrobot.ui.menu.activity.info.view.UpdateDialog;
import com.as.masterli.alsrobot.ui.menu.manager.UserInfoManager;
import com.as.masterli.alsrobot.utils.IsPadUtil;
import com.as.masterli.alsrobot.utils.MyPreference;
import com.as.masterli.alsrobot.utils.PopUtils;
import com.as.masterli.alsrobot.utils.SoundPoolUtil;
import com.as.masterli.alsrobot.utils.ToastUtil;
import com.as.masterli.alsrobot.utils.Utils;
import com.as.masterli.alsrobot.web.BlocklyManager;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bumptech.glide.Glide;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;

import rx.functions.Action1;

/**
 * 修改用户信息界面
 */
public class UserInfoActivity extends BaseMvpActivity<UserInfoView, UserInfoPresenter>
        implements UserInfoView, View.OnClickListener {
    /**
     * confirm checks iv_head1 to iv_head7 in this order, and only the first one found VISIBLE
     * decides which avatar is applied.
     */
    @BindView(R.id.iv_head1)
    ImageView iv_head1;
    @BindView(R.id.iv_head2)
    ImageView iv_head2;
    @BindView(R.id.iv_head3)
    ImageView iv_head3;
    @BindView(R.id.iv_head4)
    ImageView iv_head4;
    @BindView(R.id.iv_head5)
    ImageView iv_head5;
    @BindView(R.id.iv_head6)
    ImageView iv_head6;
    @BindView(R.id.iv_head7)
    ImageView iv_head7;
    /**
     * cancel and confirm hide this panel and show ll_info again; a tap on it also opens the camera
     * picker through changeHeadImage.
     */
    @BindView(R.id.ll_head)
    LinearLayout ll_head;
    @BindView(R.id.ll_info)
    LinearLayout ll_info;
    @BindView(R.id.iv_head7_res)
    ImageView iv_head7_res;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_mobile)
    TextView tv_mobile;
    @BindView(R.id.tv_user_location)
    TextView tv_user_location;
    /**
     * Avatar on the info panel: a bundled image for choices 1 to 6 and when the user has no head
     * URL, otherwise the URL loaded with Glide.
     */
    @BindView(R.id.iv_head)
    CircleImageView iv_head;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.ll_man)
    LinearLayout ll_man;
    @BindView(R.id.ll_female)
    LinearLayout ll_female;
    /**
     * Shown only when the stored sex is neither "1" nor "2".
     */
    @BindView(R.id.tv_undefine)
    TextView tv_undefine;
    /**
     * initView gives these seven containers this activity as their click listener; reloadUserInfo
     * makes rl_head7 visible when the user has a non-empty head URL.
     */
    @BindView(R.id.rl_head1)
    RelativeLayout rl_head1;
    @BindView(R.id.rl_head2)
    RelativeLayout rl_head2;
    @BindView(R.id.rl_head3)
    RelativeLayout rl_head3;
    @BindView(R.id.rl_head4)
    RelativeLayout rl_head4;
    @BindView(R.id.rl_head5)
    RelativeLayout rl_head5;
    @BindView(R.id.rl_head6)
    RelativeLayout rl_head6;
    @BindView(R.id.rl_head7)
    RelativeLayout rl_head7;
    @BindView(R.id.iv_close)
    ImageView iv_close;


    /**
     * Passed to ImageSelector.start and checked again in onActivityResult, so both places must use
     * this same value to receive the picked image.
     */
    private static final int REQUEST_CODE = 17;
    private static final int REQUEST_CAMERA_CODE = 1;
    private static final int REQUEST_LIST_CODE = 0;
    /**
     * Set by reloadUserInfo from a non-empty head URL; confirm loads it and stores it as the head
     * value when choice 7 is selected.
     */
    private String currentHeadUrl;

    /**
     * Built once in initView, shown before the name, address and region requests, and dismissed by
     * both changeSuccess and changeFaile.
     */
    SweetAlertDialog loadingDialog;

    /**
     * Reassigned each time changeName or changeAddress builds a popup; the confirm listeners read
     * it at click time, so they always see the field of the popup opened last.
     */
    private EditText et_text;
    /**
     * "" means no sex is chosen, "1" matches ll_man and "2" matches ll_female. Taps in the sex
     * popup overwrite it even if that popup is then cancelled, and the next popup opens with that
     * value highlighted.
     */
    String currentSex = "";
    /**
     * Point at the two labels of the most recently built sex popup; its tap listeners recolor them
     * through these fields.
     */
    TextView tv_man;
    TextView tv_female;

    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();


    /**
     * Static, so every instance and other classes share the pixel size last read by initView; both
     * stay 0 until initView has run once.
     */
    public static int SCREEN_WIDTH; // 分辨率的宽度
    public static int SCREEN_HEIGHT; // 分辨率的高度


    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // The null check keeps a single dialog per activity instance, so isShowing checks
        // elsewhere always refer to the same dialog.
        if (loadingDialog == null) {
            loadingDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
            loadingDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            loadingDialog.setTitleText("Loading");
            loadingDialog.setCancelable(true);
        }

        // On tablets the close button gets a different background; phones keep the layout's
        // default.
        if (IsPadUtil.isPad(this)) {
            iv_close.setBackgroundResource(R.mipmap.btn_close_pad);
        }


        DisplayMetrics dm = getResources().getDisplayMetrics();
        SCREEN_WIDTH = dm.widthPixels;
        SCREEN_HEIGHT = dm.heightPixels;

        //用户头像更改
        rl_head1.setOnClickListener(this);
        rl_head2.setOnClickListener(this);
        rl_head3.setOnClickListener(this);
        rl_head4.setOnClickListener(this);
        rl_head5.setOnClickListener(this);
        rl_head6.setOnClickListener(this);
        rl_head7.setOnClickListener(this);

        // Runs after the bindings are in place; changeSuccess calls it again so the views show the
        // user info after an update.
        reloadUserInfo();

        //百度
        mLocationClient = new LocationClient(App.getContext());     //声明LocationClient类
        mLocationClient.registerLocationListener(myListener);    //注册监听函数
        LocationClientOption option = new LocationClientOption();
        option.setScanSpan(5000);//设置发起连续定位请求的间隔
        option.setIsNeedAddress(true);//设置是否需要地址信息
        option.setAddrType("all");//返回全部地址信息
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    /**
     * Calls getName and the other getters on the returned UserInfo without a null check, so
     * UserInfoManager.getUserInfo must return an object.
     */
    private void reloadUserInfo() {
        //刷新用户信息

        //用户姓名
        UserInfo userInfo = UserInfoManager.getUserInfo();
        if (userInfo.getName() != null) {
            tv_name.setText(userInfo.getName());
        }
        // A null or "" name shows the R.string.userinfo_input_name placeholder; changeName
        // compares against this same string to start with an empty input.
        if (userInfo.getName() == null || userInfo.getName().equals("")) {
            tv_name.setText(getResources().getString(R.string.userinfo_input_name));
        }


        //绑定手机
        if (userInfo.getMobile() != null) {
            tv_mobile.setText(userInfo.getMobile());
        }

        //绑定地址
        if (userInfo.getArea() != null) {
            tv_user_location.setText(userInfo.getArea());
        }

        //详细地址
        if (userInfo.getAddress() != null) {
            tv_address.setText(userInfo.getAddress());
        }

        //头像
        if (userInfo.getHead() != null && !userInfo.getHead().equals("")) {
            rl_head7.setVisibility(View.VISIBLE);
            currentHeadUrl = userInfo.getHead();
            Glide.with(UserInfoActivity.this).load(userInfo.getHead()).into(iv_head);
        } else {
            iv_head.setImageResource(R.mipmap.user_head1);
        }

        //性别
        if (userInfo.getSex() != null) {
            if (userInfo.getSex().equals("1")) {
                ll_man.setVisibility(View.VISIBLE);
                ll_female.setVisibility(View.GONE);
                tv_undefine.setVisibility(View.GONE);
                currentSex = "1";
            } else if (userInfo.getSex().equals("2")) {
                ll_female.setVisibility(View.VISIBLE);
                ll_man.setVisibility(View.GONE);
                tv_undefine.setVisibility(View.GONE);
                currentSex = "2";
            } else {
                tv_undefine.setVisibility(View.VISIBLE);
                ll_man.setVisibility(View.GONE);
                ll_female.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void loadDataFinished(UserInfo userInfo) {

    }

    @Override
    public UserInfoPresenter createPresenter() {
        return new UserInfoPresenter(this);
    }

    @Override
    public void onClick(View view) {

    }

    @OnClick(R.id.iv_close)
    public void close() {
        SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_CLOSE);
        finish();
    }

    /**
     * The avatar panel itself starts the image picker; uploadImage reaches the same openCamera
     * path without the click sound.
     */
    @OnClick(R.id.ll_head)
    public void changeHeadImage() {
        SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_NORMAL);
        openCamera();
    }


    /**
     * Asks for CAMERA permission through RxPermissions. If granted, it opens ImageSelector for a
     * single cropped image, with camera capture and preview, whose result returns to
     * onActivityResult under REQUEST_CODE. If refused, a toast is shown and nothing else happens.
     */
    private void openCamera() {
        RxPermissions.getInstance(this).request(Manifest.permission.CAMERA).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    Log.e("openCamera", "11111111");
                    ImageSelector.builder()
                            .setCrop(true)// 设置是否使用图片剪切功能。
                            .useCamera(true) // 设置是否使用拍照
                            .setSingle(true)  //设置是否单选
                            .setViewImage(true) //是否点击放大图片查看
                            .start(UserInfoActivity.this, REQUEST_CODE); // 打开相册
                } else {
                    // 没有获取到权限，做special处理

                    ToastUtil.showToast(UserInfoActivity.this, "相机权限获取失败");
                }
            }
        });

    }


    /**
     * Picker results arrive here as the "select_result" string list. The picker is in single mode,
     * so the first path is sent as the second updateUser argument, the image slot. No loading
     * dialog is shown on this path.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && data != null) {
            ArrayList<String> result = data.getStringArrayListExtra("select_result");//get image_path data array
            //获取到路径之后将其传递到服务器，并设置图片
            if (Utils.isFastActivity()) {
                return;
            }
            //上传图片到服务器
            getPresenter().updateUser("", result.get(0), "", "", "");


        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    //头像点击事件
    @OnClick(R.id.tv_cancel)
    public void cancel() {
        SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_NORMAL);
        ll_info.setVisibility(View.VISIBLE);
        ll_head.setVisibility(View.GONE);
    }

    /**
     * Applies the first visible marker and stores it through UserInfoManager.setUserHead only,
     * with no presenter call. For example, if iv_head3 is the first visible one, the avatar shows
     * user_head3 and "3" is stored. Choice 7 stores currentHeadUrl itself. If no marker is
     * visible, resIndex stays "" and that is stored.
     */
    @OnClick(R.id.tv_confirm)
    public void confirm() {
        SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_NORMAL);
        ll_info.setVisibility(View.VISIBLE);
        ll_head.setVisibility(View.GONE);
        String resIndex = "";
        if (iv_head1.getVisibility() == View.VISIBLE) {
            resIndex = "1";
            iv_head.setImageResource(R.mipmap.user_head1);
        } else if (iv_head2.getVisibility() == View.VISIBLE) {
            resIndex = "2";
            iv_head.setImageResource(R.mipmap.user_head2);
        } else if (iv_head3.getVisibility() == View.VISIBLE) {
            resIndex = "3";
            iv_head.setImageResource(R.mipmap.user_head3);
        } else if (iv_head4.getVisibility() == View.VISIBLE) {
            resIndex = "4";
            iv_head.setImageResource(R.mipmap.user_head4);
        } else if (iv_head5.getVisibility() == View.VISIBLE) {
            resIndex = "5";
            iv_head.setImageResource(R.mipmap.user_head5);
        } else if (iv_head6.getVisibility() == View.VISIBLE) {
            resIndex = "6";
            iv_head.setImageResource(R.mipmap.user_head6);
        } else if (iv_head7.getVisibility() == View.VISIBLE) {
            resIndex = currentHeadUrl;
            Glide.with(UserInfoActivity.this).asBitmap().load(currentHeadUrl).into(iv_head);

        }
        UserInfoManager.setUserHead(resIndex);
    }

    //更改用户所在地
    @OnClick(R.id.ll_user_location)
    public void changeLocation() {
        SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_NORMAL);
        if (Utils.isFastActivity()) {
            return;
        }
        new ProvinceDialog(UserInfoActivity.this, tv_user_location,
                new ProvinceDialog.CallBack() {
                    @Override
                    public void provinceChangeSuccess(String provinceAndCity) {
                        if (Utils.isFastActivity()) {
                            return;
                        }
                        // The same region as the current text means no request and no loading
                        // dialog.
                        if (tv_user_location.getText().toString().equals(provinceAndCity.toString())) {
                            return;
                        }
                        if (!loadingDialog.isShowing()) {
                            loadingDialog.show();
                        }
                        //调用网络请求,修改用户区域
                        getPresenter().updateUser("", "", "", provinceAndCity.toString(), "");
                    }
                });
    }

    //更改详细地址
    @OnClick(R.id.ll_address)
    public void changeAddress() {
        SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_NORMAL);
        PopUtils.PopBuilder builder = new PopUtils(this,
                R.layout.popwindow_change_userinfo, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, getWindow().getDecorView(), Gravity.CENTER, 0, 0, new PopUtils.ClickListener() {
            @Override
            public void setUplistener(PopUtils.PopBuilder builder) {
                builder.getView(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SoundPoolUtil.getInstance(UserInfoActivity.this).play(SoundPoolUtil.SOUND_NORMAL);
                        if (Utils.isFastActivity()) {
                            return;
                        }
                        if (et_text.getText().toString().equals("")) {
                            ToastUtil.showToast(UserInfoActivity.this,
                                    getResources().getString(R.string.address_empty));
                            return;
                        }
                        //判断内容是否有改变,没有改变不请求接口
                        if (tv_address.getText().toString().equals(et_text.getText().toString())) {
                            builder.dismiss();
                            return;
                        }
                        if (!loadingDialog.isShowing()) {
                            loadingDialog.show();
                        }
                        //调用网络请求,修改详细地址
                        getPresenter().updateUser("", "", "", "", et_text.getText().toString());
                        builder.dismiss();
                    }
                });
                builder.getView(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SoundPoolUtil.getInstance(UserInfoActivity.this).play(SoundPoolUtil.SOUND_NORMAL);
                        builder.dismiss();
                    }
                });
            }
        }).getBuilder();
        // The listeners were attached inside setUplistener before this assignment, but they read
        // et_text only when clicked, so they see this field.
        et_text = (EditText) builder.getView(R.id.et_text);
        et_text.setText(tv_address.getText().toString());
        et_text.setSelection(tv_address.getText().toString().length());
    }

    //修改用户姓名
    String lastName = "";

    @OnClick(R.id.ll_name)
    public void changeName() {
        lastName = tv_name.getText().toString();

        SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_NORMAL);
        PopUtils.PopBuilder builder = new PopUtils(this,
                R.layout.popwindow_change_userinfo, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, getWindow().getDecorView(), Gravity.CENTER, 0, 0, new PopUtils.ClickListener() {
            @Override
            public void setUplistener(PopUtils.PopBuilder builder) {
                builder.getView(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SoundPoolUtil.getInstance(UserInfoActivity.this).play(SoundPoolUtil.SOUND_NORMAL);
                        if (Utils.isFastActivity()) {
                            return;
                        }
                        // Unchanged is tested before empty. With name "Tom", confirming "Tom" just
                        // closes the popup. With no name set, lastName is the placeholder while
                        // the input starts blank, so confirming blank reaches the empty check and
                        // shows nickname_empty.
                        if (lastName.equals(et_text.getText().toString())) {
                            builder.dismiss();
                            return;
                        }
                        if (et_text.getText().toString().equals("")) {
                            ToastUtil.showToast(UserInfoActivity.this,
                                    getResources().getString(R.string.nickname_empty));
                            return;
                        }
                        if (!loadingDialog.isShowing()) {
                            loadingDialog.show();
                        }
                        //调用网络请求,修改用户姓名
                        getPresenter().updateUser(et_text.getText().toString(), "", "", "", "");
                        builder.dismiss();
                    }
                });
                builder.getView(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SoundPoolUtil.getInstance(UserInfoActivity.this).play(SoundPoolUtil.SOUND_NORMAL);
                        builder.dismiss();
                    }
                });
            }
        }).getBuilder();
        et_text = (EditText) builder.getView(R.id.et_text);
        //未设置姓名时输入框为空
        if (tv_name.getText().toString().equals(getResources().getString(R.string.userinfo_input_name))) {
            et_text.setText("");
        } else {
            et_text.setText(tv_name.getText().toString());
            et_text.setSelection(tv_name.getText().toString().length());
        }
    }

    //修改用户性别
    @OnClick(R.id.ll_sex)
    public void changeSex() {
        SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_NORMAL);
        PopUtils.PopBuilder builder = new PopUtils(this,
                R.layout.popwindow_change_sex, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, getWindow().getDecorView(), Gravity.CENTER, 0, 0, new PopUtils.ClickListener() {
            @Override
            public void setUplistener(PopUtils.PopBuilder builder) {
                builder.getView(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SoundPoolUtil.getInstance(UserInfoActivity.this).play(SoundPoolUtil.SOUND_NORMAL);
                        if (currentSex.equals("")) {
                            ToastUtil.showToast(UserInfoActivity.this, getString(R.string.choose_gender));
                            return;
                        }
                        //调用网络请求,修改用户性别
                        if (Utils.isFastActivity()) {
                            return;
                        }
                        getPresenter().updateUser("", "", currentSex, "", "");
                        builder.dismiss();
                    }
                });
                builder.getView(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SoundPoolUtil.getInstance(UserInfoActivity.this).play(SoundPoolUtil.SOUND_NORMAL);
                        builder.dismiss();
                    }
                });
                builder.getView(R.id.tv_man).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tv_man.setTextColor(Color.BLUE);
                        tv_female.setTextColor(Color.BLACK);
                        currentSex = "1";
                        SoundPoolUtil.getInstance(UserInfoActivity.this).play(SoundPoolUtil.SOUND_NORMAL);

                    }
                });
                builder.getView(R.id.tv_female).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tv_man.setTextColor(Color.BLACK);
                        tv_female.setTextColor(Color.BLUE);
                        currentSex = "2";
                        SoundPoolUtil.getInstance(UserInfoActivity.this).play(SoundPoolUtil.SOUND_NORMAL);

                    }
                });
            }
        }).getBuilder();
        // Looked up after the popup is built so that the initial coloring below and the tap
        // listeners use this popup's labels. With currentSex "" both labels keep their layout
        // colors.
        tv_man = (TextView) builder.getView(R.id.tv_man);
        tv_female = (TextView) builder.getView(R.id.tv_female);

        if (currentSex.equals("1")) {
            tv_man.setTextColor(Color.BLUE);
            tv_female.setTextColor(Color.BLACK);
        } else if (currentSex.equals("2")) {
            tv_man.setTextColor(Color.BLACK);
            tv_female.setTextColor(Color.BLUE);
        }
    }

    /**
     * Closes the loading dialog, shows info in a success dialog, then re-reads UserInfoManager's
     * data into the views.
     */
    @Override
    public void changeSuccess(String info) {
        loadingDialog.dismiss();
        new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE).setTitleText(info).show();
        reloadUserInfo();
    }

    /**
     * Only closes the loading dialog and shows info as an error; the views are not reloaded, so
     * they keep their earlier text.
     */
    @Override
    public void changeFaile(String info) {
        loadingDialog.dismiss();
        new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText(info).show();
    }

    @OnClick(R.id.tv_upload_image)
    public void uploadImage() {
        openCamera();
    }


    /**
     * Writes "province city" into tv_user_location before any check, so the label changes even
     * when no request follows. The request sends province and city joined without a space as the
     * region, and addr as the address. For example, province "P" and city "C" show "P C" but send
     * "PC". The request is skipped when tv_address already equals addr.
     */
    @OnClick(R.id.tv_show_address)
    public void getStreet() {

        tv_user_location.setText(province + " " + city);
        if (Utils.isFastActivity()) {
            return;
        }
        //判断内容是否有改变,没有改变不请求接口
        if (tv_address.getText().toString().equals(addr)) {
            return;
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        //调用网络请求,修改用户区域
        getPresenter().updateUser("", "", "", province + city,addr);
    }

    //省.市
    String province = "";
    String city = "";
    String addr = "";
    /**
     * Created and started in initView and stopped only in onDestroy, so fixes keep arriving while
     * the activity is paused.
     */
    public LocationClient mLocationClient = null;
    /**
     * A new receiver is made in each onResume, and onPause unregisters that same instance.
     */
    private BluetoothBroadcast bluetoothBroadcast;
    private UpdateDialog updateDialog;

    /**
     * Initialized with the field, so it already exists when initView registers it with the client.
     */
    private MyLocationListener myListener = new MyLocationListener();

    @Override
    public int getContentView() {
        return R.layout.activity_user_info;
    }

    //百度定位结果回调,保存省、市和详细地址
    class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {

            if (location.getProvince() != null && !location.getProvince().equals("null") && !location.getProvince().equals(""))
                province = location.getProvince();

            if (location.getCity() != null && !location.getCity().equals("null") && !location.getCity().equals(""))
                UserInfoActivity.this.city = location.getCity();

            if (location.getAddrStr() != null && !location.getAddrStr().equals("null") && !location.getAddrStr().equals(""))
                addr = location.getAddrStr();

        }
    }

    /**
     * For any message it reads the saved "bg_music" and "bg_sound" levels from MyPreference and
     * sets the music stream to the first, with flag 0 so no volume UI appears. The notification
     * stream is set only when the saved sound level and the current notification volume, read into
     * maxVolume1, are both non-zero.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int bgMusicVolume = MyPreference.getInstace(UserInfoActivity.this).getSound("bg_music");
            int bgSoundVolume = MyPreference.getInstace(UserInfoActivity.this).getSound("bg_sound");
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

            Log.e("bg_music", bgMusicVolume + "");
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, bgMusicVolume, 0);//音乐音量
            int maxVolume1 = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
            if (bgSoundVolume != 0 && maxVolume1 != 0) {
                audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, bgSoundVolume, 0);//音效音量
            }
        }
    };

    //蓝牙
    public class BluetoothBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            BlocklyManager.getInstance().deviceNotify("bledisconnect");
            new PopUtils(UserInfoActivity.this,
                    R.layout.popwindow_bluetooth_connection_fail, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, getWindow().getDecorView(), Gravity.CENTER, 0, 0, new PopUtils.ClickListener() {
                @Override
                public void setUplistener(PopUtils.PopBuilder builder) {
                    builder.getView(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            builder.dismiss();
                        }
                    });
                    builder.getView(R.id.tv_OK).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(UserInfoActivity.this, BluetoothConnectActivity.class);
                            startActivity(intent);
                            builder.dismiss();
                        }
                    });
                }
            }).getBuilder();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //注册蓝牙广播
        bluetoothBroadcast = new BluetoothBroadcast();
        IntentFilter filter = new IntentFilter();
        // A custom action string, so only broadcasts sent with exactly this action reach the
        // receiver.
        filter.addAction("android.intent.action.BLUETOOTHSTATUS");
        registerReceiver(bluetoothBroadcast, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters the instance created in the matching onResume, so the popup appears only
        // while the activity is in the foreground.
        unregisterReceiver(bluetoothBroadcast);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the repeating location requests started in initView; the listener gets no more
        // fixes after this.
        mLocationClient.stop();
    }
}
