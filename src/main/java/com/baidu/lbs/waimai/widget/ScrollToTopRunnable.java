/*
 * Runnable that scrolls the dish detail view's scroll view to the top via fullScroll(FOCUS_UP),
 * for posting to run later.
 */
package com.baidu.lbs.waimai.widget;

import android.widget.ScrollView;

final class ScrollToTopRunnable implements Runnable {

    private ShopMenuDiskDetailView view;

    ScrollToTopRunnable(final ShopMenuDiskDetailView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.scrollView.fullScroll(ScrollView.FOCUS_UP);
    }
}
