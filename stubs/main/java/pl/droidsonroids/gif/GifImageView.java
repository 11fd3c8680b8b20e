// Stand-in for android-gif-drawable (its native decoder cannot load on a JVM): a plain ImageView;
// a GIF set on it shows as its first frame.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
