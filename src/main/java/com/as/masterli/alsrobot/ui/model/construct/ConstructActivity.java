/*
 * Shows step-by-step build instructions for a robot kit as a swipeable set of full-screen images,
 * each with a headline and text. The "build" intent extra picks which bitmaps and which language's
 * step list to load from SettingsManager. initPresenter fills imageList and constructList, shows
 * the first step's text, and creates one empty ImageView per bitmap. initView then writes the
 * "(n/total)" title from imageViewList and attaches the adapter, so it needs initPresenter to have
 * run first. Swipes and the up/down buttons all change the page through the ViewPager, and its
 * listener refreshes the title and step text.
 */
package com.as.masterli.alsrobot.ui.model.construct;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.base.view.BaseMvpActivity;
import com.as.masterli.alsrobot.engin.SettingsManager;
import com.as.masterli.alsrobot.ui.model.construct.bean.Construct;
import com.as.masterli.alsrobot.utils.IsPadUtil;
import com.as.masterli.alsrobot.utils.LocaleManager;
import com.as.masterli.alsrobot.utils.SoundPoolUtil;

import java.util.ArrayList;
import java.util.List;

public class ConstructActivity extends BaseMvpActivity<ConstructView, ConstructPresenter> implements ConstructView {
    public static final String TAG = "ConstructActivity";

    @BindView(R.id.vp_guide)
    ViewPager vp_guide;

    @BindView(R.id.tv_mode)
    TextView tv_mode;

