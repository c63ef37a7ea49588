/*
 * Closes the container's loading dialog if it exists and is showing; ShowDialogRunnable is its
 * counterpart.
 */
package com.baidu.lbs.waimai.shopmenu;

final class DismissDialogRunnable implements Runnable {

    private ShopMenuFragmentContainer container;

    DismissDialogRunnable(ShopMenuFragmentContainer container) {
        this.container = container;
    }

    @Override
    public void run() {
        // Any exception from the check or the dismiss is printed and swallowed.
        try {
            if (container.loadingDialog != null && container.loadingDialog.isShowing()) {
                container.loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
