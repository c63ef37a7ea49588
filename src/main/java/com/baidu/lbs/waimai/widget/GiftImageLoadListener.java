/*
 * Shows a gift image once loading finishes. The bitmap is set, the view becomes visible and the
 * gift view is told it is shown.
 */
package com.baidu.lbs.waimai.widget;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class GiftImageLoadListener implements ImageLoadingListener {

	GiftImageLoadListener(GiftView view) {
		this.view = view;
	}

	private GiftView view;

	/**
	 * Cancelled, failed and started loads do nothing, so the view keeps the visibility it had
	 * before loading.
	 */
	@Override
	public final void onLoadingCancelled(String imageUri, View targetView) {
	}

	@Override
	public final void onLoadingComplete(String imageUri, View targetView, Bitmap bm) {
		// The bitmap is set before the view becomes visible, so the view never appears empty.
		view.setImageBitmap(bm);
		view.setVisibility(View.VISIBLE);
		view.onImageShown();
	}

	@Override
	public final void onLoadingFailed(String imageUri, View targetView, FailReason failReason) {
	}

	@Override
	public final void onLoadingStarted(String imageUri, View targetView) {
	}

}
