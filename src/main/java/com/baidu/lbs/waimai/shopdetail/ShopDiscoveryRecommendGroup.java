/*
 * Expandable-list group for recommended shops. Its children are ShopDiscoveryRecommendItemView
 * rows over ShopInfo items, and its header reuses the shared group layout with the title block
 * hidden.
 */
package com.baidu.lbs.waimai.shopdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.change.GroupItem;
import com.baidu.lbs.waimai.model.ShopDiscoveryModel;
import com.baidu.lbs.waimai.widget.ShopDiscoveryRecommendItemView;

public class ShopDiscoveryRecommendGroup extends GroupItem<ShopDiscoveryRecommendItemView, ShopDiscoveryModel.ShopInfo> {

    private Context context;

    public ShopDiscoveryRecommendGroup(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getGroupView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.shop_discovery_group_item, null);
        // Only the title layout is hidden; the rest of the shared group layout still shows.
        view.findViewById(R.id.group_title_layout).setVisibility(View.GONE);
        return view;
    }
}
