/*
 * Click listener that calls RiderLocationActivity.refreshLocation for its owning activity.
 */
package com.baidu.lbs.waimai;

import android.view.View;

final class RiderLocationRefreshClickListener implements View.OnClickListener {
    private RiderLocationActivity owner;


    RiderLocationRefreshClickListener(RiderLocationActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        RiderLocationActivity.refreshLocation(owner);
    }
}
