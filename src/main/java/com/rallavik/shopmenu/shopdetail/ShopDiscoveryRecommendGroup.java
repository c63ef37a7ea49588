/*
 * Supplies the second group of the discovery list: recommended shops shown as
 * ShopDiscoveryRecommendItemView rows, under a header whose title area is hidden.
 */
package com.rallavik.shopmenu.shopdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.lbs.waimai.waimaihostutils.widget.GroupItem;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.model.ShopDiscoveryModel;
import com.rallavik.shopmenu.widget.ShopDiscoveryRecommendItemView;

public class ShopDiscoveryRecommendGroup extends GroupItem<ShopDiscoveryRecommendItemView, ShopDiscoveryModel.ShopInfo> {

	private Context context;
	public ShopDiscoveryRecommendGroup(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View getGroupView() {
		// Inflates the same group layout as the tag group on each call, but hides its title block,
		// so the header adds no visible title above the shop rows.
		View groupView = LayoutInflater.from(getContext()).inflate(ShopMenuResources.LayoutRes.shop_discovery_group_item, null);
		View titleGroup = groupView.findViewById(ShopMenuResources.IdRes.group_title_layout);
		titleGroup.setVisibility(View.GONE);
		return groupView;
	}

}
