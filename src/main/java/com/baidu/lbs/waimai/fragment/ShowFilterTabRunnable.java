/*
 * When run, calls HomeFragment.showFilterTab with the index captured at construction.
 */
package com.baidu.lbs.waimai.fragment;

final class ShowFilterTabRunnable implements Runnable {
    private HomeFragment fragment;
    private int index;

    ShowFilterTabRunnable(HomeFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public final void run() {
        fragment.showFilterTab(index);
    }
}
