package app.network;

import android.graphics.drawable.BitmapDrawable;

/**
 * A loaded image. An intermediate one (a preview or a lower resolution) may be followed by the
 * final one.
 */
public class ImageSuccessEvent extends ImageEvent {

    private final BitmapDrawable drawable;
    private final boolean intermediate;

    public ImageSuccessEvent(String url, BitmapDrawable drawable, boolean intermediate) {
        super(url, true);
        this.drawable = drawable;
        this.intermediate = intermediate;
    }

    public BitmapDrawable getDrawable() {
        return drawable;
    }

    public boolean isIntermediate() {
        return intermediate;
    }
}
