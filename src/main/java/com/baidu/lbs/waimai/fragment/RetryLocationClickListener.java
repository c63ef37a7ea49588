/*
 * Retries location from the error view. It shows the loading state, then requests a location from
 * LocationHelper with the fragment's giftListener as the callback.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

import app.dialog.LocationHelper;

final class RetryLocationClickListener implements View.OnClickListener {
    private HomeLocationCallback callback;

    RetryLocationClickListener(HomeLocationCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        callback.fragment.showLoading(true);
        LocationHelper.getInstance().requestLocation(callback.fragment.giftListener);
    }
}
