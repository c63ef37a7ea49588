/*
 * Supplies the placeholder group for an expandable list when there is nothing to show. The group
 * row inflates a fixed empty-state layout, and every child row inflates a separate blank layout.
 */
package com.baidu.lbs.waimai.rank;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ShopItemModel;
import com.baidu.lbs.waimai.widget.ShopItemView;

import me.ele.star.waimaihostutils.widget.ExpandableGroupItem;

public class EatWhatEmptyGroupItem extends ExpandableGroupItem<ShopItemView, ShopItemModel> {
    public Context mContext;

    public EatWhatEmptyGroupItem(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public View getGroupView() {
        // A new view is inflated on every call, with no parent, and no earlier view is reused.
        return LayoutInflater.from(mContext).inflate(R.layout.eat_what_empty_view, null);
    }

    @Override
    public View getChildView(int childPosition, View convertView, ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(R.layout.none_view, null);
    }

}
