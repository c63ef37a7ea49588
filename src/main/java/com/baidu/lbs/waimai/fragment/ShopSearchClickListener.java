/*
 * Search button handler for a ShopListFragment. It sends three click statistics, one of them
 * suffixed with the fragment's statistic suffix, calls ShopListFragment.isLoadOnStart, and then
 * opens SearchActivity from the fragment's activity.
 */
package com.baidu.lbs.waimai.fragment;

import android.content.Intent;
import android.view.View;

import com.baidu.lbs.waimai.SearchActivity;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

final class ShopSearchClickListener implements android.view.View.OnClickListener {

    private ShopListFragment fragment;

    ShopSearchClickListener(ShopListFragment shoplistfragment) {
        super();
        fragment = shoplistfragment;
    }

    @Override
    public final void onClick(View view) {
        Utils.sendStatistic("shoplistpg.eightelement.btn", "click");
        ShopListFragment.isLoadOnStart();
        // For example, a suffix of X gives the statistic name shop.list.fragment.searchX.
        Utils.sendStatistic((new StringBuilder("shop.list.fragment.search")).append(fragment.getStatisticSuffix()).toString(), "click");
        com.baidu.lbs.waimai.util.Utils.sendEventStatistic(fragment.context, "shoplist_searchBtn", "click");
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), SearchActivity.class);
        fragment.getActivity().startActivity(intent);
    }
}
