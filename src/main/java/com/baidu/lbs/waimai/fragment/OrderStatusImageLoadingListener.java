/*
 * Keeps three views of the order status location area in step with an image load: the fragment's
 * location icon, a loading indicator and a location text. Each loader callback except cancellation
 * leaves exactly one of them visible. Start shows the indicator, completion shows the icon and
 * failure shows the text.
 */
package com.baidu.lbs.waimai.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class OrderStatusImageLoadingListener implements ImageLoadingListener {
    private View rootView;
    private View loadingView;
    private TextView locationText;

    private OrderStatusFragment fragment;

    /**
     * The loading view and the text are looked up once from rootView, so the listener must be
     * built after that layout exists. A missing id leaves the field null.
     */
    OrderStatusImageLoadingListener(final OrderStatusFragment fragment, final View rootView) {
        this.fragment = fragment;
        this.rootView = rootView;
        loadingView = rootView.findViewById(R.id.vg_order_status_location_loading);
        locationText = (TextView)rootView.findViewById(R.id.tv_order_status_item_location);
    }

    @Override
    public final void onLoadingCancelled(final String imageUri, final View view) {

    }

    @Override
    public final void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
        fragment.locationIcon.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.INVISIBLE);
        locationText.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onLoadingFailed(final String imageUri, final View view, final FailReason failReason) {
        fragment.locationIcon.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.INVISIBLE);
        locationText.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onLoadingStarted(final String imageUri, final View view) {
        fragment.locationIcon.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        locationText.setVisibility(View.INVISIBLE);
    }
}
