/*
 * Mode-selection screen for the robot: a pager of six mode cards, with phone or tablet artwork
 * chosen by IsPadUtil, where each card opens another screen, another app, or a notice popup. The
 * connection popup is shown once, on the first window focus, and again each time the presenter
 * reports deviceNotConnect. Its connect button and the Bluetooth button both start
 * BluetoothConnectActivity with request code 1, and onActivityResult retitles the screen from the
 * chosen device index. On tablets, onResume hides the navigation bar and hides it again whenever
 * the system UI visibility changes.
 */
package com.as.masterli.alsrobot.ui.mode_manage;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.adorkable.iosdialog.AlertDialog;
import com.as.masterli.alsrobot.App;
import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.base.view.BaseBindServeMvpActivity;
import com.as.masterli.alsrobot.engin.ControllerManager;
import com.as.masterli.alsrobot.engin.PublicKey;
import com.as.masterli.alsrobot.ui.bluetooth_connect.BluetoothConnectActivity;
import com.as.masterli.alsrobot.ui.control.ControlActivity;
import com.as.masterli.alsrobot.ui.menu.activity.info.view.UpdateDialog;
import com.as.masterli.alsrobot.ui.mode_manage.bean.OfficialMode;
import com.as.masterli.alsrobot.ui.mode_manage.vPage.BezierViewPager;
import com.as.masterli.alsrobot.ui.mode_manage.view.BezierRoundView;
import com.as.masterli.alsrobot.ui.model.create.view.PanelActivity;
import com.as.masterli.alsrobot.ui.model.programme.BlocklyActivity;
import com.as.masterli.alsrobot.utils.IsPadUtil;
import com.as.masterli.alsrobot.utils.OpenAppUtil;
import com.as.masterli.alsrobot.utils.PopUtils;
import com.as.masterli.alsrobot.utils.SoundPoolUtil;
import com.as.masterli.alsrobot.utils.ToastUtil;
import com.as.masterli.alsrobot.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CooCooModeManageActivity extends BaseBindServeMvpActivity<ModeManageModel, ModeManageView, ModeManagePresenter> implements
        ModeManageView, PublicKey {

    @BindView(R.id.ib_bluetooth)
    ImageButton ib_bluetooth;
    @BindView(R.id.ib_back)
    ImageButton ib_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.b_viewpager)
    BezierViewPager viewPager;
    @BindView(R.id.bezRound)
    BezierRoundView bezRound;

    /**
     * Raw list of drawable resource ids (boxed Integers); its order is the page order, which the
     * click switch in MyPagerAdapter maps to actions by position.
     */
    private List imgList;

    private TextView tv_note;
    //设备连接失败的提示框
    PopUtils.PopBuilder disconnectPop;
    private OpenAppUtil openAppUtil;
    private PackageManager packageManager;
    private UpdateDialog updateDialog;
    public static final String TAG = CooCooModeManageActivity.class.getSimpleName();

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Acts only when focus is gained, and only if no popup was ever built and the shared flag
        // is still false.
        if (hasFocus){
            if (disconnectPop == null && !ControllerManager.isFirstOpenBluetooth){
                // The flag is set before showing the popup, so later focus gains (for example,
                // returning from another activity) do not open it again. The presenter sets this
                // flag when a robot is already connected, which suppresses the popup.
                ControllerManager.isFirstOpenBluetooth=true;
                showPop();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the bars at once on resume; the listener below is needed because the system brings
        // the bars back, for example after a swipe, and each change re-applies hiding.
        if (IsPadUtil.isPad(App.getContext())){
            hideBottomUIMenu();
        }
        if (IsPadUtil.isPad(App.getContext())) {
            // A view holds a single visibility listener, so registering again on every resume
            // replaces the earlier one rather than stacking them.
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    hideBottomUIMenu();
                }
            });
        }
    }
    protected void hideBottomUIMenu() {
        // API 12 to 18 can only hide the navigation bar; from API 19 the status bar is hidden too
        // and IMMERSIVE_STICKY lets swiped-in bars hide again by themselves. On API 11 and below
        // nothing is changed.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }
    @Override
    public void initView() {
        // Tablets swap in the larger button artwork.
        if(IsPadUtil.isPad(this)) {
            ib_bluetooth.setImageResource(R.mipmap.btn_bluetooth_pad);
            ib_back.setImageResource(R.mipmap.btn_menu_pad);
        }
        openAppUtil = new OpenAppUtil(this);
        packageManager = this.getPackageManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        tv_title.setText(getResources().getString(R.string.coocoo_title));
        // 官方模式顺序
        imgList = new ArrayList<>();
        imgList.clear();
        // Both arrays must keep the same order, since page position picks the action: 0 control, 1
        // programme, 2 create, 3 level, 4 cloud, 5 BCB. Reordering here changes which card runs
        // which action.
        OfficialMode officialModeArray[] = {OfficialMode.CONTROL, OfficialMode.PROGRAMME, OfficialMode.CREATE,
                OfficialMode.LEVEL, OfficialMode.CLOUD, OfficialMode.BCB};
        OfficialMode siminotOfficialModeArray[] = {OfficialMode.CONTROLPAD, OfficialMode.PROGRAMMEPAD,
                OfficialMode.CREATEPAD, OfficialMode.LEVELPAD, OfficialMode.CLOUDPAD, OfficialMode.BCBPAD};

        if (IsPadUtil.isPad(App.getContext())){
            for (int i = 0; i < siminotOfficialModeArray.length; i++) {
                    imgList.add(siminotOfficialModeArray[i].getOfficeBitmapRes());
            }
        }else {
            for (int i = 0; i < officialModeArray.length; i++) {
                    imgList.add(officialModeArray[i].getOfficeBitmapRes());
            }
        }

        // The pager is three fifths of the display height and centred; for example, a 1080 px tall
        // display gives a 648 px pager, with width wrapping its content.
        int height = getWindowManager().getDefaultDisplay().getHeight();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        RelativeLayout.LayoutParams lp = new RelativeLayout.
                LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height * 3 / 5);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        viewPager.setLayoutParams(lp);

        // The adapter receives imgList, and instantiateItem also reads the activity's imgList
        // directly, so both refer to the same list object.
        viewPager.setAdapter(new MyPagerAdapter(this, imgList));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The round indicator attaches to the pager so it follows the current page.
        bezRound.attach2ViewPage(viewPager);
    }

    /**
     * 图片Adapter
     */
    public class MyPagerAdapter extends PagerAdapter {
        private Context context;
        private List<Object> list;
        private LayoutInflater mLayoutInflater;

        public MyPagerAdapter(Context context, List<Object> list) {
            this.context = context;
            this.list = list;
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null list gives zero pages instead of throwing.
            return list == null ? 0 : list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its inflated view, since instantiateItem returns the view
            // itself, so identity comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            // Inflated without attaching, then added explicitly, so the page is added to the
            // container exactly once.
            View view = mLayoutInflater.inflate(R.layout.pager_item_layout, container, false);
            container.addView(view);
            ((ImageView) view.findViewById(R.id.img)).setImageDrawable(context.getResources().getDrawable((Integer) imgList.get(position)));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured when the page is built, so each page view keeps its own
                    // action.
                    switch (position) {
                        //控制模式
                        case 0:
                            // Cases 0 to 2 ignore rapid repeat taps through Utils.isFastActivity,
                            // then play the mode's own sound before starting the screen.
                            if(!Utils.isFastActivity()) {
                                SoundPoolUtil.getInstance(CooCooModeManageActivity.this).play(SoundPoolUtil.SOUND_CONTROL);
                                startActivity(ControlActivity.class);
                            }
                            break;
                        //编程模式
                        case 1:
                            if(!Utils.isFastActivity()) {
                                SoundPoolUtil.getInstance(CooCooModeManageActivity.this).play(SoundPoolUtil.SOUND_PROGRAM);
                                startActivity(BlocklyActivity.class);
                            }
                            break;
                        //组合模式
                        case 2:
                            if(!Utils.isFastActivity()) {
                                SoundPoolUtil.getInstance(CooCooModeManageActivity.this).play(SoundPoolUtil.SOUND_CREATE);
                                startActivity(PanelActivity.class);
                            }
                            break;
                        //关卡模式
                        case 3:
                            // Level mode confirms first; Open launches the installed app through
                            // its launch intent, or starts the download when the package check
                            // fails. Cancel only closes the dialog.
                            new AlertDialog(CooCooModeManageActivity.this).init().setTitle(getResources().getString(R.string.jump_to)).setMsg(getResources().getString(R.string.wonderful_contents))
                                    .setPositiveButton(getResources().getString(R.string.open), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (openAppUtil.checkPackInfo(OpenAppUtil.cctPackage)) {
                                                Intent intent = packageManager.getLaunchIntentForPackage(OpenAppUtil.cctPackage);
                                                startActivity(intent);
                                            } else {
                                                openAppUtil.downloadCooCooTown();
                                            }
                                        }
                                    }).setNegativeButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }).show();
                            break;
                        //云空间
                        case 4:
                            // Same flow as level mode, using the cloud-space package and its
                            // download.
                            new AlertDialog(CooCooModeManageActivity.this).init().setTitle(getResources().getString(R.string.jump_cloud)).setMsg(getResources().getString(R.string.wonderful_contents))
                                    .setPositiveButton(getResources().getString(R.string.open), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (openAppUtil.checkPackInfo(OpenAppUtil.yktPackage)) {
                                                Intent intent = packageManager.getLaunchIntentForPackage(OpenAppUtil.yktPackage);
                                                startActivity(intent);
                                            } else {
                                                openAppUtil.downloadYkt();
                                            }
                                        }
                                    }).setNegativeButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }).show();
                            break;
                        case 5:
                                showBCBPop();
                            break;
                        default:
                            break;


                    }
                    // Runs after every click, so cases 0 to 2 play two sounds, and it still plays
                    // when the fast-tap guard blocks the launch.
                    SoundPoolUtil.getInstance(CooCooModeManageActivity.this).play(SoundPoolUtil.SOUND_NORMAL);
                }
            });
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    @OnClick(R.id.ib_back)
    public void onClickMenu() {
        SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_CLOSE);

        // Back closes this screen and returns to the previous one.
        finish();
    }


    @OnClick(R.id.ib_bluetooth)
    public void onClickBluetooth() {
        SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_CLOSE);
        // Request code 1 is the one onActivityResult checks to update the title.
        startActivityForResult(BluetoothConnectActivity.class, 1);

    }

    @Override
    public int getContentView() {
        return R.layout.activity_mode_manage_zinnbot;
    }

    /**
     * Left empty; the presenter comes from createPresenter.
     */
    @Override
    public void initPresenter() {

    }

    @Override
    public ModeManagePresenter createPresenter() {
        return new ModeManagePresenter(this);
    }

    /**
     * 设备失去连接
     */
    @Override
    public void deviceNotConnect() {
        // Called by the presenter; each call builds a new popup and replaces the reference in
        // disconnectPop.
        showPop();
    }

    /**
     * 弹窗
     */
    public void showPop() {
        // The popup is centred on the decor view, and the builder returned by getBuilder is kept
        // so it can be checked and dismissed later.
        disconnectPop = new PopUtils(CooCooModeManageActivity.this, R.layout.popwindow_bluetooth_connection_fail, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, this.getWindow().getDecorView(), Gravity.CENTER, 0, 0, new PopUtils.ClickListener() {
            @Override
            public void setUplistener(PopUtils.PopBuilder builder) {
                builder.getView(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SoundPoolUtil.getInstance(CooCooModeManageActivity.this).play(SoundPoolUtil.SOUND_NORMAL);
                        // Cancel only dismisses; no connection attempt is made.
                        builder.dismiss();
                    }
                });
                //立即连接
                builder.getView(R.id.rl_OK).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SoundPoolUtil.getInstance(CooCooModeManageActivity.this).play(SoundPoolUtil.SOUND_NORMAL);
                        // Uses the same request code as the Bluetooth button, so a successful
                        // connection made from the popup also updates the title.
                        startActivityForResult(BluetoothConnectActivity.class, 1);
                        builder.dismiss();
                    }
                });
            }
        }).getBuilder();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The popup is dismissed before the configuration change is applied and is not shown again
        // afterwards.
        if (disconnectPop != null && disconnectPop.isShowing()) {
            disconnectPop.dismiss();
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 蓝牙连接返回后
     * 改变界面显示
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 with result code 2 changes the title: device index 0 selects the zinnbot
        // title and any other index the coocoo title. Any other result leaves the title unchanged.
        if (requestCode == 1 && resultCode == 2) {
            if (ControllerManager.getCurrentChooseDeviceIndex() == 0) {
                tv_title.setText(getResources().getString(R.string.zinnbot_title));
            } else {
                tv_title.setText(getResources().getString(R.string.coocoo_title));
            }
        }
    }


    /**
     * The BCB notice popup is not stored in a field, so onConfigurationChanged does not dismiss
     * it.
     */
    public void showBCBPop() {
        new PopUtils(CooCooModeManageActivity.this, R.layout.popwindow_bcb_notice, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, CooCooModeManageActivity.this.getWindow().getDecorView(), Gravity.CENTER, 0, 0, new PopUtils.ClickListener() {
            @Override
            public void setUplistener(PopUtils.PopBuilder builder) {
                // Copy places the editor address on the clipboard as plain text with no label,
                // confirms it in a toast, then closes the popup.
                builder.getView(R.id.ib_copy).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //获取剪贴板管理器：
                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
// 创建普通字符型ClipData
                        ClipData mClipData = ClipData.newPlainText(null, "http://www.block-editor.example");
// 将ClipData内容放到系统剪贴板里。
                        cm.setPrimaryClip(mClipData);
                        // The toast text is the copy_success string, a full-width colon, then the
                        // same address that was copied.
                        ToastUtil.showToast(CooCooModeManageActivity.this,getString(R.string.copy_success)+"："+"http://www.block-editor.example");
                        builder.dismiss();
                    }
                });
                builder.getView(R.id.ib_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Close only dismisses the popup.
                        builder.dismiss();
                    }
                });
            }
        }).getBuilder();
    }
}
