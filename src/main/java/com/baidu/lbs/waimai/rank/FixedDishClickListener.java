/*
 * When a fixed dish item is tapped, opens the shop menu at that dish using the fixed item view's
 * context and the model's shop, category and item ids. A null model skips the call.
 */
package com.baidu.lbs.waimai.rank;

import android.view.View;

import com.baidu.lbs.waimai.model.EatWhatDishItemModel;
import me.ele.star.shopmenu.normal.ShopMenuFragment;

final class FixedDishClickListener implements View.OnClickListener
{
	private EatWhatDishItemModel dishModel;
	private EatWhatFixedDishItemView fixedDishView;

	FixedDishClickListener(EatWhatFixedDishItemView view, EatWhatDishItemModel model)
	{
		this.fixedDishView = view;
		this.dishModel = model;
	}

	@Override
	public final void onClick(View view)
	{
		if (this.dishModel != null)
			ShopMenuFragment.startShopMenuWithDish(this.fixedDishView.mContext, this.dishModel.getShop_id(), this.dishModel.getCategory_id(), this.dishModel.getItem_id());
	}
}
