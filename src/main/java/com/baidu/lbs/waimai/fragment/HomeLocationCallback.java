/*
 * Reports location results to a HomeFragment. A new location hides the loading state, calls
 * onLocationUpdated and forces a reload with startLoad(true); the coordinates themselves are not
 * used here.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

import com.baidu.lbs.waimai.widget.ErrorView;

import app.dialog.LocationHelper;

final class HomeLocationCallback implements LocationHelper.LocationCallback {
    /**
     * Package-visible so that RetryLocationClickListener can reach the fragment through this
     * callback.
     */
    final HomeFragment fragment;

    HomeLocationCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLocationChanged(double latitude, double longitude) {
        fragment.showLoading(false);
        fragment.onLocationUpdated();
        fragment.startLoad(true);
    }

    @Override
    public final void onLocationError(int errorNo) {
        // A failure shows the error view with LOCATION_ERROR status and a retry listener; any
        // exception thrown while doing so is caught and ignored.
        try {
            fragment.showLoading(false);
            fragment.errorView.setVisibility(View.VISIBLE);
            fragment.errorView.setStatus(ErrorView.ErrorStaus.LOCATION_ERROR);
            fragment.errorView.setRetryListener(new RetryLocationClickListener(this));
        } catch (Exception e) {
        }
    }
}
