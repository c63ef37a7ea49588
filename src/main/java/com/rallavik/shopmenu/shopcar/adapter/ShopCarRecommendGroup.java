/*
 * Adds a group header for the recommended-shops section of the cart list.
 */
package com.rallavik.shopmenu.shopcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.lbs.waimai.waimaihostutils.widget.GroupItem;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.model.shopcar.ShopCarRecommendModel;
import com.rallavik.shopmenu.shopcar.itemview.GlobalCarRecommendItemView;

public class ShopCarRecommendGroup extends GroupItem<GlobalCarRecommendItemView, ShopCarRecommendModel> {

    public ShopCarRecommendGroup(Context context) {
        super(context);
    }

    @Override
    public View getGroupView() {
        // The header is inflated again on each call, with no parent.
        return LayoutInflater.from(getContext()).inflate(ShopMenuResources.LayoutRes.shopcar_recommend_group_view, null);
    }
}
