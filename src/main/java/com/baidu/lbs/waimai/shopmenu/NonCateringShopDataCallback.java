/*
 * Handles the HTTP request that loads a non-catering shop's data, and drives the owning fragment's
 * UI through the request's start, failure and success. It works entirely through the fragment's
 * package-visible fields and methods. On start it shows the loading dialog, and on failure it
 * swaps that for the reload layout. On success it reads the parsed model from the fragment's
 * shopInfoTask and stores the shop info and categories back on the fragment. It then fills the
 * shop name, the base order price and the cart, and builds the category grid, preselecting the tab
 * requested by category id or dish activity id.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.text.TextUtils;
import android.view.View;

import com.baidu.lbs.waimai.model.NonCateringCategoryInfoModel;
import com.baidu.lbs.waimai.model.NonCateringShopViewModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;

import java.util.ArrayList;

final class NonCateringShopDataCallback implements HttpCallBack {

	/**
	 * The owning fragment; every callback reads and writes its state directly.
	 */
	private NonCateringShopViewFragment fragment;

	NonCateringShopDataCallback(NonCateringShopViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
		fragment.dismissLoadingDialog();
		fragment.showReloadLayout();
	}

	@Override
	public void onStart(HttpTask task) {
		fragment.showLoadingDialog();
	}

	@Override
	public void onSuccess(HttpTask task) {
		fragment.dismissLoadingDialog();

		// A fresh list on each success keeps categories from an earlier response from piling up
		// with the new ones.
		fragment.categories = new ArrayList<NonCateringCategoryInfoModel>();
		NonCateringShopViewModel model = (NonCateringShopViewModel) fragment.shopInfoTask.getModel();
		if (model != null) {
			fragment.shopInfo = model.getShopInfo();
			if (fragment.shopNameView != null && fragment.shopInfo != null) {
				fragment.shopNameView.setText(fragment.shopInfo.getShopName());
			}
			fragment.categories.addAll(model.getCategoryInfo());

			// The takeout price from the shop info becomes the cart's base order price.
			if (model != null && model.getShopInfo() != null && fragment.shopCarWidget != null) {
				fragment.shopCarWidget.setBaseOrderPrice(model.getShopInfo().getTakeoutPrice());
			}
			if (model.getShopInfo() != null) {
				fragment.refreshCart();
			}
			if (fragment.categories.size() > 0) {
				fragment.sendAdClickItem(fragment.categories);
				fragment.tabIndicator.setVisibility(View.VISIBLE);
				// The adapter is an inner class of the fragment, so it is created through the
				// fragment instance.
				fragment.categoryAdapter = fragment.new CategoryAdapter();
				fragment.categoryGrid.setAdapter(fragment.categoryAdapter);
				fragment.categoryAdapter.setCategories(fragment.categories);
				// A category id takes precedence over a dish activity id. For categories [A, B, C]
				// with categoryId equal to B's id, the tab is set to index 1. The loop does not
				// stop at the first match, so the last matching index is the one left selected.
				if (!TextUtils.isEmpty(fragment.categoryId)) {
					for (int i = 0; i < fragment.categories.size(); i++) {
						NonCateringCategoryInfoModel category = fragment.categories.get(i);
						if (fragment.categoryId.equals(category.getCategoryId())) {
							fragment.tabIndicator.setCurrentItem(i);
						}
					}
				} else if (!TextUtils.isEmpty(fragment.dishActivityId)) {
					for (int i = 0; i < fragment.categories.size(); i++) {
						NonCateringCategoryInfoModel category = fragment.categories.get(i);

						if (fragment.dishActivityId.equals(category.getDishActivityId())) {
							fragment.tabIndicator.setCurrentItem(i);
						}
					}
				}
			}
		} else {
			// A null model is treated like a failed request.
			fragment.showReloadLayout();
		}

	}

}
