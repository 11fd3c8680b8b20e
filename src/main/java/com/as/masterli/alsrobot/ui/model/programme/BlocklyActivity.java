/*
 * Hosts the shared Blockly WebView and passes incoming requests on to the robot connection, the
 * project web service and the phone's sensors. Requests arrive as EventBus events while the
 * activity is started. Handlers turn them into presenter writes, signed HTTP calls that save,
 * share or edit projects, or music playback, and replies reach the page through BlocklyManager. A
 * Handler loop begun in initView pushes shake and gravity state every 200 ms until onDestroy. A
 * receiver registered from onResume to onPause reports Bluetooth disconnects, and shared project
 * codes pass through the clipboard as "code##tag", which is read on each resume.
 */
package com.as.masterli.alsrobot.ui.model.programme;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.as.masterli.alsrobot.App;
import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.base.view.BaseBindServeMvpActivity;
import com.as.masterli.alsrobot.engin.ControllerManager;
import com.as.masterli.alsrobot.engin.PublicKey;
import com.as.masterli.alsrobot.engin.SettingsManager;
import com.as.masterli.alsrobot.event.BlueDialogStart;
import com.as.masterli.alsrobot.event.DelDeviceEvent;
import com.as.masterli.alsrobot.event.DeleteProjectEvent;
import com.as.masterli.alsrobot.event.EditProjectEvent;
import com.as.masterli.alsrobot.event.EditProjectNameEvent;
import com.as.masterli.alsrobot.event.EndMusicEvent;
import com.as.masterli.alsrobot.event.FaceEvent;
import com.as.masterli.alsrobot.event.FinishBlocklyEvent;
import com.as.masterli.alsrobot.event.GetProjectEvent;
import com.as.masterli.alsrobot.event.HelpEvent;
import com.as.masterli.alsrobot.event.PlayMusicEvent;
import com.as.masterli.alsrobot.event.SaveProjectEvent;
import com.as.masterli.alsrobot.event.SendRequestEvent;
import com.as.masterli.alsrobot.event.SendTraceEvent;
import com.as.masterli.alsrobot.event.SensorEvent;
import com.as.masterli.alsrobot.event.ShareProjectEvent;
import com.as.masterli.alsrobot.event.UncaughtEvent;
import com.as.masterli.alsrobot.http.bean.BlocklyProject;
import com.as.masterli.alsrobot.http.bean.BlocklyResult;
import com.as.masterli.alsrobot.http.bean.HttpResult;
import com.as.masterli.alsrobot.http.network.NetWorks;
import com.as.masterli.alsrobot.module.MeModule;
import com.as.masterli.alsrobot.struct.FunctionManager;
import com.as.masterli.alsrobot.struct.MethodForHaveParamNotRes;
import com.as.masterli.alsrobot.ui.bluetooth_connect.BluetoothConnectActivity;
import com.as.masterli.alsrobot.ui.help.HelpActivity;
import com.as.masterli.alsrobot.ui.model.remote.face.bean.FaceBean;
import com.as.masterli.alsrobot.ui.model.remote.gravity.GravityModel;
import com.as.masterli.alsrobot.ui.model.remote.musician.MusicianModel;
import com.as.masterli.alsrobot.ui.model.remote.shark.ProgramSharkModel;
import com.as.masterli.alsrobot.utils.IsNet;
import com.as.masterli.alsrobot.utils.IsPadUtil;
import com.as.masterli.alsrobot.utils.MD5Tools;
import com.as.masterli.alsrobot.utils.PopUtils;
import com.as.masterli.alsrobot.utils.SoundPoolUtil;
import com.as.masterli.alsrobot.utils.ToastUtil;
import com.as.masterli.alsrobot.utils.Utils;
import com.as.masterli.alsrobot.utils.ViewTools;
import com.as.masterli.alsrobot.web.BlocklyManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;

