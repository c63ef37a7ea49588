/*
 * When the coupon dialog shown after a successful gift request is dismissed, calls initTouchSlop
 * on the container's gift view, reached through the owning GiftViewListener.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.content.DialogInterface;

final class GiftFirstDismissListener implements DialogInterface.OnDismissListener {

    private GiftViewListener owner;

    GiftFirstDismissListener(GiftViewListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.owner.outer.container.giftView.initTouchSlop();

    }
}
