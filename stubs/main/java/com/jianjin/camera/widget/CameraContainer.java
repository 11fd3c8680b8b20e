// Stand-in for the jianjin camera library (not served); a JVM host has no camera. The preview is
// a plain grey area, and "taking" a picture writes a plain light 320x240 JPEG (a blank wall in
// front of the lens) into the cache directory and reports its path.
package com.jianjin.camera.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraContainer extends FrameLayout {
    public CameraContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF607D8B);
    }

    public void bindActivity(Activity activity) {
    }

    public void onStart() {
    }

    public void takePicture(ISavePicCallback callback) {
        File file = new File(getContext().getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFF0F0F0);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            callback.saveFailure(e.getMessage());
            return;
        }
        callback.saveComplete(file.getAbsolutePath());
    }

    public void releaseCamera() {
    }
}
