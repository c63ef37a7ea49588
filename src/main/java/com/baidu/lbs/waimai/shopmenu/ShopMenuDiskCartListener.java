/*
 * Forwards shopping cart events to the dish details activity. Content changes call onCartChanged,
 * and cart view changes call handleShoppingCartChanged with the view.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.view.View;

import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager2;

final class ShopMenuDiskCartListener implements ShoppingCartManager2.ShopCartListener {

	private ShopMenuDiskDetailsActivity activity;

	ShopMenuDiskCartListener(ShopMenuDiskDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCartChanged() {
		activity.onCartChanged();
	}

	@Override
	public final void onCartViewChanged(View v) {
		activity.handleShoppingCartChanged(v);
	}

}
