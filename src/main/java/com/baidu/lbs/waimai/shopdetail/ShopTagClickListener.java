/*
 * Handles taps on shop discovery tags: a tapped view that carries a shop tag opens a keyword
 * search for that tag's name, then logs the click through both statistics helpers.
 */
package com.baidu.lbs.waimai.shopdetail;

import android.view.View;

import com.baidu.lbs.waimai.fragment.SearchFragment;
import com.baidu.lbs.waimai.model.ShopDiscoveryModel;
import com.baidu.lbs.waimai.util.StatisticsUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

final class ShopTagClickListener implements View.OnClickListener {

    private ShopDiscoveryTagItemView tagItemView;

    ShopTagClickListener(ShopDiscoveryTagItemView tagItemView) {
        this.tagItemView = tagItemView;
    }

    @Override
    public final void onClick(View v) {
        // The tag object set on the view is the only input, so a view with no tag or a tag of
        // another type does nothing and logs nothing.
        if (v.getTag() instanceof ShopDiscoveryModel.ShopTag) {
            Utils.sendStatistic("discoverypg.tag.shop", "click");
            ShopDiscoveryModel.ShopTag tag = (ShopDiscoveryModel.ShopTag) v.getTag();
            SearchFragment.startSearchWithKeyword(v.getContext(), tag.getTagName());
            StatisticsUtil.getInstance();
            // This page update runs before the current and previous pages are read below for the
            // new-style click event.
            StatisticsUtil.updatePage(StatisticsUtil.Statics.SHOPTAG.value);
            Utils.sendNewStatistic(
                    StatisticsUtil.getInstance().getCurrentPage(),
                    StatisticsUtil.getInstance().getPreviousPage(),
                    "click",
                    "");
        }
    }

}
