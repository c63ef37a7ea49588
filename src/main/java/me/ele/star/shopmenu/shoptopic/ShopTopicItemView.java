/*
 * A dish row for the topic list that reuses the shop menu item view. It marks itself as an in-shop
 * search item and hides the divider again after every bind. Add-to-cart taps and item clicks are
 * reported under banner-specific statistic keys.
 */
package me.ele.star.shopmenu.shoptopic;

import android.content.Context;
import android.view.View;

import me.ele.star.shopmenu.model.ShopMenuContentItemModel;
import me.ele.star.shopmenu.normal.itemview.ShopMenuContentItemView;
import me.ele.star.shopmenu.widget.ShopMultiAttrPopup;
import me.ele.star.waimaihostutils.stat.StatReporter2;

/**
 * @description: 专题商品View
 */

public class ShopTopicItemView extends ShopMenuContentItemView {
    public ShopTopicItemView(Context context) {
        super(context);
        setFromSearchInShop(true);
    }

    @Override
    public void setItemModel(ShopMenuContentItemModel item, int pos) {
        super.setItemModel(item, pos);
        mItemDivider.setVisibility(View.GONE);
    }

    @Override
    public void sendAddToCartStat() {
        StatReporter2.sendStatistic("shopmenu.banner.itemaddtocart", "click");
    }

    @Override
    public void onSupportStandardClick() {
        ShopMultiAttrPopup pop = new ShopMultiAttrPopup(getContext(), this, mModel, null, "banner");
        pop.show();
    }

    @Override
    public void sendItemClickStat() {
        StatReporter2.sendStatistic("shopmenu.banner.itembtn", "click");
    }
}
