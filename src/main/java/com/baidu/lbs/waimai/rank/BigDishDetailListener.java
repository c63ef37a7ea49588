/*
 * Handles a tap on a big dish item's detail area in the same way as the big-dish add-cart
 * listener. The differences are the event suffix ".detail" and passing false as the final flag to
 * the shop menu call.
 */
package com.baidu.lbs.waimai.rank;

import android.view.View;

import com.baidu.lbs.waimai.model.EatWhatDishItemModel;
import me.ele.star.shopmenu.normal.ShopMenuFragment;
import me.ele.star.waimaihostutils.stat.PageNameManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;

final class BigDishDetailListener
	implements View.OnClickListener
{
	private EatWhatFixedDishItemView.EatWhatBigDishItemView bigDishView;
	private EatWhatDishItemModel dishModel;
	private String recommendSource;

	BigDishDetailListener(EatWhatFixedDishItemView.EatWhatBigDishItemView view, EatWhatDishItemModel model, String source)
	{
		this.bigDishView = view;
		this.dishModel = model;
		this.recommendSource = source;
	}

	@Override
	public final void onClick(View view)
	{
		if (this.dishModel != null)
		{
			// The event key is built from the source, so a source of "abc" gives
			// "chishapage.selfrecommend.abc.detail". The attached JSON comes from the big dish
			// view's builder, fed the dish's shop and item ids.
			StatReporter2.sendEvent("chishapage.selfrecommend." + this.recommendSource + ".detail", PageNameManager.getInstance().getPreviousPageName(), "click", EatWhatFixedDishItemView.EatWhatBigDishItemView.buildCommonJson(this.dishModel.getShop_id(), this.dishModel.getItem_id()));
			ShopMenuFragment.startShopMenuToCart(this.bigDishView.getContext(), this.dishModel.getShop_id(), this.dishModel.getCategory_id(), this.dishModel.getItem_id(), "", false);
		}
	}
}
