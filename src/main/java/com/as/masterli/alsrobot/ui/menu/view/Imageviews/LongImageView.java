/*
 * Extends LargeImageView so that, once an image finishes loading, the view's height is reset to
 * keep the image's aspect ratio at the view's current width.
 */
package com.as.masterli.alsrobot.ui.menu.view.Imageviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class LongImageView extends LargeImageView {
	public LongImageView(Context context, AttributeSet attrs, int defStyle,
                         int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
	}

	public LongImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public LongImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LongImageView(Context context) {
		super(context);
	}


	@Override
	public void onImageLoadFinished(final int imageWidth, final int imageHeight) {
		super.onImageLoadFinished(imageWidth, imageHeight);
		// The resize is posted to the view's message queue, so it runs after the load callback
		// returns rather than inside it.
		post(new Runnable() {
			@Override
			public void run() {
				setLayout(imageWidth, imageHeight);
			}
		});
	}

	// scale the view height to keep the image's aspect ratio at the current width
	private void setLayout(int imageWidth, int imageHeight) {
		int width = getWidth();
		ViewGroup.LayoutParams params = getLayoutParams();
		// Multiplying by 1.0f keeps the math in float until the final cast; e.g. a 1000x3000 image
		// in a 500-wide view gives 3000*500/1000 = 1500.
		params.height = (int) (imageHeight * 1.0f * width / imageWidth);
		setLayoutParams(params);
	}
}
