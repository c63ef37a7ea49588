/*
 * Starbucks variant of the shop detail discovery page: it makes the page background transparent
 * and tags its ready statistic with "starbucks" and the shop id.
 */
package com.baidu.lbs.waimai.starbucks;

import android.graphics.Color;
import android.view.View;

import com.baidu.lbs.waimai.shopdetail.ShopDetailDiscoveryFragment;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;

import gpt.StatSender;

public class SBShopDiscoveryFragment extends ShopDetailDiscoveryFragment {

	@Override
	public void setTheme(View view) {
		view.setBackgroundColor(Color.TRANSPARENT);
	}
	
	@Override
	public void sendStatReady( String shopId) {
		StatSender.send("shopdetailpg", "ready", StatReferManager.getInstance().getLastReference(), "starbucks", shopId);
	}
}
