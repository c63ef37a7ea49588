/*
 * Click listener that dismisses the CouponDialog it was built with, whatever view was clicked.
 */
package app.dialog;

import android.view.View;

final class CouponCloseListener implements View.OnClickListener {
    private CouponDialog dialog;

    CouponCloseListener(CouponDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
