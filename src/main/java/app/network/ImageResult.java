package app.network;

import android.graphics.drawable.BitmapDrawable;

/**
 * The success event under the name that some listeners take; the loader reports this class, so
 * that every success listener accepts it.
 */
public class ImageResult extends ImageSuccessEvent {

    public ImageResult(String url, BitmapDrawable drawable, boolean intermediate) {
        super(url, drawable, intermediate);
    }
}
