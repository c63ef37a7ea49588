/*
 * Handles a tap on a small dish item's detail area, like the small-dish add-cart listener but with
 * the suffix ".detail" and false as the final flag. The same dish therefore reports and opens
 * differently depending on which control was tapped.
 */
package com.baidu.lbs.waimai.rank;

import android.view.View;

import com.baidu.lbs.waimai.model.EatWhatDishItemModel;
import me.ele.star.shopmenu.normal.ShopMenuFragment;
import me.ele.star.waimaihostutils.stat.PageNameManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;

final class SmallDishDetailListener implements View.OnClickListener
{
	private EatWhatDishItemModel dishModel;
	private String recommendSource;
	private EatWhatChangeableDishItemView.EatWhatSmallDishItemView smallDishView;

	SmallDishDetailListener(EatWhatChangeableDishItemView.EatWhatSmallDishItemView view, EatWhatDishItemModel model, String source)
	{
		this.smallDishView = view;
		this.dishModel = model;
		this.recommendSource = source;
	}

	@Override
	public final void onClick(View view)
	{
		if (this.dishModel != null)
		{
			// For a source of "abc", the event key becomes "chishapage.recommend.abc.detail". A
			// null model skips both the report and the navigation.
			StatReporter2.sendEvent("chishapage.recommend." + this.recommendSource + ".detail", PageNameManager.getInstance().getPreviousPageName(), "click", EatWhatChangeableDishItemView.EatWhatSmallDishItemView.buildCommonJson(this.dishModel.getShop_id(), this.dishModel.getItem_id()));
			ShopMenuFragment.startShopMenuToCart(this.smallDishView.getContext(), this.dishModel.getShop_id(), this.dishModel.getCategory_id(), this.dishModel.getItem_id(), "", false);
		}
	}
}
