/*
 * Performs the same navigation as the fixed dish click listener. A tap opens the shop menu with
 * the dish's shop, category and item ids in the fixed item view's context, and nothing runs when
 * the model is null.
 */
package com.baidu.lbs.waimai.rank;

import android.view.View;

import com.baidu.lbs.waimai.model.EatWhatDishItemModel;
import me.ele.star.shopmenu.normal.ShopMenuFragment;

final class FixedDishOpenListener implements View.OnClickListener
{
	private EatWhatDishItemModel dishModel;
	private EatWhatFixedDishItemView fixedDishView;

	FixedDishOpenListener(EatWhatFixedDishItemView view, EatWhatDishItemModel model)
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
