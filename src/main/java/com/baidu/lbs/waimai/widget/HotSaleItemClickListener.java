/*
 * Opens the shop menu at a specific dish when a hot-sale item is tapped, after recording the
 * click.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

import com.baidu.lbs.waimai.model.HotSaleItemModel;
import me.ele.star.shopmenu.normal.ShopMenuFragment;
import com.baidu.lbs.waimai.util.Utils;

final class HotSaleItemClickListener implements View.OnClickListener {
	private HotSaleItemModel model;
	private HeaderHotSaleView view;

	HotSaleItemClickListener(HeaderHotSaleView view, HotSaleItemModel model) {
		this.view = view;
		this.model = model;
	}

	@Override
	public final void onClick(View v) {
		// saveRecord runs first, so the record is kept even before the shop menu starts.
		HeaderHotSaleView.saveRecord();
		Utils.sendStatistic("home.hotsale.item", "click");
		// The shop, category and dish ids all come from the model passed to the constructor, so
		// each listener is tied to one item.
		ShopMenuFragment.startShopMenuWithDish(view.getContext(),
				model.getShopId(),
				model.getCategoryId(), model.getDishId());
	}

}
