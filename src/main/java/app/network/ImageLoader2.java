/*
 * Contract for loading an image from a URI, either straight into an ImageView or as a Drawable
 * handed to a callback.
 */
package app.network;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public interface ImageLoader2 {

    void loadInto(ImageView imageView, String uri);

    void loadDrawable(String uri, DrawableCallback callback);

    interface DrawableCallback {

        void onDrawable(Drawable drawable);
    }
}
