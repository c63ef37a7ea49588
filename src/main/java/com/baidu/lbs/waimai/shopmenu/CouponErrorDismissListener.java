/*
 * Once the coupon error dialog closes, reinitialises the gift view's touch slop, reaching the
 * fragment through the callback and its click listener.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.content.DialogInterface;

final class CouponErrorDismissListener implements DialogInterface.OnDismissListener {

    private CouponGiftCallback callback;

    CouponErrorDismissListener(CouponGiftCallback cb) {
        this.callback = cb;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        callback.clickListener.fragment.giftView.initTouchSlop();
    }
}
