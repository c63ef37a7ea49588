/*
 * When a changeable dish item is tapped, opens the shop menu at that dish using the item view's
 * context and the model's shop, category and item ids. A null model makes the tap do nothing, and
 * no statistic is sent.
 */
package com.baidu.lbs.waimai.rank;

import android.view.View;

import com.baidu.lbs.waimai.model.EatWhatDishItemModel;
import me.ele.star.shopmenu.normal.ShopMenuFragment;

final class ChangeableDishClickListener implements View.OnClickListener
{
	private EatWhatDishItemModel dishModel;
	private EatWhatChangeableDishItemView dishView;

	ChangeableDishClickListener(EatWhatChangeableDishItemView view, EatWhatDishItemModel model)
	{
		this.dishView = view;
		this.dishModel = model;
	}

	@Override
	public final void onClick(View view)
	{
		if (this.dishModel != null)
			ShopMenuFragment.startShopMenuWithDish(this.dishView.mContext, this.dishModel.getShop_id(), this.dishModel.getCategory_id(), this.dishModel.getItem_id());
	}
}
