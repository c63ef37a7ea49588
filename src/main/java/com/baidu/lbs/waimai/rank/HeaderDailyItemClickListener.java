/*
 * Handles a tap on a row of the header's daily recommendation list. It looks up the dish at the
 * tapped position in the header adapter's data and opens the shop menu for it, with false as the
 * final flag. It then sends a statistic event and an MTJ event.
 */
package com.baidu.lbs.waimai.rank;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.lbs.waimai.model.EatWhatDishItemModel;
import me.ele.star.shopmenu.normal.ShopMenuFragment;
import me.ele.star.waimaihostutils.stat.StatUtils;
import me.ele.star.waimaihostutils.utils.Utils;

import java.util.List;

final class HeaderDailyItemClickListener
	implements AdapterView.OnItemClickListener
{
	private EatWhatHeaderView headerView;

	HeaderDailyItemClickListener(EatWhatHeaderView view)
	{
		this.headerView = view;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		List dishes = this.headerView.mHeaderRecommendAdapter.getData();
		if (!Utils.isListEmpty(dishes))
		{
			// The tapped position indexes the adapter data directly, so it must fall inside that
			// list. An empty list or a null entry ends the tap with no action.
			EatWhatDishItemModel dishModel = (EatWhatDishItemModel)dishes.get(position);
			if (dishModel != null)
			{
				ShopMenuFragment.startShopMenuToCart(this.headerView.getContext(), dishModel.getShop_id(), dishModel.getCategory_id(), dishModel.getItem_id(), "", false);
				StatUtils.sendStatistic("chishapage.dailyrecommend.detail", "click");
				Utils.sendMtjEvent(this.headerView.mContext, "EatWhatMTJ_btn", "dailyRecommend");
			}
		}
	}
}
