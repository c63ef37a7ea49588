/*
 * Logs a click statistic for the search button, then opens search scoped to the container's
 * shopId, read at click time.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.view.View;

import com.baidu.lbs.waimai.fragment.SearchFragment;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

final class ShopSearchClickListener implements View.OnClickListener {
    private ShopMenuFragmentContainer container;

    ShopSearchClickListener(ShopMenuFragmentContainer container) {
        this.container = container;
    }

    @Override
    public final void onClick(View view) {
        Utils.sendStatistic("shop.search.btn", "click");
        SearchFragment.startSearchForShop(this.container, this.container.shopId);
    }
}
