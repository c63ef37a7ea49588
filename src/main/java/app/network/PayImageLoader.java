/*
 * Image loading contract: either load straight into an ImageView, or fetch asynchronously and
 * report the drawable or a failure code and message through ImageLoadCallback.
 */
package app.network;

import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

public interface PayImageLoader {

    void loadInto(ImageView view, String url, @Nullable ImageOptions options);

    void loadAsync(String url, @Nullable ImageOptions options, @NonNull ImageLoadCallback listener);

    interface ImageLoadCallback {
        void onLoaded(String url, Drawable drawable);

        void onFailed(String url, String code, String message);
    }

    class ImageOptions {

        /**
         * Package-private and 0 when never set; the options object itself may also be null, per
         * the annotations.
         */
        int placeholderRes;

        public void setPlaceholderRes(@DrawableRes int placeholderRes) {
            this.placeholderRes = placeholderRes;
        }

        public int getPlaceholderRes() {
            return placeholderRes;
        }
    }
}
