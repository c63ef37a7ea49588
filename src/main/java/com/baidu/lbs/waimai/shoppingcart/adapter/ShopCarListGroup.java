/*
 * Group header for shopping cart list sections, holding GlobalShopCarItemView children for
 * ShopCarItemModel data; getGroupView inflates a fresh header from the list group layout on every
 * call.
 */
package com.baidu.lbs.waimai.shoppingcart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.change.GroupItem;
import com.baidu.lbs.waimai.model.shopcar.ShopCarItemModel;
import com.baidu.lbs.waimai.shoppingcart.widget.GlobalShopCarItemView;

public class ShopCarListGroup extends GroupItem<GlobalShopCarItemView, ShopCarItemModel> {

    public ShopCarListGroup(Context context) {
        super(context);
    }

    @Override
    public View getGroupView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.shopcar_list_group_view, null);
    }

}
