/*
 * Click listener that reloads the rider track unless RiderLocationActivity.isRapidClick returns
 * true.
 */
package com.baidu.lbs.waimai;

import android.view.View;

final class RiderLocationRetryClickListener implements View.OnClickListener {
    private RiderLocationActivity owner;


    RiderLocationRetryClickListener(RiderLocationActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (!RiderLocationActivity.isRapidClick()) {
            owner.loadTrack();
        }
    }
}
