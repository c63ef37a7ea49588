/*
 * Click handler that jumps the dish detail scroll view to its top via fullScroll(FOCUS_UP), which
 * also moves focus upward.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;
import android.widget.ScrollView;

final class DiskDetailScrollTopListener implements View.OnClickListener {

    private ShopMenuDiskDetailView diskDetailView;

    DiskDetailScrollTopListener(final ShopMenuDiskDetailView diskDetailView) {
        this.diskDetailView = diskDetailView;
    }

    @Override
    public final void onClick(final View v) {
        diskDetailView.scrollView.fullScroll(ScrollView.FOCUS_UP);
    }
}
