/*
 * Closes the activity's loading dialog when it exists and is showing, so it can be posted to a
 * handler or view; any exception while dismissing is printed, not thrown.
 */
package com.baidu.lbs.waimai;

final class BaseDismissLoadingRunnable implements Runnable {

    private BaseActivity activity;

    BaseDismissLoadingRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            if (activity.loadingDialog != null) {
                if (activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
