/*
 * Expandable-list group for discovery tags. Each child is a ShopDiscoveryTagItemView bound to a
 * ShopDiscoveryTag, and the header reuses the shared group layout with a title taken from
 * resources.
 */
package com.baidu.lbs.waimai.shopdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.change.GroupItem;
import com.baidu.lbs.waimai.model.ShopDiscoveryModel;

public class ShopDiscoveryTagGroup extends GroupItem<ShopDiscoveryTagItemView, ShopDiscoveryModel.ShopDiscoveryTag> {

    private Context context;

    public ShopDiscoveryTagGroup(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getGroupView() {
        // This is the same layout the recommended-shop group uses, but here the title stays
        // visible.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.shop_discovery_group_item, null);
        TextView groupTitle = (TextView) view.findViewById(R.id.group_title);
        groupTitle.setText(R.string.shop_recommend_title);
        return view;
    }
}
