/*
 * Shows a swipeable intro of three full-screen images and reveals a start button once the user
 * reaches the last one. initView builds one ImageView per resource in mImageIds. GuideAdapter
 * hands those same views to the ViewPager, and GuidePageChangeListener shows or hides the button
 * by page index. Tapping the button sets the guide flag through SharedPreferencesUtils, opens
 * EnterADActivity and finishes this screen.
 */
package com.as.masterli.alsrobot.ui.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.ui.enter_ad.EnterADActivity;
import com.as.masterli.alsrobot.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends Activity  {
    private static final String TAG = GuideActivity.class.getSimpleName();

    /**
     * Page order follows this array, and its length sets both the page count (through mImageList)
     * and which index counts as the last page.
     */
    private static int[] mImageIds = new int[] { R.mipmap.welcome1, R.mipmap.welcome2, R.mipmap.welcome3};

    private List<ImageView> mImageList;
    private ViewPager mVpGuide;

    private LinearLayout mDotGroup;
    /**
     * 小红点
     */
    private View mRedDot;
    /**
     * 两个点之间的距离
     */
    private int mDotDistance;

    private Button mBtnStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features have to be requested before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_guide);
        initView();
    }

    private void initView() {
        mVpGuide = (ViewPager) findViewById(R.id.vp_guide);
        mBtnStart = (Button) findViewById(R.id.btn_start);

        // Views are created once and reused, so the adapter adds and removes these same instances
        // and each position always maps to one view.
        mImageList = new ArrayList<ImageView>();

        for (int i = 0; i < mImageIds.length; i++) {
            int imageId = mImageIds[i];

            ImageView imageView = new ImageView(this);
            // Set as a background rather than an image source, so the picture is stretched to fill
            // the page.
            imageView.setBackgroundResource(imageId);

            mImageList.add(imageView);
        }

        mVpGuide.setAdapter(new GuideAdapter());// 设置适配器

        // The start button's visibility only changes here, on page selection; until then it keeps
        // whatever the layout gives it.
        mVpGuide.setOnPageChangeListener(new GuidePageChangeListener());// 设置页面滑动监听器
        mBtnStart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The flag is written before the next screen starts, and finish() removes the
                // guide from the back stack.
                SharedPreferencesUtils.setGuideFirst(true);
                Intent intent=new Intent(GuideActivity.this, EnterADActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    class GuideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImageList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the cached view and returns that same view as the page key, which
            // isViewFromObject matches by identity.
            container.addView(mImageList.get(position));

            return mImageList.get(position);// 将view对象返回给框架，方便移除
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing by position works because every position maps to one fixed view in
            // mImageList.
            container.removeView(mImageList.get(position));
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }

    class GuidePageChangeListener implements
            ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            // With three images, position 2 shows the button and swiping back to 0 or 1 hides it
            // again. INVISIBLE keeps the button's layout space, so the page does not shift.
            if (position == mImageIds.length - 1) {
                mBtnStart.setVisibility(View.VISIBLE);
            } else {
                mBtnStart.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }
    }

}
