package com.as.masterli.alsrobot.ui.menu.view.Imageviews;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A {@link LargeImageView} that uses a {@link PhotoViewAttacher} to handle photo taps.
 */
public class PhotoView extends LargeImageView {

    //Glue between the object and the ImageView.
    private PhotoViewAttacher<PhotoView> photoViewAttacher = new PhotoViewAttacher<>(this);

    /**
     * In every constructor the field initializer runs after super(...) returns, so each PhotoView
     * gets its own attacher.
     */
    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Registers a callback to be invoked when the Photo is tapped.
     *
     * @param listener The callback that will run
     */
    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        // The listener is handed to the attacher, which then owns the tap callbacks for this view.
        photoViewAttacher.setOnPhotoTapListener(listener);
    }
}
