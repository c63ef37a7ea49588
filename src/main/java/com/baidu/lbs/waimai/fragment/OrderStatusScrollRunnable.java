/*
 * Scrolls the fragment's ScrollView to the bottom if shouldScroll is set, then stretches the back
 * line to the given view's top. It does the same work as OrderStatusLayoutRunnable.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;
import android.widget.ScrollView;

final class OrderStatusScrollRunnable implements Runnable {
    private OrderStatusFragment fragment;
    private View view;

    OrderStatusScrollRunnable(final OrderStatusFragment fragment, final View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void run() {
        if (fragment.shouldScroll) {
            ((ScrollView)fragment.scrollView.j()).fullScroll(View.FOCUS_DOWN);
        }
        // backLineParams must be non-null. backLine may be null, in which case only the params
        // change.
        fragment.backLineParams.height = view.getTop();
        if (fragment.backLine != null) {
            fragment.backLine.setLayoutParams(fragment.backLineParams);
        }
    }
}
