/*
 * Shows the shop menu's loading dialog only when it exists and is not already showing, printing
 * any exception instead of letting it escape run.
 */
package com.baidu.lbs.waimai;

final class ShopMenuShowLoadingRunnable implements Runnable {

    private ShopMenuActivity activity;

    ShopMenuShowLoadingRunnable(ShopMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            if (activity.dialog != null) {
                if (!activity.dialog.isShowing()) {
                    activity.dialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
