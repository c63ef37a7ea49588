/*
 * Starbucks variant of the dish detail pager adapter: it keeps the parent's pager handling and
 * only replaces the factory for the page view, so each page is a SBShopMenuDiskDetailView.
 */
package com.baidu.lbs.waimai.starbucks.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.baidu.lbs.waimai.shopmenu.ShopMenuDiskDetailsAdapter;
import com.baidu.lbs.waimai.starbucks.widget.SBShopMenuDiskDetailView;
import com.baidu.lbs.waimai.widget.ShopMenuDiskDetailView;

public class SBShopMenuDiskDetailsAdapter extends
		ShopMenuDiskDetailsAdapter {
    
    public SBShopMenuDiskDetailsAdapter(Context context,
			ViewPager mJazyBox, Intent data) {
		super(context, mJazyBox, data);
	}

	@Override
	protected ShopMenuDiskDetailView createDiskDetailView(
			Context context, Intent data) {
		// The parent calls this factory to build each detail page, so pages are built from the
		// context and the intent data passed to the constructor.
		return new SBShopMenuDiskDetailView(context, data);
	}

}
