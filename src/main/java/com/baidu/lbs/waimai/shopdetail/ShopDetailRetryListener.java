/*
 * Retry button handler that sends the shop-detail request again for the fragment's current shopId.
 */
package com.baidu.lbs.waimai.shopdetail;

import android.view.View;

final class ShopDetailRetryListener implements View.OnClickListener {
    private ShopDetailFragment fragment;

    ShopDetailRetryListener(ShopDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.loadShop(fragment.shopId);
    }
}
