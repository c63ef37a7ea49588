/*
 * Opens the shop menu for the row's shop id, using the row view's context, when a list row is
 * tapped, then sends a click statistic.
 */
package com.baidu.lbs.waimai.rank;

import android.view.View;

import com.baidu.lbs.waimai.model.EatWhatOftenEatListModel;
import me.ele.star.shopmenu.normal.ShopMenuFragment;
import me.ele.star.waimaihostutils.stat.StatReporter2;

final class ShopItemClickListener implements View.OnClickListener {

	private EatWhatOftenEatItemView itemView;

	private EatWhatOftenEatListModel.EatWhatOftenEatItemModel model;

	ShopItemClickListener(EatWhatOftenEatItemView itemView,
			EatWhatOftenEatListModel.EatWhatOftenEatItemModel model) {
		this.itemView = itemView;
		this.model = model;
	}

	@Override
	public final void onClick(View v) {
		ShopMenuFragment.startShopMenu(itemView.getContext(), model.getShop_id());
		// The statistic goes out only after the menu start call returns.
		StatReporter2.sendStatistic("chishapage.wochangchi.list", "click");
	}
}
