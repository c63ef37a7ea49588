/*
 * Shop header callback that finishes the shop menu activity when the header reports its action.
 */
package com.baidu.lbs.waimai;

import com.baidu.lbs.waimai.widget.ShopHeader;

final class ShopMenuBackListener implements ShopHeader.ShopHeaderCallback {

    private ShopMenuActivity activity;

    ShopMenuBackListener(ShopMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        activity.finish();
    }
}