/**
 * Several handlers use musicianModel, faceBeanList and the sensor models without null checks, so
 * they depend on initView having run before any event is delivered.
 */
public class BlocklyActivity extends BaseBindServeMvpActivity<BlocklyModel, BlocklyView, BlocklyPresenter> implements BlocklyView,PublicKey {
     /**
      * Set only by showPop and cleared in onDestroy; while it is non-null, focus changes stop
      * asking the presenter for the Bluetooth status.
      */
     private PopUtils.PopBuilder disconnectPop;
     private GravityModel gravityModel;
     private MusicianModel musicianModel;
     private ProgramSharkModel sharkModel;
     private List<FaceBean> faceBeanList;

     private BluetoothBroadcast bluetoothBroadcast;
     /**
      * Handler on the creating thread's looper whose messages carry a String command in obj. Each
      * message is written to the device through the presenter, so obj must be a String or the cast
      * throws.
      */
     Handler handler = new Handler() {
         @Override
         public void handleMessage(Message msg) {
             super.handleMessage(msg);
             getPresenter().writeStrCmd((String) msg.obj);
         }
     };

     /**
      * Hides the navigation bar. On API 19 and above it also hides the status bar and uses sticky
      * immersive mode, so after a swipe the bars return only briefly. Below API 12 nothing
      * changes.
      */
     protected void hideBottomUIMenu() {
         //隐藏虚拟按键，并且全屏
         if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
             View v = this.getWindow().getDecorView();
             v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
         } else if (Build.VERSION.SDK_INT >= 19) {
             //for new api versions.
             View decorView = getWindow().getDecorView();
             int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN
                     | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                     | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
             decorView.setSystemUiVisibility(uiOptions);
         }
     }

     /**
      * Masks the size bits of screenLayout and counts LARGE and XLARGE as a pad, since those
      * constants sort above SMALL and NORMAL.
      */
     public static boolean isPad(Context context) {
         return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
     }

     /**
      * Lowercase hex digits indexed by a 4-bit nibble value, used by bytesToHexFun2.
      */
     final private static char[] HEX_CHAR = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e','f'};

     private BlocklyManager blocklyManager;

     @Override
     public void initView() {
         setupBlockly();

         // Loaded once per initView; writeFace searches this list by face id.
         faceBeanList = SettingsManager.getFaceBeanLis();

         // 供其他模块通过 "write_key" 向设备写入字节命令
         FunctionManager.getInstance().addMethod(new MethodForHaveParamNotRes<byte[]>("write_key") {
             @Override
             public void function(byte[] bytes) {
                 getPresenter().writeCmd(bytes);
             }
         });

         musicianModel=new MusicianModel(this);
         gravityModel=new GravityModel();
         sharkModel=new ProgramSharkModel();
         // Both sensor models start listening here and are unregistered only in onDestroy.
         sharkModel.registerSensor(this);
         gravityModel.registerSensor(this);
         blocklyManager=BlocklyManager.getInstance();
         // Starts the status loop after a one-second delay; statusRunnable then reposts itself
         // every 200 ms.
         mobileStatusHandler.postDelayed(statusRunnable, 1000);


     }

     @Override
     public void onStart() {
         super.onStart();
         // Handlers are registered only while the activity is started, so events posted between
         // onStop and the next onStart are not delivered here.
         EventBus.getDefault().register(this);

     }

     @Override
     public void onStop() {
         super.onStop();
         EventBus.getDefault().unregister(this);

     }

     private void setupBlockly() {
         RelativeLayout rlRootView = findViewById(R.id.rl_rootView);
         WebView webView = BlocklyManager.getInstance().getWebView();
         // The WebView is a singleton shared across screens. If it is not already in this layout,
         // it is first detached from its old parent, because addView throws IllegalStateException
         // for a view that still has a parent.
         if (rlRootView.indexOfChild(webView) == -1) {
             ViewTools.removeFromParent(webView);
             rlRootView.addView(webView);
             webView.setVisibility(View.VISIBLE);
         }
     }


     @Subscribe(threadMode = ThreadMode.POSTING)
     public void finish(FinishBlocklyEvent event) {
         Log.e("FinishBlocklyEvent", "finish");
         finish();
     }
     @Subscribe(threadMode = ThreadMode.POSTING)
     public void sendTraceResult(SendTraceEvent event) {
         // The result string selects the action. startTrace and endTrace toggle trailing mode on
         // the presenter, endMusic stops playback, and endTablet clears userSensor and stops
         // playback. Any other value does nothing.
         if(event.getResult().equals("startTrace")){
             getPresenter().changeTrailing(true);
         }else if(event.getResult().equals("endTrace")){
             getPresenter().changeTrailing(false);
         }
         if(event.getResult().equals("endMusic") && musicianModel!=null){
             musicianModel.stopPlay();
         }
         if(event.getResult().equals("endTablet")){
             userSensor=false;
             if(musicianModel!=null){
                 musicianModel.stopPlay();
                 }
             }

     }
     @Subscribe(threadMode = ThreadMode.MAIN)
     public void onMessageEvent(BlueDialogStart blueDialogStart) {
         if(Utils.isFastActivity()){
             return;
         }
         startActivity(BluetoothConnectActivity.class);
     }

     @Subscribe(threadMode = ThreadMode.MAIN)
     public void onSendRequset(SendRequestEvent send) {
         Log.e("send.getCode()","="+send.getCode());
         // The code string from the event goes to the device unchanged.
         getPresenter().writeStrCmd(send.getCode());
     }
     /**
      * 保存作品
      */
     @Subscribe(threadMode = ThreadMode.MAIN)
     public void saveProject(SaveProjectEvent saveProjectEvent) {
         // With no network the save is dropped after a toast. Otherwise the event JSON is parsed
         // into a BlocklyResult and handed to httpSaveProject.
         if (!IsNet.isNets(BlocklyActivity.this)) {
             ToastUtil.showToast(this, getResources().getString(R.string.network_error));
             return;
         } else {
             Gson gson = new Gson();
             BlocklyResult blocklyResult = gson.fromJson(saveProjectEvent.getResult(), new TypeToken<BlocklyResult>() {
             }.getType());
             httpSaveProject(blocklyResult);
         }
     }

     /**
      * 分享作品
      */
     @Subscribe(threadMode = ThreadMode.MAIN)
     public void shareProject(ShareProjectEvent shareProjectEvent) {
         if (!IsNet.isNets(BlocklyActivity.this)) {
             ToastUtil.showToast(this, getResources().getString(R.string.network_error));
             return;
         } else {
             Gson gson = new Gson();
             BlocklyResult blocklyResult = gson.fromJson(shareProjectEvent.getShareJson(), new TypeToken<BlocklyResult>() {
             }.getType());
             httpShareProject(blocklyResult);
         }
     }

     /**
      * 编辑保存作品
      */
     @Subscribe(threadMode = ThreadMode.MAIN)
     public void editProject(EditProjectEvent editProjectEvent) {
         if (!IsNet.isNets(BlocklyActivity.this)) {
             ToastUtil.showToast(this, getResources().getString(R.string.network_error));
             return;
         } else {
             Gson gson = new Gson();
             BlocklyResult blocklyResult = gson.fromJson(editProjectEvent.getEditJson(), new TypeToken<BlocklyResult>() {
             }.getType());
             httpEditProject(blocklyResult);
         }
     }


     /**
      * 编辑作品名字
      */
     @Subscribe(threadMode = ThreadMode.MAIN)
     public void editProjectName(EditProjectNameEvent editProjectNameEvent) {
         Gson gson = new Gson();

         // The JSON must be an object whose id and newName are JSON strings. Gson reads numbers
         // into a raw Map as Double, so a numeric id would make the String cast throw
         // ClassCastException. A missing key yields null.
         Map map = gson.fromJson(editProjectNameEvent.getEditJson(), Map.class);
         String id = (String) map.get("id");
         String newName = (String) map.get("newName");
         getPresenter().editProjectName(id, newName);
     }

     /**
      * 获取作品列表
      */
     @Subscribe(threadMode = ThreadMode.MAIN)
     public void getProject(GetProjectEvent getProjectEvent) {
         getPresenter().getProject();
     }


     /**
      * 删除project
      */
     @Subscribe(threadMode = ThreadMode.MAIN)
     public void delProject(DeleteProjectEvent deleteProjectEvent) {
         getPresenter().delProject(deleteProjectEvent.getId());
     }


     /**
      * 删除警告
      */
     @Subscribe(threadMode = ThreadMode.MAIN)
     public void delNotice(DelDeviceEvent delDeviceEvent) {
         // Shows a fixed warning that the project currently open cannot be deleted; the event's
         // content is not read.
         new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                 .setTitleText("不能删除正在打开的作品")
                 .show();
     }

     /**
      * 帮助介绍
      */
     @Subscribe(threadMode = ThreadMode.MAIN)
     public void helpPage(HelpEvent helpEvent) {
         if(Utils.isFastActivity()){
             return;
         }
         Intent intent=new Intent(this, HelpActivity.class);
         intent.putExtra("help","helpPage");
         startActivity(intent);
     }

    /**
     * 报错
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showToast(UncaughtEvent event) {
        // Shows a fixed divide-by-zero message, whatever the event carries.
        ToastUtil.showToast(BlocklyActivity.this, "除数不能为0");
    }

    /**
     * 音乐
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void playMusicById(PlayMusicEvent event) {
        // Ids song1 to song4 map to Music1.plist to Music4.plist. Any other id leaves musicName at
        // its initial value, and that value is still scheduled.
        String musicName="";
        if(event.getId().equals("song1")){
            musicName="Music1.plist";
        }else if(event.getId().equals("song2")){
            musicName="Music2.plist";
        }else if(event.getId().equals("song3")){
            musicName="Music3.plist";
        }else if(event.getId().equals("song4")){
            musicName="Music4.plist";
        }
        // Stops current playback and cancels any song still waiting, so only the last of several
        // rapid requests plays. Two events 300 ms apart produce one sendMusic call, 1000 ms after
        // the second event.
        musicianModel.stopPlay();
        mobileStatusHandler.removeCallbacks(pendingSong);
        final String playName = musicName;
        pendingSong = new Runnable() {
            @Override
            public void run() {
                musicianModel.sendMusic(playName);
            }
        };
        // Shares mobileStatusHandler with the status loop; removeCallbacks with pendingSong
        // removes only this runnable, never statusRunnable.
        mobileStatusHandler.postDelayed(pendingSong, 1000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void endMusic(EndMusicEvent endMusic) {
            // Also cancels a song scheduled by playMusicById that has not started yet.
            musicianModel.stopPlay();
            mobileStatusHandler.removeCallbacks(pendingSong);
    }
    /**
     * Latest delayed song start, replaced on each playMusicById so that it can be cancelled.
     */
    private Runnable pendingSong;
    Handler mobileStatusHandler = new Handler();
    /**
     * Pushes the shake flag as "true" or "false" and the current gravity value to the page, then
     * reposts itself. It runs every 200 ms, even while the activity is paused, until onDestroy
     * removes it.
     */
    Runnable statusRunnable = new Runnable() {
        @Override
        public void run() {
            BlocklyManager.getInstance().sendMobileShakeStatus(sharkModel.isSharking()+"");
            blocklyManager.sendMobileStatus(""+gravityModel.getGravity());
            mobileStatusHandler.postDelayed(statusRunnable, 200);
        }
    };
    boolean userSensor=false;
    /**
     * 传感器
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMobileStatus(SensorEvent sensorEvent) {
        // Result "6" asks for the shake flag. Any other result is treated as a gravity value and
        // answered with a suffix: with gravity 3, a request of "3" replies "3-1" and a request of
        // "2" replies "2-0".
        if(sensorEvent.getResult().equals("6")){
            BlocklyManager.getInstance().sendMobileShakeStatus(sharkModel.isSharking()+"");
            return;
        }
        if(sensorEvent.getResult().equals(gravityModel.getGravity()+"")){
            blocklyManager.sendMobileStatus(sensorEvent.getResult()+"-1");
        }else{
            blocklyManager.sendMobileStatus(sensorEvent.getResult()+"-0");
        }
    }
    /**
     * 灯光
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void writeFace(FaceEvent event) {

        // Every face whose id matches sends its command. Duplicate ids send several writes, and an
        // unknown id sends none.
        for (int i = 0; i < faceBeanList.size(); i++) {
            if (event.getResult().equals(faceBeanList.get(i).getFaceId() + "")) {
                getPresenter().writeCmd22(MeModule.buildFACEWrite(faceBeanList.get(i).getFaceCmd()));
            }
        }
    }

    @Override
    public BlocklyPresenter createPresenter() {
        return new BlocklyPresenter(this);
    }

    /**
     * Writes two lowercase hex digits per byte, high nibble first. b >>> 4 promotes the byte with
     * sign extension, and & 0xf keeps only the nibble. So (byte) 0xAB, which is -85, shifts to
     * 0x0FFFFFFA and masks to 0xA, giving "a"; the low nibble 0xB gives "b", so the result is
     * "ab". An empty array gives an empty string.
     */
    public static String bytesToHexFun2(byte[] bytes) {
         char[] buf = new char[bytes.length * 2];
         int index = 0;
         for (byte b : bytes) {
             buf[index++] = HEX_CHAR[b >>> 4 & 0xf];

             buf[index++] = HEX_CHAR[b & 0xf];
         }
         return new String(buf);
     }

     public static byte[] strToByteArray(String str) {
         if (str == null) {
             return null;
         }
         // Uses the platform default charset, which is UTF-8 on Android.
         byte[] byteArray = str.getBytes();
         return byteArray;
     }

     @Override
     public void getProjectSuccess(List<BlocklyProject> projectList) {
         Gson gson = new Gson();
         // The whole list is sent to the page as one JSON array string.
         String jsonListStr = gson.toJson(projectList);
         BlocklyManager.getInstance().sendProject(jsonListStr);
     }

     @Override
     public void getCodeSuccess() {

             // Replaces the clipboard with empty text, so a later getClip finds empty content and
             // returns without requesting a shared project.
             ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
             ClipData mClipData = ClipData.newPlainText(null, "");
             cm.setPrimaryClip(mClipData);
     }

     @Override
     public void hideBtn() {
         // Immersive mode is applied only on devices that IsPadUtil reports as pads; phones keep
         // their system bars.
         if (IsPadUtil.isPad(App.getContext())) {
             hideBottomUIMenu();
         }
     }


     @Override
     protected void onDestroy() {
         super.onDestroy();
         disconnectPop=null;
         // Ends the 200 ms status loop. Without this, the runnable, which references this
         // activity, would keep reposting itself on the handler.
         mobileStatusHandler.removeCallbacks(statusRunnable);
         gravityModel.unRegisterSensor();
         sharkModel.unRegisterSensor();
     }

     @Override
     public void onWindowFocusChanged(boolean hasFocus) {
         super.onWindowFocusChanged(hasFocus);
         // While IsPadUtil.isDebug() is false, each focus gain queries the presenter for Bluetooth
         // status until showPop has stored a popup. After that, disconnectPop stays set until
         // onDestroy, so no further queries run.
         if(!IsPadUtil.isDebug()){
             if (hasFocus && disconnectPop == null) {
                 getPresenter().getBluetoothStatus();
             }
         }
     }

     /**
      * Treats any broadcast with the registered action as a disconnect: it tells the page and
      * shows a popup whose OK button opens the connect screen. This popup is not stored in
      * disconnectPop, so it does not stop the focus-driven status queries.
      */
     public class BluetoothBroadcast extends BroadcastReceiver {
         @Override
         public void onReceive(Context context, Intent intent) {
             BlocklyManager.getInstance().deviceNotify("bledisconnect");
             new PopUtils(BlocklyActivity.this,
                     R.layout.popwindow_bluetooth_connection_fail, ViewGroup.LayoutParams.WRAP_CONTENT,
                     ViewGroup.LayoutParams.WRAP_CONTENT, getWindow().getDecorView(), Gravity.CENTER, 0, 0,
                     new PopUtils.ClickListener() {
                         @Override
                         public void setUplistener(PopUtils.PopBuilder builder) {
                             View cancel = builder.getView(R.id.tv_cancel);
                             cancel.setOnClickListener(new View.OnClickListener() {
                                 @Override
                                 public void onClick(View v) {
                                     builder.dismiss();
                                 }
                             });
                             View ok = builder.getView(R.id.tv_OK);
                             ok.setOnClickListener(new View.OnClickListener() {
                                 @Override
                                 public void onClick(View v) {
                                     Intent intent = new Intent(BlocklyActivity.this, BluetoothConnectActivity.class);
                                     startActivity(intent);
                                     builder.dismiss();
                                 }
                             });
                         }
                     }).getBuilder();
         }
     }

     public void showPop() {
         // Unlike the receiver's popup, this one is kept in disconnectPop, plays a click sound on
         // both buttons, takes OK from rl_OK and opens the connect screen with request code 1.
         disconnectPop = new PopUtils(this,
                 R.layout.popwindow_bluetooth_connection_fail, ViewGroup.LayoutParams.WRAP_CONTENT,
                 ViewGroup.LayoutParams.WRAP_CONTENT, getWindow().getDecorView(), Gravity.CENTER, 0, 0,
                 new PopUtils.ClickListener() {
                     @Override
                     public void setUplistener(PopUtils.PopBuilder builder) {
                         View cancel = builder.getView(R.id.tv_cancel);
                         cancel.setOnClickListener(new View.OnClickListener() {
                             @Override
                             public void onClick(View v) {
                                 SoundPoolUtil.getInstance(BlocklyActivity.this)
                                         .play(SoundPoolUtil.SOUND_NORMAL);
                                 builder.dismiss();
                             }
                         });
                         View tv_OK = builder.getView(R.id.rl_OK);
                         tv_OK.setOnClickListener(new View.OnClickListener() {
                             @Override
                             public void onClick(View v) {
                                 SoundPoolUtil.getInstance(BlocklyActivity.this)
                                         .play(SoundPoolUtil.SOUND_NORMAL);
                                 startActivityForResult(BluetoothConnectActivity.class, 1);
                                 builder.dismiss();
                             }
                         });

                     }

                 }).getBuilder();
     }


     public void httpSaveProject(BlocklyResult blocklyResult) {
         String md5 = null;
         // Request signature: time is Unix seconds as a string, and md5 is the hash of a fixed
         // prefix joined to the hash of that time. If hashing throws, md5 stays null and the
         // request is still sent.
         String time = (System.currentTimeMillis() / 1000) + "";
         try {
             md5 = MD5Tools.getMD5(
                     "ALSROBOT" + MD5Tools.getMD5(time));
         } catch (Exception e) {
             e.printStackTrace();
         }
         String appToken = ControllerManager.getAppToken();
         blocklyResult.getColor();
         String data = blocklyResult.getData();
         String name = blocklyResult.getName();
         String id = blocklyResult.getId();
         blocklyResult.getSvgCanvas();
         String code = blocklyResult.getCode();
         // Only token, signature, time, data, name, id and code are sent; the other fields are
         // null and the last value is the fixed string "1".
         NetWorks.saveProject(appToken, md5, time, null, data, name, id,
                 null, null, null, code, "1", new Observer<HttpResult>() {
                     @Override
                     public void onCompleted() {

                     }

                     @Override
                     public void onError(Throwable e) {
                         ToastUtil.showToast(BlocklyActivity.this, e.getLocalizedMessage());
                     }

                     @Override
                     public void onNext(HttpResult httpResult) {
                         Log.e("httpSaveProject", "------------" + httpResult.getMsg());
                         // Status 1 means success and any other status shows the error dialog;
                         // transport failures reach onError instead.
                         if (httpResult.getStatus() != 1) {
                             SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(BlocklyActivity.this, SweetAlertDialog.ERROR_TYPE);
                             sweetAlertDialog.setTitleText(getResources().getString(R.string.change_error)).show();
                         } else {
                             SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(BlocklyActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                             sweetAlertDialog.setTitleText(getResources().getString(R.string.change_success)).show();
                         }
                         // Re-applies immersive mode on pads after the dialog is shown.
                         if (IsPadUtil.isPad(App.getContext())) {
                             hideBottomUIMenu();
                         }
                     }
                 });
     }

     public void httpShareProject(BlocklyResult blocklyResult) {
         String md5 = null;
         String time = (System.currentTimeMillis() / 1000) + "";
         try {
             md5 = MD5Tools.getMD5(
                     "ALSROBOT" + MD5Tools.getMD5(time));
         } catch (Exception e) {
             e.printStackTrace();
         }
         String name = blocklyResult.getName();
         String appToken = ControllerManager.getAppToken();
         String data = blocklyResult.getData();
         String id = blocklyResult.getId();
         String code = blocklyResult.getCode();
         NetWorks.shareProject(name, appToken, md5, time, id, data, code, "1",
                 new Observer<HttpResult>() {
                     @Override
                     public void onCompleted() {

                     }

                     @Override
                     public void onError(Throwable e) {
                         ToastUtil.showToast(BlocklyActivity.this, e.getLocalizedMessage());
                     }

                     @Override
                     public void onNext(HttpResult httpResult) {
                         Log.e("httpShareProject",
                                 httpResult.getStatus() + "--" + blocklyResult.getCode()
                                         + "--------" + httpResult.getMsg());
                         // On success the clipboard gets "code##tag", where tag is the MD5 of this
                         // user's token. getClip later splits at the last "##" and skips codes
                         // whose tag matches the current user. The server message is shown as a
                         // toast whatever the status.
                         if (httpResult.getStatus() == 1) {
                             ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                             ClipData mClipData = ClipData.newPlainText(null, blocklyResult.getCode() + "##" + shareOwnerTag(appToken));
                             cm.setPrimaryClip(mClipData);
                         }
                         ToastUtil.showToast(BlocklyActivity.this, httpResult.getMsg());
                     }
                 });
     }

     public void httpEditProject(BlocklyResult blocklyResult) {
         String md5 = null;
         String time = (System.currentTimeMillis() / 1000) + "";
         try {
             md5 = MD5Tools.getMD5(
                     "ALSROBOT" + MD5Tools.getMD5(time));
         } catch (Exception e) {
             e.printStackTrace();
         }
         String appToken = ControllerManager.getAppToken();
         blocklyResult.getColor();
         String data = blocklyResult.getData();
         String name = blocklyResult.getName();
         String id = blocklyResult.getId();
         blocklyResult.getSvgCanvas();
         blocklyResult.getCode();
         // Signed the same way as httpSaveProject, but the code and the trailing flag are not
         // sent; result handling matches save.
         NetWorks.editProject(appToken, md5, time, null, data, name, id,
                 null, null, null, null, new Observer<HttpResult>() {
                     @Override
                     public void onCompleted() {

                     }

                     @Override
                     public void onError(Throwable e) {
                         ToastUtil.showToast(BlocklyActivity.this, e.getLocalizedMessage());
                     }

                     @Override
                     public void onNext(HttpResult httpResult) {
                         if (httpResult.getStatus() != 1) {
                             SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(BlocklyActivity.this, SweetAlertDialog.ERROR_TYPE);
                             sweetAlertDialog.setTitleText(getResources().getString(R.string.change_error)).show();
                         } else {

                             SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(BlocklyActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                             sweetAlertDialog.setTitleText(getResources().getString(R.string.change_success)).show();
                         }
                         if (IsPadUtil.isPad(App.getContext())) {
                             hideBottomUIMenu();
                         }
                     }
                 });
     }

     /**
      * Owner tag appended to shared codes. The "" + turns a null token into the text "null" before
      * hashing, and a hashing failure yields an empty tag.
      */
     private static String shareOwnerTag(String appToken) {
         try {
             return MD5Tools.getMD5("" + appToken);
         } catch (Exception e) {
             e.printStackTrace();
             return "";
         }
     }

     private void getClip() {
         ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
         ClipData data = cm.getPrimaryClip();
         // Only the first clip item is read; an item with no text gives null content and is
         // ignored.
         if (data != null && data.getItemCount() > 0) {
             CharSequence content = data.getItemAt(0).getText();
             System.out.println("text: " + content);
             if (content == null || content.toString().equals("")) {
                 return;
             } else {
                 String appToken = ControllerManager.getAppToken();
                 // A clip is accepted only if it contains "##", contains the marker text anywhere,
                 // and is at least 30 characters long. Anything else is ignored without notice.
                 if (content.toString().lastIndexOf("##") == -1 || content.toString().indexOf("CooCoo" + "口令") == -1 || content.toString().length() < 30) {
                     return;
                 } else {
                     // Splits at the last "##": for "ABC##xyz", scode is "ABC" and fail is "xyz",
                     // so a "##" inside the code itself stays in scode.
                     int pos = content.toString().lastIndexOf("##");
                     String scode = content.toString().substring(0, pos);
                     String fail = content.toString().substring((content.toString().lastIndexOf("##") + 2), content.toString().length());
                     // 口令不是本人分享的才去获取分享作品
                     if (!appToken.equals(fail) && !shareOwnerTag(appToken).equals(fail)) {
                         getPresenter().getShareProject(scode);
                     }
                 }
             }
         }
     }

     @Override
     protected void onResume() {
         super.onResume();
         // A new receiver is created and registered on each resume and unregistered in onPause, so
         // disconnect broadcasts are handled only while the activity is resumed.
         bluetoothBroadcast = new BluetoothBroadcast();
         IntentFilter filter = new IntentFilter();
         filter.addAction("android.intent.action.BLUETOOTHSTATUS");
         registerReceiver(bluetoothBroadcast, filter);
         // The clipboard is checked on every resume, so coming back with a copied code triggers
         // the import.
         getClip();
         if (IsPadUtil.isPad(App.getContext())) {
             hideBottomUIMenu();
         }
         // Whenever system UI visibility changes, such as bars reappearing, immersive mode is
         // re-applied on pads; setting the listener on each resume replaces the previous one.
         getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
                 new View.OnSystemUiVisibilityChangeListener() {
                     @Override
                     public void onSystemUiVisibilityChange(int visibility) {
                         if (IsPadUtil.isPad(App.getContext())) {
                             hideBottomUIMenu();
                         }
                     }
                 });
     }

     @Override
     protected void onPause() {
         super.onPause();
         // Pairs with the registration in onResume; unregistering a receiver that is not
         // registered throws, so the two calls must stay balanced.
         unregisterReceiver(bluetoothBroadcast);
     }
         @Override
    public int getContentView() {
        return R.layout.activity_blockly;
    }
    @Override
    public void initPresenter() {
    }
    @Override
    public void showBluetooth() {
        showPop();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendData(String code1,String code2) {
    }
}
