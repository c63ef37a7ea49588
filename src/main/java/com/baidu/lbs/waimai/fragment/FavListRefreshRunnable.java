/*
 * Calls startLoad(true) on the FavListFragment when run, leaving the timing of that load to
 * whoever executes the runnable.
 */
package com.baidu.lbs.waimai.fragment;

final class FavListRefreshRunnable implements Runnable {
    private FavListFragment fragment;

    FavListRefreshRunnable(FavListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.startLoad(true);
    }
}
