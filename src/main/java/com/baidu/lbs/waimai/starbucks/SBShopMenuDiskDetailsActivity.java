/*
 * Starbucks variant of the dish detail pager. It supplies a Starbucks pager adapter and its own
 * statistics, and decides which dishes the pager can move through. When the page is opened from a
 * shop search, or the tapped dish uses the Starbucks template, only that dish is added. Otherwise
 * every dish of every cart menu for the shop is added, in menu order. The static launcher passes
 * the tapped dish through ShoppingCartManager2 rather than through the intent.
 */
package com.baidu.lbs.waimai.starbucks;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.baidu.lbs.waimai.model.ShopMenuContentItemModel;
import com.baidu.lbs.waimai.model.ShopMenuModel;
import com.baidu.lbs.waimai.shopmenu.ShopMenuDiskDetailsActivity;
import com.baidu.lbs.waimai.shopmenu.ShopMenuDiskDetailsAdapter;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager2;
import com.baidu.lbs.waimai.starbucks.adapter.SBShopMenuDiskDetailsAdapter;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;

import gpt.StatSender;

import java.util.List;

public class SBShopMenuDiskDetailsActivity extends ShopMenuDiskDetailsActivity {

	@Override
	protected ShopMenuDiskDetailsAdapter createViewPagerAdapter(
			ViewPager viewPager, Intent data) {
		return new SBShopMenuDiskDetailsAdapter(this, viewPager, data);
	}
	
	@Override
	protected void setMallDisk() {
		// Coming from a shop search, the pager holds only the tapped dish.
		if (isFromSearchShop()) {
			mMallDisk.add(mClickContentItemModel);
		} else {
			if(mClickContentItemModel.isStarbucksTemplate()) {
				mMallDisk.add(mClickContentItemModel);
			} else {
				// Menus are flattened in order, so a shop with 2 menus of 3 dishes each gives a
				// pager of 6 dishes.
				List<ShopMenuModel.TakeoutMenu> takeout = ShoppingCartManager2.getInstance().getMenus(mShopId);
				for (ShopMenuModel.TakeoutMenu item : takeout) {
					List<ShopMenuContentItemModel> temp = item.getData();
					for (ShopMenuContentItemModel model : temp) {
						mMallDisk.add(model);
					}
				}
			}
		}
	}
	
	@Override
	protected boolean enableReturnAnchor() {
		// The return anchor is turned off for Starbucks-template dishes, which are shown alone in
		// the pager.
		return !mClickContentItemModel.isStarbucksTemplate();
	}
	
	@Override
	protected void sendToConfirmOrderStat() {
		StatSender.send("shopmenudetail.toconfirmorder.btn", "click", "starbucks", mShopId);
	}

	@Override
	protected void sendPageReadyStat() {
		StatSender.send("dishdetailpg", "ready", StatReferManager.getInstance().getLastReference(), "starbucks", mShopId);
	}
	
	/**
	 * 跳转到店内菜单详情
	 */
	public static void toSBShopMenuDishDetailActivity(Context context, ShopMenuContentItemModel clickContentItemModel) {
		Intent intent = new Intent(context, SBShopMenuDiskDetailsActivity.class);
		// The selected dish is stored in the cart manager singleton before the activity starts,
		// because the intent carries no extras.
		ShoppingCartManager2.getInstance().setSelectedItem(clickContentItemModel);
		context.startActivity(intent);
	}
}
