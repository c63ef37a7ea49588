/*
 * Shows the gift image once it has loaded by setting the bitmap on the gift view and starting its
 * animation. Start, failure and cancellation are ignored, so a failed load leaves the gift view
 * unchanged and plays no animation.
 */
package com.baidu.lbs.waimai.widget;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class GiftImageLoadingListener implements ImageLoadingListener {

    private ShopMenuGiftView giftView;

    GiftImageLoadingListener(final ShopMenuGiftView view) {
        this.giftView = view;
    }

    @Override
    public final void onLoadingStarted(final String imageUri, final View view) {
        // nothing to do
    }

    @Override
    public final void onLoadingFailed(final String imageUri, final View view,
                                      final FailReason failReason) {
        // nothing to do
    }

    @Override
    public final void onLoadingComplete(final String imageUri, final View view,
                                        final Bitmap loadedImage) {
        // The bitmap is set before playAni, so the animation runs with the new image.
        giftView.setImageBitmap(loadedImage);
        giftView.playAni();
    }

    @Override
    public final void onLoadingCancelled(final String imageUri,
                                         final View view) {
        // nothing to do
    }
}
