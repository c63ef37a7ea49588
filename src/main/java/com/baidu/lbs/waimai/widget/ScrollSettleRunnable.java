/*
 * Detects when the scroll view stops moving by comparing the current scroll offset with the one
 * saved 100 ms earlier. While the two differ, it saves the new offset and posts the view's
 * scrollRunnable again, so the check repeats until two readings match.
 */
package com.baidu.lbs.waimai.widget;

final class ScrollSettleRunnable implements Runnable {
    private OrderDetailScrollView scrollView;

    ScrollSettleRunnable(OrderDetailScrollView orderDetailScrollView) {
        scrollView = orderDetailScrollView;
    }

    @Override
    public final void run() {
        int i = scrollView.getScrollY();
        if (scrollView.scrollY == i) {
            if (scrollView.scrollListener != null) {
            }
        } else {
            // Still scrolling: check again shortly
            scrollView.scrollY = scrollView.getScrollY();
            scrollView.postDelayed(scrollView.scrollRunnable, 100L);
        }
    }
}
