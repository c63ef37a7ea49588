/*
 * Reacts to the gift view's coupon request for the container reached through the outer
 * ActionClickListener. It posts a menu refresh at the start and a shop-info update when the
 * request ends either way. On success with errorNo 0 it shows the coupon dialog and reloads the
 * shop detail; any other errorNo shows an error dialog. Each dialog resets the gift view's touch
 * slop when dismissed.
 */
package com.baidu.lbs.waimai.shopmenu;

import com.baidu.lbs.waimai.model.ShopCouponListModel;
import com.baidu.lbs.waimai.widget.ShopMenuGiftView;

final class GiftViewListener implements ShopMenuGiftView.GiftCallback {

    final ShopMenuFragmentContainer.ActionClickListener outer;

    GiftViewListener(ShopMenuFragmentContainer.ActionClickListener outer) {
        this.outer = outer;
    }

    @Override
    public final void onStart() {
        this.outer.container.postMenuRefresh();
    }

    @Override
    public final void onSuccess(ShopCouponListModel model) {
        this.outer.container.postShopInfoUpdate();

        // Any exception thrown while showing a dialog or reloading is caught and ignored.
        try {
            // A null model ends the call after the shop-info update, with no dialog.
            if(model != null) {
                if(model.getErrorNo() == 0) {
                    this.outer.container.giftView.showCouponDialog(this.outer.container, new GiftFirstDismissListener(this));
                    this.outer.container.loadShopDetail();
                } else {
                    this.outer.container.giftView.showErrorDialog(this.outer.container, new GiftSecondDismissListener(this));
                }
            }

        } catch (Exception e) {
            ;
        }
    }

    @Override
    public final void onError() {
        this.outer.container.postShopInfoUpdate();
    }
}
