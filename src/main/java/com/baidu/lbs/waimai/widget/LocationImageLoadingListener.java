/*
 * Keeps three views of the feed card in step with the loading of the location image, so exactly
 * one of them is visible after each callback. Start shows the loading view, completion shows the
 * location icon and failure shows the location text. A cancelled load changes nothing, which
 * leaves the loading view showing if a start came before it.
 */
package com.baidu.lbs.waimai.widget;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class LocationImageLoadingListener implements ImageLoadingListener {
    private View loadingView;
    private TextView locationTextView;
    private OrderDetailFeedCardWidget widget;

    /**
     * Both child views are looked up once here, so the widget's layout must already contain these
     * ids when the listener is built; otherwise the fields stay null and the first callback
     * throws.
     */
    LocationImageLoadingListener(OrderDetailFeedCardWidget widget) {
        this.widget = widget;
        loadingView = widget.findViewById(R.id.vg_order_status_location_loading);
        locationTextView = (TextView) widget.findViewById(R.id.tv_order_status_item_location);
    }

    @Override
    public final void onLoadingCancelled(String s, View view) {
    }

    @Override
    public final void onLoadingComplete(String s, View view, Bitmap bitmap) {
        widget.locationIcon.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.INVISIBLE);
        locationTextView.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onLoadingFailed(String s, View view, FailReason failReason) {
        widget.locationIcon.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.INVISIBLE);
        locationTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onLoadingStarted(String s, View view) {
        widget.locationIcon.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        locationTextView.setVisibility(View.INVISIBLE);
    }
}
