/*
 * Runnable that reloads the given RefundListFragment by calling startLoad(true) when it runs.
 */
package com.baidu.lbs.waimai.fragment;

final class RefundListRefreshRunnable implements Runnable {
    private RefundListFragment fragment;

    RefundListRefreshRunnable(RefundListFragment frag) {
        this.fragment = frag;
    }

    @Override
    public final void run() {
        this.fragment.startLoad(true);
    }
}
