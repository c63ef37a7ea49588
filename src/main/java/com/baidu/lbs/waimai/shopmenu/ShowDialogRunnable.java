/*
 * Shows the container's loading dialog when it exists and is not already showing, as the
 * counterpart of DismissDialogRunnable. Exceptions are printed and swallowed.
 */
package com.baidu.lbs.waimai.shopmenu;

final class ShowDialogRunnable implements Runnable {

    private ShopMenuFragmentContainer container;

    ShowDialogRunnable(ShopMenuFragmentContainer container) {
        this.container = container;
    }

    @Override
    public void run() {
        try {
            if (container.loadingDialog != null && !container.loadingDialog.isShowing()) {
                container.loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
