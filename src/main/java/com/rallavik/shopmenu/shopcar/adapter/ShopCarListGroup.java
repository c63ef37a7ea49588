/*
 * Adds a group header view for the shopping-cart list.
 */
package com.rallavik.shopmenu.shopcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.lbs.waimai.waimaihostutils.widget.GroupItem;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.model.shopcar.ShopCarItemModel;
import com.rallavik.shopmenu.shopcar.itemview.GlobalShopCarItemView;

public class ShopCarListGroup extends GroupItem<GlobalShopCarItemView, ShopCarItemModel> {

    public ShopCarListGroup(Context context) {
        super(context);
    }

    @Override
    public View getGroupView() {
        // This inflates a new view on every call and passes no parent.
        return LayoutInflater.from(getContext()).inflate(ShopMenuResources.LayoutRes.shopcar_list_group_view, null);
    }
}
