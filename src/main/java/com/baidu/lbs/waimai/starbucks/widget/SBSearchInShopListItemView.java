/*
 * Subclass of the in-shop search result row that changes only what its click hooks do. Dish
 * details open SBShopMenuDiskDetailsActivity for a result with request code 10002, and both
 * attribute buttons open a DishAttrPopup for the row's model.
 */
package com.baidu.lbs.waimai.starbucks.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager2;
import com.baidu.lbs.waimai.starbucks.SBShopMenuDiskDetailsActivity;
import com.baidu.lbs.waimai.widget.SearchInShopListItemView;
import com.baidu.lbs.waimai.widget.shopmenu.DishAttrPopup;

public class SBSearchInShopListItemView extends SearchInShopListItemView {
	public SBSearchInShopListItemView(Context context) {
		super(context);
	}

	@Override
	protected void toShopMenuDiskDetail(Intent intent) {
		// The cast below needs the view to be built with an Activity context, or it throws
		// ClassCastException.
		intent.setClass(getContext(), SBShopMenuDiskDetailsActivity.class);
		((Activity) getContext()).startActivityForResult(intent,
				10002);
	}

	@Override
	protected void onSupportStandardClick() {
		new DishAttrPopup(getContext(), this, mModel, null)
				.show();
	}

	@Override
	protected void onSupportGroupClick() {
		// The model is stored as the cart manager's selected item before the popup is shown, so it
		// is already set while the popup is open.
		ShoppingCartManager2.getInstance().setSelectedItem(mModel);
		new DishAttrPopup(getContext(), this, mModel,
				null).show();
	}
}
