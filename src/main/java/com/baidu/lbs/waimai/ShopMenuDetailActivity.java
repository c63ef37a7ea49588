/*
 * A shop screen for shop details: it places a ShopDetailFragment in the base container and offers
 * setCustomedTitle so the header title can be changed later.
 */
package com.baidu.lbs.waimai;

import android.os.Bundle;

import com.baidu.lbs.waimai.shopdetail.ShopDetailFragment;

/*
 *商户详情的view
 */
public class ShopMenuDetailActivity extends ShopMenuActivity {
	
	private ShopDetailFragment detailFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		detailFragment = new ShopDetailFragment();
		replaceFragment(detailFragment);
	}
	
	public void setCustomedTitle(String title) {
		shopHeader.setTitle(title);
	}

}
