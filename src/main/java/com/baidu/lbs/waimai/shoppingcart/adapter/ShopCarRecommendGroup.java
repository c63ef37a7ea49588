/*
 * Group header for recommended items, holding GlobalCarRecommendItemView children for
 * ShopCarRecommendModel data; getGroupView inflates a new header from the recommend group layout
 * on every call, so nothing is cached.
 */
package com.baidu.lbs.waimai.shoppingcart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.change.GroupItem;
import com.baidu.lbs.waimai.model.shopcar.ShopCarRecommendModel;
import com.baidu.lbs.waimai.shoppingcart.widget.GlobalCarRecommendItemView;

public class ShopCarRecommendGroup extends GroupItem<GlobalCarRecommendItemView, ShopCarRecommendModel> {

    public ShopCarRecommendGroup(Context context) {
        super(context);
    }

    @Override
    public View getGroupView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.shopcar_recommend_group_view, null);
    }

}
