/*
 * Receives the bitmap loaded for cropping. A null result closes ImageCropActivity; otherwise the
 * image goes into the crop view with its EXIF data and a fixed 1:1 crop box.
 */
package com.baidu.lbs.passport;

import android.graphics.Bitmap;
import android.media.ExifInterface;

import com.baidu.cloudsdk.common.imgloader.AsyncImageLoader;

import java.io.IOException;

final class CropImageLoadListener implements AsyncImageLoader.IAsyncImageLoaderListener {
    private ImageCropActivity activity;

    CropImageLoadListener(final ImageCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(final Bitmap result) {
        if (result == null) {
            this.activity.finish();
        } else {
            ExifInterface exifInterface = null;
            try {
                // EXIF is read from the path of the intent's data URI; on IOException it stays
                // null and the bitmap is still shown.
                exifInterface = new ExifInterface(this.activity.getIntent().getData().getPath());
            } catch (IOException e) {
                e.printStackTrace();
            }

            this.activity.cropView.setImageBitmap(result, exifInterface);
            this.activity.cropView.setFixedAspectRatio(true);
            this.activity.cropView.setAspectRatio(1, 1);
        }
    }
}
