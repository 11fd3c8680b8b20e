/*
 * Shows a sideways-scrolling two-row grid of playground entries, using tablet or phone cover
 * images, and moves an indicator cursor in step with the scroll. Tapping an entry plays a sound
 * and opens ManageModelActivity with the entry's action and title. When the action is
 * "playground_camera", camera, storage and phone-state permissions are requested first. While the
 * screen is resumed, a receiver listens for the Bluetooth status broadcast, tells the Blockly side
 * about the disconnect, and offers a popup that leads to BluetoothConnectActivity, which the
 * Bluetooth button also opens.
 */
package com.as.masterli.alsrobot.ui.control;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.as.masterli.alsrobot.App;
import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.base.view.BaseBindServeMvpActivity;
import com.as.masterli.alsrobot.engin.DeviceManager;
import com.as.masterli.alsrobot.engin.PublicKey;
import com.as.masterli.alsrobot.ui.bluetooth_connect.BluetoothConnectActivity;
import com.as.masterli.alsrobot.ui.control.adapter.OfficialAdapter;
import com.as.masterli.alsrobot.ui.control.view.IndicatorCursorView;
import com.as.masterli.alsrobot.ui.model.remote.base.ManageModelActivity;
import com.as.masterli.alsrobot.utils.IsPadUtil;
import com.as.masterli.alsrobot.utils.PopUtils;
import com.as.masterli.alsrobot.utils.SoundPoolUtil;
import com.as.masterli.alsrobot.utils.ToastUtil;
import com.as.masterli.alsrobot.utils.Utils;
import com.as.masterli.alsrobot.web.BlocklyManager;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

