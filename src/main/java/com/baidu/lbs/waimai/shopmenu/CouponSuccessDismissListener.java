/*
 * Once the coupon success dialog closes, reinitialises the gift view's touch slop, reaching the
 * fragment through the callback and its click listener.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.content.DialogInterface;

final class CouponSuccessDismissListener implements DialogInterface.OnDismissListener {

    private CouponGiftCallback callback;

    CouponSuccessDismissListener(CouponGiftCallback cb) {
        this.callback = cb;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        callback.clickListener.fragment.giftView.initTouchSlop();
    }
}
