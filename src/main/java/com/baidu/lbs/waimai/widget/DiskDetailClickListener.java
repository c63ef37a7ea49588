/*
 * Closes the dish detail view on click by calling exit(true) on the detail view's listener, which
 * must be set before the first click.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

final class DiskDetailClickListener implements View.OnClickListener {

    private ShopMenuDiskDetailView diskDetailView;

    DiskDetailClickListener(final ShopMenuDiskDetailView diskDetailView) {
        this.diskDetailView = diskDetailView;
    }

    @Override
    public final void onClick(final View v) {
        diskDetailView.listener.exit(true);
    }
}
