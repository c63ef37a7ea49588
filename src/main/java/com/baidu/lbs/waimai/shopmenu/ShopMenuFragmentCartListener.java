/*
 * Forwards shopping cart events to ShopMenuFragment. Content changes refresh its cart, and view
 * changes run its add-to-cart animation from the given view.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.view.View;

import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager2;

final class ShopMenuFragmentCartListener implements ShoppingCartManager2.ShopCartListener {

	private ShopMenuFragment fragment;

	ShopMenuFragmentCartListener(ShopMenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onCartChanged() {
		fragment.refreshCart();
	}

	@Override
	public final void onCartViewChanged(View v) {
		fragment.animateAddToCart(v);
	}

}
