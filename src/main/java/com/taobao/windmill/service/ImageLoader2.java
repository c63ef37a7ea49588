/*
 * Declares image loading, either to a callback that receives the Drawable or straight into an
 * ImageView, shaped by ImageOptions2.
 */
package com.taobao.windmill.service;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public interface ImageLoader2 {
    /**
     * Options carrier with public fields, passed to both load calls.
     */
    class ImageOptions2 {
        public String placeholder;
        public int width;
        public boolean circle;
    }

    interface ImageLoadCallback {
        void onImageFinish(Drawable drawable);
    }

    void load(String url, ImageOptions2 options, ImageLoadCallback callback);

    void loadInto(ImageView view, String url, ImageOptions2 options);
}
