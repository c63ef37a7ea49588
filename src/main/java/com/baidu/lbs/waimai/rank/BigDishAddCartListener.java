/*
 * Handles a tap on a big dish item's add-to-cart control. When a dish model is present, it reports
 * a click event tagged with the recommendation source and the dish's shop and item ids. It then
 * opens the shop menu for that dish's shop, category and item, passing true as the final flag.
 */
package com.baidu.lbs.waimai.rank;

import android.view.View;

import com.baidu.lbs.waimai.model.EatWhatDishItemModel;
import me.ele.star.shopmenu.normal.ShopMenuFragment;
import me.ele.star.waimaihostutils.stat.PageNameManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;

final class BigDishAddCartListener implements View.OnClickListener
{
	private EatWhatFixedDishItemView.EatWhatBigDishItemView bigDishView;
	private EatWhatDishItemModel dishModel;
	private String recommendSource;

	BigDishAddCartListener(EatWhatFixedDishItemView.EatWhatBigDishItemView view, EatWhatDishItemModel model, String source)
	{
		this.bigDishView = view;
		this.dishModel = model;
		this.recommendSource = source;
	}

	@Override
	public final void onClick(View view)
	{
		// A null model makes the click do nothing: no event is sent and no menu opens.
		if (this.dishModel != null)
		{
			StatReporter2.sendEvent("chishapage.selfrecommend." + this.recommendSource + ".addcart", PageNameManager.getInstance().getPreviousPageName(), "click", EatWhatFixedDishItemView.EatWhatBigDishItemView.buildCommonJson(this.dishModel.getShop_id(), this.dishModel.getItem_id()));
			ShopMenuFragment.startShopMenuToCart(this.bigDishView.getContext(), this.dishModel.getShop_id(), this.dishModel.getCategory_id(), this.dishModel.getItem_id(), "", true);
		}
	}
}
