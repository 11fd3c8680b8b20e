/*
 * Shows a horizontal cursor image and slides it sideways by setting its left margin in proportion
 * to a fraction given to startAction. The constructor inflates the layout, sizes the cursor from
 * XML attributes, and fixes the slide range from the container-width attribute. onSizeChanged
 * later refreshes width, but the cursor size and slide range stay as the constructor set them.
 */
package com.as.masterli.alsrobot.ui.control.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.as.masterli.alsrobot.R;

public class IndicatorCursorView extends RelativeLayout {


    private View rootView;
    private ImageView ivCursorIndex;

    /**
     * Largest left margin the cursor can get, in pixels. It is computed once in the constructor
     * and never recomputed.
     */
    private int slideAbleWidth = 0;

    private int width = 0;
    /**
     * Sentinel -1 means the attribute was not given. If it stays -1, width becomes -1, so the
     * default cursor width (-1/4) and the slide range ((-1/8)*5.25) both come out 0.
     */
    private float containerWidth = -1;
    private float cursorWidth = -1;
    private float cursorHeight = -1;
    private int cursorColor = -1;
    public IndicatorCursorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_indicator_cursor,this);
        TypedArray t = context.obtainStyledAttributes(attrs,R.styleable.IndicatorCursorView);
        // Styleable entries are read by index 0 to 3, and -1 stands for "not set". Each guarded
        // branch below skips on -1, except the color, which is applied only when present.
        containerWidth = t.getDimension(
                0,-1
        );
        cursorHeight = t.getDimension(
                2,
                -1
        );
        cursorWidth = t.getDimension(
                3,
                -1f
        );
        cursorColor = t.getColor(
                1,-1
        );
        boolean hasCursorColor = t.hasValue(1);
        t.recycle();
        Log.i("为什么捏",containerWidth+"");
        // The container width is truncated to whole pixels here. Every later integer division in
        // the constructor starts from this value.
        width = (int)containerWidth;
        ivCursorIndex = (ImageView)rootView.findViewById(R.id.iv_cursor_index);
        if(hasCursorColor){
            ivCursorIndex.setBackgroundColor(cursorColor);
        }
        if( cursorHeight != -1){
            ivCursorIndex.getLayoutParams().height = (int) cursorHeight;
        }
        if(cursorWidth != -1){
            ivCursorIndex.getLayoutParams().width = (int) cursorWidth;
        }
        else{
            // With no cursor-width attribute, the cursor takes a quarter of the container width,
            // for example 400 / 4 = 100 px.
            ivCursorIndex.getLayoutParams().width = width/4;
        }
        // The division is integer division and runs before the multiply, for example 400 / 8 = 50,
        // then 50 * 5.25 = 262.5, truncated to 262.
        slideAbleWidth = (int)(
                (width/8)*5.25
        );
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only width changes here. slideAbleWidth and the cursor size keep their constructor
        // values, so startAction still uses the attribute-based range.
        width = getMeasuredWidth();

    }

    /**
     * An EXACTLY spec returns its size. AT_MOST returns the smaller of width and the spec size,
     * for example min(400, 300) = 300. UNSPECIFIED returns width unchanged.
     */
    private int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result = 0;

        if (specMode == MeasureSpec.EXACTLY) {//match_parent , accurate
            result = specSize;
        } else {
            result = width;
            if (specMode == MeasureSpec.AT_MOST) {//wrap_content
                result = Math.min(result, specSize);
            }
        }
        return result;
    }
    /**
     * percentage is expected as a fraction of the range. With a range of 262, 0.5 gives a left
     * margin of (int)131.0 = 131, and 1.0 moves the cursor to the far end.
     */
    public void startAction(double percentage){
        // The new params copy only the current width and height, so the margins set next replace
        // any earlier ones, with only the left margin nonzero.
        RelativeLayout.LayoutParams cursorLayoutParams =
                new RelativeLayout.LayoutParams(ivCursorIndex.getLayoutParams());
        cursorLayoutParams.setMargins((int)(slideAbleWidth * percentage),0,0,0);
        ivCursorIndex.setLayoutParams(cursorLayoutParams);
        invalidate();
    }





}
