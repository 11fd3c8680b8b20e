/*
 * Draws a row of icon bitmaps spaced evenly across the view, one per page of an attached
 * BezierViewPager, and takes no touches. The constructor reads colours, radius, count and
 * animation time from styled attributes. init then builds paints and circle points from mRadius,
 * and initBitMap picks the icon size from DeviceManager's screen size and loads five icons.
 * onSizeChanged and attach2ViewPage both rebuild the x positions through initCountPos, which
 * onDraw uses to centre each icon.
 */
package com.as.masterli.alsrobot.ui.mode_manage.view;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.engin.DeviceManager;
import com.as.masterli.alsrobot.ui.mode_manage.vPage.BezierViewPager;
import com.as.masterli.alsrobot.ui.mode_manage.vPage.CardPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BezierRoundView extends View implements ViewPager.OnPageChangeListener {
    private final String TAG = "QDX";


    /**
     * DEFAULT_HEIGHT is three radii, set in init; DEFAULT_WIDTH stays 0 until the first onMeasure
     * fills it with the display width.
     */
    private int DEFAULT_HEIGHT;
    private int DEFAULT_WIDTH;
    private int mWidth, mHeight;
    private Paint mBezPaint,mPaint;
    private Path mBezPath;
    private BezierViewPager mViewPage;
    private int time_animator = 600;
    private int color_bez = 0xfffe626d;
    private int color_touch = 0xfffe626d;
    private int mRadius;
    private int color_stroke ;

    /**
     * bezPos holds each icon's centre x and xPivotPos the same x moved right by mRadius; both have
     * default_round_count entries and are rebuilt by initCountPos.
     */
    private float[] bezPos;
    private List<Bitmap> bmlist;
    private float[] xPivotPos;
    /**
     * Number of positions drawn; onDraw reads that many bitmaps from bmlist, so it must not exceed
     * that list's five entries.
     */
    private int default_round_count = 5;
    //y轴上的点
    private PointF p5;
    private PointF p6;
    private PointF p7;
    private PointF p0;
    private PointF p1;
    private PointF p11;
    //x轴上的点
    private PointF p2;
    private PointF p3;
    private PointF p4;
    private PointF p8;
    private PointF p9;
    private PointF p10;
    /**
     * init sets each control point this factor times mRadius along the tangent beside one of the
     * four circle points.
     */
    private final float bezFactor = 0.551915024494f;
    private Xfermode clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    private Paint mRoundStrokePaint;
    private Paint mTouchPaint;

    private float rRadio = 1;
    private float lRadio = 1;
    private float tbRadio = 1;
    private float boundRadio = 0.55f;

    private float disL = 0.5f;
    private float disM = 0.8f;
    private float disA = 0.9f;

    private float animatedValue;

    private Matrix matrix_bounceL;
    private int curPos = 0;
    private int nextPos = 0;

    private TimeInterpolator timeInterpolator = new DecelerateInterpolator();



    /**
     * Side length in pixels of each scaled icon; initBitMap replaces the 150 default for every
     * height except 1080.
     */
    int dstWidth = 150;
    int dstHeight = 150;

    private ValueAnimator animatorStart;

    int selectedPositon = 0;

    public BezierRoundView(Context context) {
        this(context, null);
    }

    public BezierRoundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BezierRoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Fallback radius of 24 sp in pixels, kept when the dimension attribute at index 3 is
        // absent.
        mRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, getResources().getDisplayMetrics());
        // Attributes are read by index in the BezierRoundView styleable, each defaulting to the
        // field's current value; the TypedArray is recycled once read.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BezierRoundView, defStyleAttr, 0);
        color_bez = a.getColor(0, color_bez);
        color_touch = a.getColor(2, color_touch);
        color_stroke= a.getColor(1, 0xFF888888);
        time_animator = a.getInteger(5, time_animator);
        default_round_count = a.getInteger(4, default_round_count);
        mRadius = a.getDimensionPixelSize(3, mRadius);
        a.recycle();

        // init must follow the attribute reads, since its paints take color_stroke and color_touch
        // and its points and height take mRadius.
        init();
        initBitMap();

    }

    /**
     * 根据分辨率动态获取图片
     *
     */
    private void initBitMap() {

        Log.e("DeviceManager", DeviceManager.SCREEN_HEIGHT + "");
        // Later checks override earlier ones. Height 1080 keeps 150, and any other height gets 100
        // from the else branch; then 996 gives 90, 1440 or more gives 200, and 720 with a width
        // strictly between 1210 and 1300 gives 80. For example, 720 by 1280 ends at 80, and 720 by
        // 1920 at 100.
        if (DeviceManager.SCREEN_HEIGHT == 720) {
            dstWidth = 100;
            dstHeight = 100;
        }
        if (DeviceManager.SCREEN_HEIGHT == 1080)  {

        } else {
            dstWidth = 100;
            dstHeight = 100;
        }
        if (DeviceManager.SCREEN_HEIGHT == 996) {
            dstWidth = 90;
            dstHeight = 90;
        }
        if (DeviceManager.SCREEN_HEIGHT >= 1440) {
            dstWidth = 200;
            dstHeight = 200;
        }
        if(1210 <DeviceManager.SCREEN_WIDTH && DeviceManager.SCREEN_WIDTH < 1300&&DeviceManager.SCREEN_HEIGHT == 720)
        {
            dstWidth = 80;
            dstHeight = 80;
        }
        if(DeviceManager.SCREEN_HEIGHT == 1128) {
            dstWidth = 100;
            dstHeight = 100;
        }



        Log.e("mWidt2h="+DeviceManager.SCREEN_WIDTH, "mHeigh1t="+DeviceManager.SCREEN_HEIGHT);


            // Index i of this list is drawn at position i, so the add order sets the icon order:
            // bm_start goes third and bm_jijia fourth.
            bmlist = new ArrayList<>();

            // Each resource must be a BitmapDrawable, or the cast throws.
            Bitmap bm_choose = ((BitmapDrawable) getResources().getDrawable(R.mipmap.choose_btn_control_btn_pre)).getBitmap();
            Bitmap bm_manage = ((BitmapDrawable) getResources().getDrawable(R.mipmap.choose_btn_programme_btn_pre)).getBitmap();
            Bitmap bm_jijia = ((BitmapDrawable) getResources().getDrawable(R.mipmap.choose_btn_level_btn_pre)).getBitmap();
            Bitmap bm_start = ((BitmapDrawable) getResources().getDrawable(R.mipmap.choose_btn_creation_btn_pre)).getBitmap();
            Bitmap bm_djs = ((BitmapDrawable) getResources().getDrawable(R.mipmap.choose_btn_program_pre)).getBitmap();


            bmlist.add(bm_choose);
            bmlist.add(bm_manage);
            bmlist.add(bm_start);
            bmlist.add(bm_jijia);
            bmlist.add(bm_djs);
    }

    /**
     * 初始化各个要用到的资源,圆形点和控制点
     */
    private void init() {
        DEFAULT_HEIGHT = mRadius * 3;

        mBezPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBezPaint.setColor(0xFF62D2A9);
        mBezPaint.setStyle(Paint.Style.FILL);


        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRoundStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRoundStrokePaint.setColor(color_stroke);
        mRoundStrokePaint.setStyle(Paint.Style.STROKE);
        mRoundStrokePaint.setStrokeWidth(2);

        mTouchPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTouchPaint.setColor(color_touch);
        mTouchPaint.setStyle(Paint.Style.FILL);
        mTouchPaint.setXfermode(clearXfermode);


        mBezPath = new Path();

        //y轴上的点
        p5 = new PointF(bezFactor * mRadius, mRadius);
        // Points are relative to the circle centre, with y growing downward. p6 and p0 are the
        // bottom and top, p3 and p9 the right and left, and the points beside each sit bezFactor *
        // mRadius along its tangent.
        p6 = new PointF(0, mRadius);
        p7 = new PointF(-bezFactor * mRadius, mRadius);
        p0 = new PointF(0, -mRadius);
        p1 = new PointF(bezFactor * mRadius, -mRadius);
        p11 = new PointF(-bezFactor * mRadius, -mRadius);
        //x轴上的点
        p2 = new PointF(mRadius, -bezFactor * mRadius);
        p3 = new PointF(mRadius, 0);
        p4 = new PointF(mRadius, bezFactor * mRadius);
        p8 = new PointF(-mRadius, bezFactor * mRadius);
        p9 = new PointF(-mRadius, 0);
        p10 = new PointF(-mRadius, -bezFactor * mRadius);

        matrix_bounceL = new Matrix();
        // A horizontal mirror: x is scaled by -1 and y is kept.
        matrix_bounceL.preScale(-1f, 1f);

    }

    /**
     * 根据父布局给的大小值重新设置View的大小
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (DEFAULT_WIDTH == 0) {
            DEFAULT_WIDTH = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        }
        // measureSize gets 1 for width so it adds horizontal padding, and any other value for
        // height.
        setMeasuredDimension(measureSize(1, DEFAULT_WIDTH, widthMeasureSpec),
                measureSize(2, DEFAULT_HEIGHT, heightMeasureSpec));
    }

    /**
     * 确定WIDTH
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        initCountPos();
    }

    private int measureSize(int defaultsize, int packageSize, int measureSpec) {
        int result = packageSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // EXACTLY caps the result at the default size, while other modes return the default plus
        // padding without checking the spec's limit. For example, DEFAULT_HEIGHT 216 with an exact
        // 300 gives 216, and wrap content with 10 px top and bottom padding gives 236.
        if (specMode == MeasureSpec.EXACTLY) {
            result = Math.min(packageSize, specSize);
        } else {
            if (defaultsize == 1) {
                result = getPaddingLeft() + getPaddingRight() + packageSize;
            } else {
                result = getPaddingTop() + getPaddingBottom() + packageSize;
            }
        }
        return result;
    }


    /**
     * 伴随着ViewPage而绑定的View
     *
     * @param viewPage
     */
    public void attach2ViewPage(BezierViewPager viewPage) {
        viewPage.addOnPageChangeListener(this);
        this.mViewPage = viewPage;
        // isInstance is false for a null adapter, so the count then keeps its attribute value,
        // which defaults to 5.
        if (CardPagerAdapter.class.isInstance(viewPage.getAdapter())) {
            default_round_count = viewPage.getAdapter().getCount();
            // Before layout mWidth is still 0, so every position is 0 until onSizeChanged
            // recomputes them.
            initCountPos();
        }
    }

    /**
     * 把要显示所有的控制点记录下来。
     */
    private void initCountPos() {
        bezPos = new float[default_round_count];
        xPivotPos = new float[default_round_count];
        for (int i = 0; i < default_round_count; i++) {
            // Integer division splits the width into count + 1 equal gaps before multiplying. For
            // example, mWidth 1080 with 5 icons gives 180, so the centres fall at 180, 360, 540,
            // 720 and 900.
            bezPos[i] = mWidth / (default_round_count + 1) * (i + 1);
            xPivotPos[i] = mWidth / (default_round_count + 1) * (i + 1) + mRadius;
        }
    }

    /**
     * 在各个位置上绘制缩放后的图片
     *
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        // Moves y = 0 to the vertical middle, so icons drawn at -dstHeight / 2 are centred
        // vertically.
        canvas.translate(0, mHeight / 2);
        mBezPath.reset();


        for (int i = 0; i < default_round_count; i++) {

            Bitmap bitmap = bmlist.get(i);

            Bitmap ddbitmap = Bitmap.createScaledBitmap(bitmap, dstWidth, dstHeight, true);

            // The left edge is the centre x minus half the icon width, so the icon is centred on
            // bezPos[i].
            canvas.drawBitmap(ddbitmap, bezPos[i] - dstWidth / 2, -dstHeight / 2, mPaint);

        }

        canvas.save();
    }



    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Without a call to super, onTouchEvent and any touch listener are skipped, and returning
        // false leaves the gesture unconsumed for the parent.
        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        selectedPositon = position;

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * init rebuilds the points, paints and DEFAULT_HEIGHT from the new radius.
     */
    public void setRadius(int mRadius) {
        this.mRadius = mRadius;
        init();
    }



}
