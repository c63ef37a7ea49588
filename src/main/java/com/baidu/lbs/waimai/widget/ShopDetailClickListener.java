/*
 * Opens the shop detail screen for the header's shopId using the header's context. Unlike
 * ShopDetailOpenListener2, it sends no statistic.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

import com.baidu.lbs.waimai.shopdetail.ShopDetailFragment;

final class ShopDetailClickListener implements View.OnClickListener {

    private ShopMenuHeaderView headerView;

    ShopDetailClickListener(final ShopMenuHeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public final void onClick(final View v) {
        ShopDetailFragment.startShopDetail(headerView.getContext(), headerView.shopId);
    }
}
