/*
 * Presents a paged picture guide for building one robot model, chosen by the "build" intent extra,
 * and shows a reconnect prompt when a Bluetooth status broadcast arrives. initView fills imageList
 * with the bitmaps for the chosen model, then builds one ImageView per bitmap so GuideAdapter can
 * pair both lists by page index. The bottom button moves one page forward and closes the activity
 * on the last page, and a page listener switches its label to the finish text there. The broadcast
 * receiver is registered in onResume and unregistered in onPause, so the prompt only appears while
 * the activity is in the foreground.
 */
package com.as.masterli.alsrobot.ui.build;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.ui.bluetooth_connect.BluetoothConnectActivity;
import com.as.masterli.alsrobot.utils.LocaleManager;
import com.as.masterli.alsrobot.utils.PopUtils;
import com.as.masterli.alsrobot.web.BlocklyManager;

import java.util.ArrayList;
import java.util.List;

public class BuildActivity extends AppCompatActivity {
    private ViewPager viewPager;
    private List<ImageView> imageViewList;
    private BluetoothBroadcast bluetoothBroadcast;
    private List<Bitmap> imageList;
    private TextView tv_next;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_build);
        initView();
    }

    @Override
    protected void attachBaseContext(Context base) {
        Context context = LocaleManager.setLocale(base);
        super.attachBaseContext(context);
    }

    private void initView() {
        Intent intent = getIntent();
        String type = intent.getStringExtra("build");
        TextView tv_title = findViewById(R.id.tv_title);
        tv_next = findViewById(R.id.tv_next);
        ImageButton ib_return = findViewById(R.id.ib_return);
        imageList = new ArrayList<>();
        // A type not matched here leaves imageList empty, which gives an empty pager whose next
        // button finishes the activity on the first tap.
        if(type.equals("face")){
            imageList.add(((BitmapDrawable)(getResources().getDrawable(R.mipmap.build_face_1))).getBitmap());
            imageList.add(((BitmapDrawable)(getResources().getDrawable(R.mipmap.build_face_2))).getBitmap());
            tv_title.setText(getString(R.string.build_face));
        }else if(type.equals("obstacle")){
            imageList.add(((BitmapDrawable)(getResources().getDrawable(R.mipmap.build_obstacle_1))).getBitmap());
            imageList.add(((BitmapDrawable)(getResources().getDrawable(R.mipmap.build_obstacle_2))).getBitmap());
            tv_title.setText(getString(R.string.build_obstacle));
        }else if(type.equals("trail")){
            imageList.add(((BitmapDrawable)(getResources().getDrawable(R.mipmap.build_trail_2))).getBitmap());
            imageList.add(((BitmapDrawable)(getResources().getDrawable(R.mipmap.build_trail_3))).getBitmap());
            tv_title.setText(getString(R.string.build_trail));
        }else if(type.equals("football")){
            imageList.add(((BitmapDrawable)(getResources().getDrawable(R.mipmap.build_football_1))).getBitmap());
            imageList.add(((BitmapDrawable)(getResources().getDrawable(R.mipmap.build_football_2))).getBitmap());
            imageList.add(((BitmapDrawable)(getResources().getDrawable(R.mipmap.build_football_3))).getBitmap());
            imageList.add(((BitmapDrawable)(getResources().getDrawable(R.mipmap.build_football_4))).getBitmap());
            imageList.add(((BitmapDrawable)(getResources().getDrawable(R.mipmap.build_football_5))).getBitmap());
            imageList.add(((BitmapDrawable)(getResources().getDrawable(R.mipmap.build_football_6))).getBitmap());
            imageList.add(((BitmapDrawable)(getResources().getDrawable(R.mipmap.build_football_7))).getBitmap());
            tv_title.setText(getString(R.string.build_football));
        }else if(type.equals("light")){
            imageList.add(((BitmapDrawable)(getResources().getDrawable(R.mipmap.build_light_1))).getBitmap());
            imageList.add(((BitmapDrawable)(getResources().getDrawable(R.mipmap.build_light_2))).getBitmap());
            imageList.add(((BitmapDrawable)(getResources().getDrawable(R.mipmap.build_light_3))).getBitmap());
            imageList.add(((BitmapDrawable)(getResources().getDrawable(R.mipmap.build_light_4))).getBitmap());
            tv_title.setText(getString(R.string.build_light));
        }
        tv_next.setText(getString(R.string.build_next_step));
        // Must run after imageList is filled, because it creates exactly one ImageView per bitmap
        // and the adapter indexes both lists with the same position.
        initImageViewList();

        viewPager = findViewById(R.id.vp_guide);
        GuideAdapter adapter = new GuideAdapter();
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Pages are zero-based, so the last page is size minus one; with the seven
                // football images, page 6 shows the finish label. The else branch restores the
                // next label when the user swipes back from the last page.
                if(i+1 == imageList.size()){
                    tv_next.setText(getString(R.string.build_finish));
                }else{
                    tv_next.setText(getString(R.string.build_next_step));
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Targets the following page and finishes once that would run past the end. With
                // two images, a tap on page 0 moves to page 1; a tap on page 1 gives 2, which is
                // not below 2, so the activity closes.
                int currentItem = viewPager.getCurrentItem() + 1;
                if(currentItem < imageViewList.size()) {
                    viewPager.setCurrentItem(currentItem);
                }else{
                    finish();
                }
            }
        });

        ib_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initImageViewList() {
        imageViewList = new ArrayList<>();
        for (int i = 0; i < imageList.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageViewList.add(imageView);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the references to the bitmaps, views and pager once the activity is gone.
        imageViewList = null;
        imageList = null;
        tv_next = null;
        viewPager = null;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // A new receiver is created on each resume, and onPause unregisters that same instance, so
        // registration and unregistration stay paired one to one.
        bluetoothBroadcast = new BluetoothBroadcast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.BLUETOOTHSTATUS");
        registerReceiver(bluetoothBroadcast, intentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(bluetoothBroadcast);
    }
    public class BluetoothBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast with the filtered action is handled as a disconnect, and the intent's
            // extras are not read. The Blockly side is told "bledisconnect" first, then a dialog
            // offers to open BluetoothConnectActivity or be dismissed.
            BlocklyManager.getInstance().deviceNotify("bledisconnect");
            new PopUtils(BuildActivity.this, R.layout.popwindow_bluetooth_connection_fail, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, getWindow().getDecorView(), Gravity.CENTER, 0, 0, new PopUtils.ClickListener() {
                @Override
                public void setUplistener(PopUtils.PopBuilder builder) {
                    final PopUtils.PopBuilder mPopBuilder = builder;
                    mPopBuilder.getView(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mPopBuilder.dismiss();
                        }
                    });
                    mPopBuilder.getView(R.id.tv_OK).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent1 = new Intent(BuildActivity.this, BluetoothConnectActivity.class);
                            startActivity(intent1);
                            mPopBuilder.dismiss();
                        }
                    });
                }
            }).getBuilder();
        }
    }
    /**
     * Serves the prebuilt ImageViews as pages. Each page's key object is its own ImageView, which
     * is why isViewFromObject compares by identity.
     */
    class GuideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageViewList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view. It stays in imageViewList and is added again by
            // instantiateItem when the page scrolls back into range.
            container.removeView(imageViewList.get(position));
        }


        @Override
        public int getItemPosition(Object object) {
            // The default result treats every page as unchanged, which fits because the set of
            // pages is fixed once initView has run.
            return super.getItemPosition(object);
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView iv = imageViewList.get(position);
            // The bitmap is set on each instantiation, and the view is added at match-parent size
            // with center-crop scaling so the picture fills the page.
            iv.setImageBitmap(imageList.get(position));
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(iv,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            return iv;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

}
