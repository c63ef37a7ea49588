/*
 * Hides the HomeFragment's loading state by calling showLoading(false) when run.
 */
package com.baidu.lbs.waimai.fragment;

final class HideLoadingRunnable implements Runnable {
    private HomeFragment fragment;

    HideLoadingRunnable(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.showLoading(false);
    }
}
