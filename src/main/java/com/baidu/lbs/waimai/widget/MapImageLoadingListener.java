/*
 * Shows the loading state of an order item's map preview by switching three views on the
 * OrderItemView as the image loader reports progress: the map image, a loading indicator and a
 * failure text. Each reported state leaves exactly one of them visible, and cancelling changes
 * nothing.
 */
package com.baidu.lbs.waimai.widget;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class MapImageLoadingListener implements ImageLoadingListener {
    private OrderItemView itemView;

    MapImageLoadingListener(OrderItemView orderItemView) {
        itemView = orderItemView;
    }

    @Override
    public final void onLoadingCancelled(String s, View view) {
    }

    @Override
    public final void onLoadingComplete(String s, View view, Bitmap bitmap) {
        itemView.mMapImageView.setVisibility(View.VISIBLE);
        // The values 4 and 0 here are the platform's INVISIBLE and VISIBLE constants.
        itemView.mLoadingView.setVisibility(4);
        itemView.mFailTv.setVisibility(4);
    }

    @Override
    public final void onLoadingFailed(String s, View view, FailReason failReason) {
        itemView.mMapImageView.setVisibility(View.INVISIBLE);
        itemView.mLoadingView.setVisibility(4);
        itemView.mFailTv.setVisibility(0);
    }

    @Override
    public final void onLoadingStarted(String s, View view) {
        itemView.mMapImageView.setVisibility(View.GONE);
        itemView.mLoadingView.setVisibility(0);
        itemView.mFailTv.setVisibility(4);
    }
}
