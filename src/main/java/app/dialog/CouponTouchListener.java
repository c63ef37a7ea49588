/*
 * Touch listener that dismisses its CouponDialog on a touch-down. It returns false, so the event
 * is not consumed and can still reach other handlers.
 */
package app.dialog;

import android.view.MotionEvent;
import android.view.View;

final class CouponTouchListener implements View.OnTouchListener {
    private CouponDialog dialog;

    CouponTouchListener(CouponDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.dialog.dismiss();
        }
        return false;
    }
}
