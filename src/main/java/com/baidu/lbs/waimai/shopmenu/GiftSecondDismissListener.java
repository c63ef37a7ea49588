/*
 * Attached to the error dialog of a gift request: when it is dismissed, calls initTouchSlop on the
 * container's gift view, reached through the owning GiftViewListener.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.content.DialogInterface;

final class GiftSecondDismissListener implements DialogInterface.OnDismissListener {

    private GiftViewListener owner;

    GiftSecondDismissListener(GiftViewListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.owner.outer.container.giftView.initTouchSlop();

    }
}
