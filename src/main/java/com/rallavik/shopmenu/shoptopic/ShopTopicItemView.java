/*
 * Dish row for the topic page built on ShopMenuContentItemView: it marks itself as from in-shop
 * search, hides the divider after each bind, sends banner-specific click stats, and opens the spec
 * popup tagged "banner".
 */
package com.rallavik.shopmenu.shoptopic;

import android.content.Context;
import android.view.View;

import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel;
import com.rallavik.shopmenu.normal.itemview.ShopMenuContentItemView;
import com.rallavik.shopmenu.widget.DishStandardPopupView;

/**
 * @Description 专题页的item
 */
public class ShopTopicItemView extends ShopMenuContentItemView {

    public ShopTopicItemView(Context context) {
        super(context);
        setFromSearchInShop(true);
    }

    @Override
    public void setItemModel(ShopMenuContentItemModel itemModel, int position) {
        super.setItemModel(itemModel, position);
        // Runs after super.setItemModel so the divider stays hidden whatever the base bind set.
        mItemDivider.setVisibility(View.GONE);
    }

    @Override
    protected void sendAddToCartStat() {
        // 统计加入购物车点击事件
        StatUtils.sendStatistic("shopmenu.banner.itemaddtocart","click");
    }



    /**
     * 选择规格
     */

    @Override
    protected void onSupportStandardClick() {
        new DishStandardPopupView(getContext(), this, mModel, null, "banner").show();
    }


    @Override
    protected void sendItemClickStat() {
        StatUtils.sendStatistic("shopmenu.banner.itembtn","click");
    }


}
