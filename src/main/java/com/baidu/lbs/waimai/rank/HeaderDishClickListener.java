/*
 * Handles a tap on a header dish item's add-to-cart control. It opens the shop menu for the bound
 * dish with true as the final flag, then reports a daily-recommend add-cart click.
 */
package com.baidu.lbs.waimai.rank;

import android.view.View;

import com.baidu.lbs.waimai.model.EatWhatDishItemModel;
import me.ele.star.shopmenu.normal.ShopMenuFragment;
import me.ele.star.waimaihostutils.stat.StatReporter2;

final class HeaderDishClickListener
	implements View.OnClickListener
{
	private EatWhatDishItemModel dishModel;
	private EatWhatHeaderDishItemView headerView;

	/**
	 * The model is fixed at construction, so each listener instance serves a single dish.
	 */
	HeaderDishClickListener(EatWhatHeaderDishItemView view, EatWhatDishItemModel model)
	{
		this.headerView = view;
		this.dishModel = model;
	}

	@Override
	public final void onClick(View view)
	{
		ShopMenuFragment.startShopMenuToCart(this.headerView.getContext(), this.dishModel.getShop_id(), this.dishModel.getCategory_id(), this.dishModel.getItem_id(), "", true);
		StatReporter2.sendStatistic("chishapage.dailyrecommend.addcart", "click");
	}
}
