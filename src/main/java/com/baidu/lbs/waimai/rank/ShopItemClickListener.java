/*
 * Opens the shop menu for one entry of the often-eaten list when its view is clicked, then sends a
 * click statistic.
 */
package com.baidu.lbs.waimai.rank;

import android.view.View;

import com.baidu.lbs.waimai.model.EatWhatOftenEatListModel;
import me.ele.star.shopmenu.normal.ShopMenuFragment;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;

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
		// The item view supplies the context and the model captured at construction supplies the
		// shop id.
		ShopMenuFragment.startShopMenu(itemView.getContext(), model.getShop_id());
		StatUtils.sendStatistic("chishapage.wochangchi.list", "click");
	}
}
