/*
 * Starts a product search within the header's shop after logging a click statistic. It passes the
 * shop name, the store flag and the takeout box price.
 */
package com.baidu.lbs.waimai.widget;

import android.text.TextUtils;
import android.view.View;

import com.baidu.lbs.waimai.fragment.SupermarketListFragment;
import com.baidu.lbs.waimai.model.NonCateringShopInfoModel;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

final class SearchClickListener implements View.OnClickListener {

    private NonCateringShopMenuHeader header;
    private NonCateringShopInfoModel shopInfo;

    SearchClickListener(NonCateringShopMenuHeader header, NonCateringShopInfoModel shopInfo) {
        this.header = header;
        this.shopInfo = shopInfo;
    }

    @Override
    public final void onClick(View view) {
    	Utils.sendStatistic("storepage.storepg.search", "click");
        // A null or empty box price from the shop info becomes "0", so the search always receives
        // a value.
        String takeoutBoxPrice = "0";
        if (!TextUtils.isEmpty(shopInfo.getTakeout_box_price())) {
            takeoutBoxPrice = shopInfo.getTakeout_box_price();
        }

        SupermarketListFragment.startSearch(header.getContext(), header.shopId, this.shopInfo.getIs_store(), takeoutBoxPrice, shopInfo.getShopName());
    }
}
