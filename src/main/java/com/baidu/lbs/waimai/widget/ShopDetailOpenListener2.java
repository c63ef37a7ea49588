/*
 * Records a click statistic and then opens the shop detail screen for the header's shopId using
 * the header's context. Because the statistic is sent first, it is logged even if opening the
 * screen fails.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

import com.baidu.lbs.waimai.shopdetail.ShopDetailFragment;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

final class ShopDetailOpenListener2 implements View.OnClickListener {

    private ShopMenuHeaderView headerView;

    ShopDetailOpenListener2(final ShopMenuHeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public final void onClick(final View v) {
        Utils.sendStatistic("shopmenudetail.otherarea.btn", "click");
        ShopDetailFragment.startShopDetail(headerView.getContext(), headerView.shopId);
    }
}
