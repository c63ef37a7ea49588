/*
 * Supplies the first group of the discovery list: one item of shop and marketing tags, under a
 * header titled with the shop recommendation string.
 */
package com.rallavik.shopmenu.shopdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.widget.GroupItem;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.model.ShopDiscoveryModel;

public class ShopDiscoveryTagGroup extends GroupItem<ShopDiscoveryTagItemView, ShopDiscoveryModel.ShopDiscoveryTag> {


	private Context context;
	public ShopDiscoveryTagGroup(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View getGroupView() {
		// Each call inflates a new header from the layout shared with the recommend group and
		// fills its title from a string resource, so the title does not depend on the data.
		View groupView = LayoutInflater.from(getContext()).inflate(ShopMenuResources.LayoutRes.shop_discovery_group_item, null);
		TextView groupTitle =(TextView) groupView.findViewById(ShopMenuResources.IdRes.group_title);
		groupTitle.setText(ShopMenuResources.StringRes.shop_recommend_title);
		return groupView;
	}

}