public class ControlActivity extends BaseBindServeMvpActivity<ControlModel, ControlView, ControlPresenter>
								implements ControlView, PublicKey{

	@BindView(R.id.rv_officialDev)
	RecyclerView rv_officialDev;
	@BindView(R.id.ib_return)
	ImageButton ib_return;

	@BindView(R.id.ib_bluetooth)
	ImageButton ib_bluetooth;
	@BindView(R.id.icv_cursor)
	IndicatorCursorView icvCursor;

	/**
	 * A new receiver is created in each onResume and unregistered in onPause, so it is registered
	 * only while the screen is in the foreground.
	 */
	private BluetoothBroadcast bluetoothBroadcast;
	private OfficialAdapter officialAdapter;
	/**
	 * Scroll distance in pixels that maps to a cursor ratio of 1.0; the global layout listener
	 * sets it once, and it is 0 until then.
	 */
	private int leaveWidth;
	/**
	 * Cover images for tablets. coco holds the phone versions, with the same 17 entries in the
	 * same order, and initRecyclerView passes one of the two arrays to the adapter.
	 */
	int[] cocopad = {
			R.mipmap.cover_playground_coocoo_controller_pad,
			R.mipmap.cover_playground_coocoo_obstacle_pad,
			R.mipmap.cover_playground_coocoo_trailing_pad,
			R.mipmap.cover_playground_coocoo_drawandrun_pad,
			R.mipmap.cover_playground_coocoo_shake_pad,
			R.mipmap.cover_playground_coocoo_voicecontrol_pad,
			R.mipmap.cover_playground_coocoo_gravity_pad,
			R.mipmap.cover_playground_coocoo_music_pad,
			R.mipmap.cover_playground_coocoo_face_pad,
			R.mipmap.cover_playground_coocoo_football_pad,
			R.mipmap.cover_playground_coocoo_light_runner_pad,
			R.mipmap.cover_playground_coocoo_magic_hand_pad,
			R.mipmap.cover_playground_beat_pad,
			R.mipmap.cover_playground_cooco_text_pad,
			R.mipmap.cover_playground_coocoo_combattler_pad,
			R.mipmap.cover_playground_cooco_text_pad,
			R.mipmap.cover_playground_sound_pad
	};

	int[] coco = {
			R.mipmap.cover_playground_coocoo_controller,
			R.mipmap.cover_playground_coocoo_obstacle,
			R.mipmap.cover_playground_coocoo_trailing,
			R.mipmap.cover_playground_coocoo_drawandrun,
			R.mipmap.cover_playground_coocoo_shake,
			R.mipmap.cover_playground_coocoo_voicecontrol,
			R.mipmap.cover_playground_coocoo_gravity,
			R.mipmap.cover_playground_coocoo_music,
			R.mipmap.cover_playground_coocoo_face,
			R.mipmap.cover_playground_coocoo_football,
			R.mipmap.cover_playground_coocoo_light_runner,
			R.mipmap.cover_playground_coocoo_magic_hand,
			R.mipmap.cover_playground_beat,
			R.mipmap.cover_playground_cooco_text,
			R.mipmap.cover_playground_coocoo_combattler,
			R.mipmap.cover_playground_cooco_text,
			R.mipmap.cover_playground_sound
	};
	@Override
	public void initView() {
		initViewPager();
		initRecyclerView();

		// Tablets also get the larger return and Bluetooth button images.
		if (IsPadUtil.isPad(this)){
			ib_return.setImageResource(R.mipmap.btn_return_pad);
			ib_bluetooth.setImageResource(R.mipmap.btn_bluetooth_pad);
		}
	}
	/**
	 * recyclerview初始化
	 */
	private void initRecyclerView() {

		// Two rows laid out horizontally, so items fill column by column and the list scrolls
		// sideways.
		GridLayoutManager manager = new GridLayoutManager(ControlActivity.this,2,GridLayoutManager.HORIZONTAL,false);

		rv_officialDev.setLayoutManager(manager);

		if (IsPadUtil.isPad(this)){
			officialAdapter=new com.as.masterli.alsrobot.ui.control.adapter.OfficialAdapter(this,cocopad);
		}else {
			officialAdapter=new com.as.masterli.alsrobot.ui.control.adapter.OfficialAdapter(this,coco);
		}
		rv_officialDev.addOnScrollListener(new RecyclerView.OnScrollListener() {
			private int total;
			private double ratio;
			// The cursor is left alone on the first onScrolled call, which RecyclerView also makes
			// after a layout with dx 0. From the second call on, the running total is turned into
			// a ratio.
			boolean first=false;

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);

				total += dx;
				// Example: with leaveWidth 900, a total scroll of 450 px to the right gives ratio
				// 0.5; scrolling back subtracts, because dx is then negative.
				ratio = total * 1.0 / leaveWidth;
				if(first)
					icvCursor.startAction(ratio);
				first=true;
			}
		});
		rv_officialDev.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				//获取第一个item的宽度
				int firstItemWidth = rv_officialDev.getChildAt(0).getWidth();
				// 得到item个数
				int items = officialAdapter.getItemCount();
				// With two rows this is the column count, rounded up: 17 items give (17+1)/2 = 9
				// columns.
				int showNum = (items+1)/2;
				// Example: items 300 px wide give 300*9 - SCREEN_WIDTH + 120, which is 900 on a
				// screen 1920 px wide.
				leaveWidth = firstItemWidth*showNum-DeviceManager.SCREEN_WIDTH+120;

				// The listener is removed after its first pass, so leaveWidth is measured once and
				// later layouts don't recompute it.
				rv_officialDev.getViewTreeObserver().removeOnGlobalLayoutListener(this);

			}
		});
		rv_officialDev.setAdapter(officialAdapter);
		officialAdapter.setCallBack(new OfficialAdapter.CallBack() {
			@Override
			public void onClickItem(final String action,final String title) {
				SoundPoolUtil.getInstance(ControlActivity.this).play(SoundPoolUtil.SOUND_NORMAL);
				// While Utils.isFastActivity() returns true, only the sound plays and no screen is
				// opened.
				if (!Utils.isFastActivity()){
					if (action.equals("playground_camera")){
						// RxPermissions emits true only when all four permissions are granted;
						// otherwise a toast about the camera permission is shown instead of
						// opening the screen.
						RxPermissions.getInstance(ControlActivity.this)
								.request(
										Manifest.permission.CAMERA,
										Manifest.permission.WRITE_EXTERNAL_STORAGE,
										Manifest.permission.READ_EXTERNAL_STORAGE,
										Manifest.permission.READ_PHONE_STATE)
								.subscribe(new Action1<Boolean>() {
							@Override
							public void call(Boolean isok) {
								if (isok){
									startActivity(ManageModelActivity.class,getPresenter().getBundleByKeys(action,title));
								}else {
									ToastUtil.showToast(App.getContext(),ControlActivity.this.getResources().getString(R.string.camera_permission));
								}
							}
						});

					}else {
						startActivity(ManageModelActivity.class,getPresenter().getBundleByKeys(action,title));
					}
				}

			}
		});

	}


	private void initViewPager() {
	}

	@OnClick(R.id.ib_return)
	public void onClickReturn(){
		SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_CLOSE);
		finish();
	}
	@OnClick(R.id.ib_bluetooth)
	public void onClickBluetooth(){
		SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_CLOSE);
		// Same Utils.isFastActivity() guard as the grid taps: the sound always plays, but the
		// screen may not open.
		if (!Utils.isFastActivity()){
			startActivity(BluetoothConnectActivity.class);
		}
	}

	@Override
	public ControlPresenter createPresenter() {
		return new ControlPresenter(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(bluetoothBroadcast);
	}

	@Override
	protected void onResume() {
		super.onResume();
		bluetoothBroadcast = new BluetoothBroadcast();
		IntentFilter filter = new IntentFilter();
		// Matches only this custom action string, so the receiver reacts to that broadcast and not
		// to system Bluetooth events.
		filter.addAction("android.intent.action.BLUETOOTHSTATUS");
		registerReceiver(bluetoothBroadcast,filter);
	}

	/**
	 * 自定义广播接收器
	 */
	public class BluetoothBroadcast extends BroadcastReceiver{
		/**
		 * Every matching broadcast is handled as a disconnect; the intent is not inspected before
		 * Blockly is notified and the popup is shown.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			BlocklyManager.getInstance().deviceNotify("bledisconnect");//蓝牙断开,web端停止连接配件
			new PopUtils(ControlActivity.this, R.layout.popwindow_bluetooth_connection_fail, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, getWindow().getDecorView(),
					Gravity.CENTER, 0, 0, new PopUtils.ClickListener() {
				@Override
				public void setUplistener(final PopUtils.PopBuilder builder) {
					// Cancel only closes the popup, while OK opens BluetoothConnectActivity and
					// then closes it.
					builder.getView(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							builder.dismiss();
						}
					});
					builder.getView(R.id.tv_OK).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent serverIntent = new Intent(ControlActivity.this, BluetoothConnectActivity.class);
							startActivity(serverIntent);
							builder.dismiss();
						}
					});
				}
			}).getBuilder();
		}
	}

	@Override
	public int getContentView() {
		return R.layout.activity_control;
	}

	@Override
	public void initPresenter() {

	}
}
