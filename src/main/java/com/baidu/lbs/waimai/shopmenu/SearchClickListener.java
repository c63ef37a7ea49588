/*
 * Records a statistic, then starts a product search in the fragment's shop, passing its id, store
 * flag, name and a price string.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.text.TextUtils;
import android.view.View;

import com.baidu.lbs.waimai.fragment.SupermarketListFragment;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

final class SearchClickListener implements View.OnClickListener {

    private NonCateringShopMenuFragment fragment;

    SearchClickListener(NonCateringShopMenuFragment fmt) {
        this.fragment = fmt;
    }

    @Override
    public final void onClick(View v) {
        Utils.sendStatistic("storepage.storepg.search", "click");
        // The price passed is the shop's takeout box price, or "0" when that is null or empty.
        // This step needs shopInfo to be loaded already.
        String minimumOrderPrice = "0";
        if (!TextUtils.isEmpty(this.fragment.shopInfo.getTakeoutBoxPrice())) {
            minimumOrderPrice = this.fragment.shopInfo.getTakeoutBoxPrice();
        }
        SupermarketListFragment.startSearch(this.fragment.getActivity(), this.fragment.shopId, this.fragment.shopInfo.getIsStore(), minimumOrderPrice, this.fragment.shopInfo.getShopName());
    }
}
