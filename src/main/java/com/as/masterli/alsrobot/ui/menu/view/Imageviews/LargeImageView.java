/*
 * Decodes an image from a stream and draws it full width, with its height scaled to keep the
 * aspect ratio. onMeasure and onDraw use the same formula so the view's height matches the drawn
 * image. Before any image loads, or when decoding fails, the view measures by default rules and
 * draws nothing.
 */
package com.as.masterli.alsrobot.ui.menu.view.Imageviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.io.InputStream;

/**
 * Shows a tall image scaled to the view's width.
 */
public class LargeImageView extends View {
    private Bitmap bitmap;
    private final Rect dst = new Rect();

    public LargeImageView(Context context) {
        super(context);
    }

    public LargeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LargeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LargeImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setImage(InputStream inputStream) {
        // The stream is not closed here, so the caller must close it. An undecodable stream leaves
        // bitmap null.
        bitmap = BitmapFactory.decodeStream(inputStream);
        if (bitmap != null) {
            // Subclass hook, called before the relayout with the image's pixel size.
            onImageLoadFinished(bitmap.getWidth(), bitmap.getHeight());
        }
        requestLayout();
        invalidate();
    }

    public void onImageLoadFinished(int imageWidth, int imageHeight) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (bitmap != null) {
            // Height is width × imageHeight / imageWidth with integer truncation. For example, a
            // 1080-wide view and a 500×2000 image give 1080 × 2000 / 500 = 4320.
            setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth() * bitmap.getHeight() / bitmap.getWidth());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            // Passing a null source rect draws the whole bitmap, scaled into dst.
            dst.set(0, 0, getWidth(), getWidth() * bitmap.getHeight() / bitmap.getWidth());
            canvas.drawBitmap(bitmap, null, dst, null);
        }
    }
}
