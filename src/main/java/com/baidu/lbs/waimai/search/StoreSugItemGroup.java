/*
 * Groups shop suggestion rows, pairing ShopSugItemView with ShopSugModel in GroupItem and
 * supplying a header from shop_suggest_group_view.
 */
package com.baidu.lbs.waimai.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.change.GroupItem;
import com.baidu.lbs.waimai.model.ShopDishSuggestModel;

public class StoreSugItemGroup extends GroupItem<ShopSugItemView, ShopDishSuggestModel.ShopSugModel> {

    public StoreSugItemGroup(Context context) {
        super(context);
    }

    @Override
    public View getGroupView() {
        // Inflated with a null parent, so a new detached header is built on every call.
        return LayoutInflater.from(getContext()).inflate(R.layout.shop_suggest_group_view, null);
    }
}
