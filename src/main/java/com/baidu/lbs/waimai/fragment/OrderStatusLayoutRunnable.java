/*
 * When shouldScroll is set, scrolls the fragment's ScrollView to the bottom with
 * fullScroll(FOCUS_DOWN). It then sets the back line height to the view's top and applies it if
 * the line exists.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;
import android.widget.ScrollView;

final class OrderStatusLayoutRunnable implements Runnable {
    private OrderStatusFragment fragment;
    private View view;

    OrderStatusLayoutRunnable(final OrderStatusFragment fragment, final View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void run() {
        if (fragment.shouldScroll) {
            ((ScrollView)fragment.scrollView.j()).fullScroll(View.FOCUS_DOWN);
        }
        // The params object is changed even when backLine is null.
        fragment.backLineParams.height = view.getTop();
        if (fragment.backLine != null) {
            fragment.backLine.setLayoutParams(fragment.backLineParams);
        }
    }
}
