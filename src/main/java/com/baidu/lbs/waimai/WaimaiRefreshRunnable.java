/*
 * Runnable that calls refreshContent on WaimaiActivity when run, so a refresh can be posted to a
 * handler or view.
 */
package com.baidu.lbs.waimai;

final class WaimaiRefreshRunnable implements Runnable {

    private WaimaiActivity activity;

    WaimaiRefreshRunnable(WaimaiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.refreshContent();
    }
}
