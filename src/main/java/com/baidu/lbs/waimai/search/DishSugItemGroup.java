/*
 * Supplies the header view for keyword suggestion rows and writes each child's index into its
 * DishSugModel before GroupItem builds the child view.
 */
package com.baidu.lbs.waimai.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.change.GroupItem;
import com.baidu.lbs.waimai.model.ShopDishSuggestModel;

/**
 * Description: : 搜索 联想词组视图
 */
public class DishSugItemGroup extends GroupItem<DishSugItemView, ShopDishSuggestModel.DishSugModel> {

    public DishSugItemGroup(Context context) {
        super(context);
    }

    @Override
    public View getGroupView() {
        // With a null parent, the root's layout_* attributes get no parent layout params.
        return LayoutInflater.from(getContext()).inflate(R.layout.dish_suggest_group_view,null);

    }

    @Override
    public View getChildView(int childPosition, View convertView, ViewGroup parent) {

        // Rewritten on every call, so it matches the current row.
        getData().get(childPosition).setPosition(childPosition);
        return super.getChildView(childPosition, convertView, parent);
    }
}
