/*
 * Reacts to a filter selection in a ShopListFragment. It calls ShopListFragment.isLoadOnStart,
 * sends a filter statistic with the fragment's suffix, may change the title, and always reloads
 * with startLoad(true).
 */
package com.baidu.lbs.waimai.fragment;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.widget.ShopListFilterView;

final class ShopFilterListener implements ShopListFilterView.OnFilterItemClickListener {

    private ShopListFragment fragment;

    ShopFilterListener(ShopListFragment shoplistfragment) {
        super();
        fragment = shoplistfragment;
    }

    @Override
    public final void onBdExpChanged(boolean flag) {
    }

    @Override
    public final void onItemSelected(int i, String s) {
        ShopListFragment.isLoadOnStart();
        Utils.sendStatistic((new StringBuilder("shop.list.fragment.filter")).append(fragment.getStatisticSuffix()).toString(), "click");
        // Only the filter at index 0 changes the title: its fixed escaped label brings back the
        // order_waimai string resource, and any other label becomes the title itself.
        if (i == 0)
            if ("\u5168\u90E8".equals(s))
                fragment.titleBar.setTitle(R.string.order_waimai);
            else
                fragment.titleBar.setTitle(s);
        fragment.startLoad(true);
    }
}
