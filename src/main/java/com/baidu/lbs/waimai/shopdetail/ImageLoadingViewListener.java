/*
 * Image-loader callback that swaps a loading indicator for the photo view once loading ends. The
 * indicator is read from the photo view's tag when loading starts, so onLoadingStarted must run
 * before either end callback.
 */
package com.baidu.lbs.waimai.shopdetail;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import uk.co.senab.photoview.PhotoView;

final class ImageLoadingViewListener implements ImageLoadingListener {
    private PhotoView photoView;
    private View loadingView;

    ImageLoadingViewListener(PhotoView photoView) {
        this.photoView = photoView;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
        // the progress view is attached to the photo view as its tag
        loadingView = (View) photoView.getTag();
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // A failed load is handled like a successful one: the photo view is shown and the
        // indicator hidden.
        photoView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        photoView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Cancellation leaves both views as they are.
     */
    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
    }
}
