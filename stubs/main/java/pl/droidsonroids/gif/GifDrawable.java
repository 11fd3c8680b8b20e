// Stand-in for android-gif-drawable (its native decoder cannot load on a JVM): shows the image's
// first frame and keeps the play/pause state; no frames advance, so no loop ever completes.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

public class GifDrawable extends BitmapDrawable {
    private boolean playing = true;

    public GifDrawable(Resources res, int id) throws IOException {
        super(res, decode(res, id));
    }

    private static Bitmap decode(Resources res, int id) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeResource(res, id);
        if (bitmap == null) throw new IOException("not an image: " + id);
        return bitmap;
    }

    public void setSpeed(float factor) {
    }

    public void addAnimationListener(AnimationListener listener) {
    }

    public boolean isPlaying() {
        return playing;
    }

    public void start() {
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    public void reset() {
        playing = true;
    }

    public void recycle() {
        playing = false;
        getBitmap().recycle();
    }
}
