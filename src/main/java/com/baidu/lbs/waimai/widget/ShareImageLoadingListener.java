/*
 * Receives the result of loading a share image by URL. While loading it shows a preparing toast,
 * and on failure a share-failed toast. On success it shrinks the bitmap, stores it in the
 * ShareImageData and calls shareImage again with the same scene, which now takes the bitmap path.
 * Cancellation does nothing.
 */
package com.baidu.lbs.waimai.widget;

import android.graphics.Bitmap;
import android.view.View;

import com.baidu.lbs.waimai.wxapi.ShareImageData;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class ShareImageLoadingListener implements ImageLoadingListener {
    private WXShareDialog shareDialog;
    private ShareImageData shareData;
    private int scene;
    
    ShareImageLoadingListener(WXShareDialog dialog, ShareImageData data, int scene) {
        shareDialog = dialog;
        shareData = data;
        this.scene = scene;
    }

    @Override
    public final void onLoadingCancelled(String arg0, View arg1) {
    }

    @Override
    public final void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
        int w = arg2.getWidth();
        int h = arg2.getHeight();
        int size = arg2.getByteCount();
        final double MAX_LENGTH = 10 * 1024 * 1024;

        // The divisor s is the rounded-up ratio of 1.5 times the pixel byte count to 10 MB. For
        // example, 8 MB gives ceil(1.2) = 2 and halves both sides, while anything up to about 6.67
        // MB gives 1 and keeps the size.
        int s = (int) Math.ceil(1.5 * size / MAX_LENGTH);
        arg2 = Bitmap.createScaledBitmap(arg2, w / s, h / s, true);
        shareData.bitmap = arg2;
        shareDialog.shareImage(scene, shareData);
    }

    @Override
    public final void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
        new MessageToast(shareDialog.context, "分享失败").show();
    }

    @Override
    public final void onLoadingStarted(String arg0, View arg1) {
        new MessageToast(shareDialog.context, "准备中…").show();
    }
    
}
