package com.taobao.windmill.bundle.container.utils;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

/**
 * Scales a loaded image to a width limit, keeping its aspect ratio; an image already within the
 * limit is handed back as it is.
 */
public class BitmapUtils {

    public interface BitmapCallback {
        void onBitmap(@NonNull Bitmap bitmap);
    }

    public static void process(@NonNull Bitmap bitmap, int width, BitmapCallback callback) {
        Bitmap result = bitmap;
        if (width > 0 && bitmap.getWidth() > width) {
            int height = Math.max(1, Math.round(bitmap.getHeight() * (width / (float) bitmap.getWidth())));
            result = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        if (callback != null) {
            callback.onBitmap(result);
        }
    }
}
