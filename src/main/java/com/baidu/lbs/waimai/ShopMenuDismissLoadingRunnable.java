/*
 * Dismisses the shop menu's loading dialog when it exists and is showing; exceptions while
 * dismissing are printed, so they do not escape run.
 */
package com.baidu.lbs.waimai;

final class ShopMenuDismissLoadingRunnable implements Runnable {

    private ShopMenuActivity activity;

    ShopMenuDismissLoadingRunnable(ShopMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            if (activity.dialog != null) {
                if (activity.dialog.isShowing()) {
                    activity.dialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
