/*
 * Click handler for marketing tags on the discovery tag view. It logs the click, opens a
 * dish-store listing built from the tag's promotion and titled with the tag's name, then records a
 * page-change statistic.
 */
package com.baidu.lbs.waimai.shopdetail;

import android.view.View;

import com.baidu.lbs.waimai.fragment.ShopListFragment;
import com.baidu.lbs.waimai.model.ShopDiscoveryModel;
import com.baidu.lbs.waimai.util.StatisticsUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

final class MarketingTagClickListener implements View.OnClickListener {

    private ShopDiscoveryTagItemView tagItemView;

    MarketingTagClickListener(ShopDiscoveryTagItemView tagItemView) {
        this.tagItemView = tagItemView;
    }

    @Override
    public final void onClick(View v) {
        // Views whose tag is not a MarketingTag are ignored, so a click on any other tagged view
        // does nothing.
        if (v.getTag() instanceof ShopDiscoveryModel.MarketingTag) {
            Utils.sendStatistic("discoverypg.tag.marketing", "click");
            ShopDiscoveryModel.MarketingTag tag = (ShopDiscoveryModel.MarketingTag) v.getTag();
            ShopListFragment.startDishStoreWithTitle(tagItemView.mContext, "", tag.getPromotion(),
                    tag.getTagName());
            StatisticsUtil.getInstance();
            // The page is set to the shop-tag value before the new statistic is sent, so the
            // current and previous pages read next reflect this navigation.
            StatisticsUtil.updatePage(StatisticsUtil.Statics.SHOPTAG.value);
            Utils.sendNewStatistic(
                    StatisticsUtil.getInstance().getCurrentPage(),
                    StatisticsUtil.getInstance().getPreviousPage(),
                    "click",
                    "");
        }
    }

}
