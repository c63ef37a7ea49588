/*
 * Moves the BigImageActivity's pager one page forward with a smooth scroll, but only while the
 * current index is below the activity's imageCount.
 */
package com.baidu.lbs.waimai.shopdetail;

import android.view.View;

final class NextImageClickListener implements View.OnClickListener {
    private BigImageActivity activity;

    NextImageClickListener(BigImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.viewPager.getCurrentItem() < activity.imageCount) {
            activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem() + 1, true);
        }
    }
}
