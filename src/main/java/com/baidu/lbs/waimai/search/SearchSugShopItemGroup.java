/*
 * Supplies the group header for an expandable list whose child rows are SearchSugShopItemView
 * items bound to SearchSugShopModel data. Each call inflates a new view from
 * search_sug_shop_group_view, with no parent.
 */
package com.baidu.lbs.waimai.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.SearchSugShopDishModel;

import me.ele.star.waimaihostutils.widget.ExpandableGroupItem;

public class SearchSugShopItemGroup extends ExpandableGroupItem<SearchSugShopItemView, SearchSugShopDishModel.SearchSugShopModel> {
    public SearchSugShopItemGroup(Context context) {
        super(context);
    }

    @Override
    public View getGroupView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.search_sug_shop_group_view, null);
    }
}