    @BindView(R.id.ib_return)
    ImageButton ib_return;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_content)
    TextView tv_content;

    /**
     * One ImageView per bitmap, at the same index; its size is the page count used by the title,
     * the adapter and the down button.
     */
    private List<ImageView> imageViewList;
    /**
     * Step bitmaps indexed by page position, loaded in initImageList.
     */
    private List<Bitmap> imageList;
    /**
     * Headline and content for each step, indexed by page position; refreshIntroduce reads it with
     * the page index, so it needs an entry for every page.
     */
    private List<Construct> constructList;

    /**
     * Prefix of the title; stays empty when build is neither "zinnobot" nor contains "coocoo".
     */
    String currentName = "";

    @Override
    public int getContentView() {
        return R.layout.activity_construct;
    }

    @Override
    public ConstructPresenter createPresenter() {
        return new ConstructPresenter(this);
    }

    /**
     * Order matters: initImageViewList sizes its list from imageList, which initImageList loads.
     */
    @Override
    public void initPresenter() {
        initImageList();
        initImageViewList();
    }

    @Override
    public void initView() {
        // Tablets get a separate return icon resource.
        if(IsPadUtil.isPad(this)){
            ib_return.setImageResource(R.mipmap.btn_return_pad);
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        // The first page is labelled here because the listener below only reacts to later page
        // changes; page 0's text was already set in initImageList.
        refreshTitle(1);
        GuideAdapter guideAdapter = new GuideAdapter();
        vp_guide.setAdapter(guideAdapter);
        vp_guide.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based while the title counts from one, so position 2 of 5 pages
                // shows "(3/5)".
                refreshTitle(position+1);
                refreshIntroduce(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void refreshTitle(int position){
        // Builds e.g. "ZinnoBot" + the making string + "(3/7)"; the total is the number of image
        // pages.
        String title = currentName+getString(R.string.making)+"("+position+"/"+imageViewList.size()+")";
        tv_mode.setText(title);
    }

    /**
     * Shows a step's headline and joins its content lines with a newline after each, so ["a","b"]
     * becomes "a\nb\n".
     */
    private void refreshIntroduce(int position){
        Construct construct = constructList.get(position);
        tv_title.setText(construct.getHeadline());
        StringBuilder sb = new StringBuilder();
        for(String cnt:construct.getContent()){
            sb.append(cnt);
            sb.append("\n");
        }
        tv_content.setText(sb.toString());



    }

    private void initImageList() {
        // The caller must supply the "build" extra, as it is dereferenced right away.
        String build = getIntent().getStringExtra("build");
        if(build.equals("zinnobot")) {
            currentName = "ZinnoBot";
        }else {
            // This is a substring test, so both "coocoo" and "coocooNormal" get the deluxe edition
            // name.
            if(build.indexOf("coocoo")!=-1){
                currentName = getResources().getString(R.string.deluxe_edition);
            }
        }
        // constructList is set only for these three builds with language "en", "zh" or "tw"; the
        // get(0) below needs one of these pairs to match.
        if(build.equals("zinnobot")){
            imageList = SettingsManager.getZinnobotConstruct();
            if (LocaleManager.getLanguage(this).equals("en")) {
                constructList = SettingsManager.getZinnobotConstructListEN();
            } else if (LocaleManager.getLanguage(this).equals("zh")) {
                constructList = SettingsManager.getZinnobotConstructList();
            } else if (LocaleManager.getLanguage(this).equals("tw")) {
                constructList = SettingsManager.getZinnobotConstructListTW();
            }
        }else if(build.equals("coocoo")) {
            imageList = SettingsManager.getCoocooConstruct();
            if (LocaleManager.getLanguage(this).equals("en")) {
                constructList = SettingsManager.getCooCooConstructListEN();
            } else if (LocaleManager.getLanguage(this).equals("zh")) {
                constructList = SettingsManager.getCooCooConstructList();
            } else if (LocaleManager.getLanguage(this).equals("tw")) {
                constructList = SettingsManager.getCooCooConstructListTW();
            }
        }else if(build.equals("coocooNormal")) {
            imageList = SettingsManager.getCoocooNormalConstruct();
            if (LocaleManager.getLanguage(this).equals("en")) {
                constructList = SettingsManager.getCooCooNormalConstructListEN();
            } else if (LocaleManager.getLanguage(this).equals("zh")) {
                constructList = SettingsManager.getCooCooNormalConstructList();
            } else if (LocaleManager.getLanguage(this).equals("tw")) {
                constructList = SettingsManager.getCooCooNormalConstructListTW();
            }
        }
        // Shows step 0's text at once, in the same way refreshIntroduce does for later pages.
        Construct construct = constructList.get(0);
        tv_title.setText(construct.getHeadline());
        StringBuilder sb = new StringBuilder();
        for(String cnt:construct.getContent()){
            sb.append(cnt);
            sb.append("\n");
        }
        tv_content.setText(sb.toString());
    }

    /**
     * The views start empty; instantiateItem gives each its bitmap when the page is created.
     */
    private void initImageViewList() {
        imageViewList = new ArrayList<>();
        for (int i = 0; i < imageList.size(); i++) {
            ImageView img = new ImageView(this);
            imageViewList.add(img);
        }
    }

    @OnClick(R.id.ib_return)
    public void onClickReturn() {
        SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_CLOSE);
        finish();
    }

    @OnClick(R.id.btn_up)
    public void onClickUp() {
        SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_PIU);
        // Goes back one page; on the first page the index is -1 and nothing happens.
        int index = vp_guide.getCurrentItem()-1;
        if(index >= 0){
            vp_guide.setCurrentItem(index);
        }
    }

    @OnClick(R.id.btn_down)
    public void onClickDown() {
        SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_PIU);
        // Goes forward one page, bounded by the page count; setCurrentItem fires onPageSelected,
        // which updates the title and text.
        int index = vp_guide.getCurrentItem()+1;
        if(index < imageViewList.size()){
            vp_guide.setCurrentItem(index);
        }
    }



    /**
     * Uses the pre-built ImageViews themselves as the page key objects, so isViewFromObject is a
     * plain identity check.
     */
    class GuideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageViewList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same ImageView that was added, so it can be added again when the user
            // pages back.
            container.removeView(imageViewList.get(position));
        }

        @Override
        public int getItemPosition(Object object) {
            // The default keeps every page at its position, since the page set never changes.
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // The bitmap is set again each time the page is created; CENTER_CROP fills the page
            // and may cut off edges.
            ImageView iv = imageViewList.get(position);
            iv.setImageBitmap(imageList.get(position));
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            container.addView(iv, params);
            return iv;
        }
    }

}
