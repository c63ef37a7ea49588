/*
 * A banner-area menu item that reuses the parent item view's binding and click flow. It hides the
 * item divider and reports its own banner statistic keys for item clicks and add-to-cart. It opens
 * the dish attribute popup tagged "banner".
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.view.View;

import com.baidu.lbs.waimai.model.ShopMenuContentItemModel;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.widget.shopmenu.DishAttrPopup;

/**
 * Banner专区商品Item，有区别于商品列表中的商品Item
 */
public class ShopTopicItemView extends ShopMenuContentItemView {

    public ShopTopicItemView(Context context) {
        super(context);
        setFromSearchInShop(true);
    }

    @Override
    public void setItemModel(ShopMenuContentItemModel itemModel) {
        super.setItemModel(itemModel);
        // Runs after super.setItemModel returns, so the parent's binding happens first and this
        // visibility is applied last.
        mItemDivider.setVisibility(View.GONE);
    }

    @Override
    protected void sendAddToCartStat() {
        StatUtils.sendStatistic("shopmenu.banner.itemaddtocart", "click");
    }

    @Override
    protected void onSupportStandardClick() {
        // The source tag "banner" goes to the popup in place of the parent's handling.
        new DishAttrPopup(getContext() ,this ,this.mModel ,null ,"banner").show();
    }

    @Override
    protected void sendItemClickStat() {
        StatUtils.sendStatistic("shopmenu.banner.itembtn", "click");
    }
}
