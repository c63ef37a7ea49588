/*
 * Opens a keyword search when a category guide view is tapped, using the guide's tag name as the
 * search keyword.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.view.View;

import com.baidu.lbs.waimai.fragment.SearchFragment;
import com.baidu.lbs.waimai.model.HomeModel;

final class CateGuideClickListener implements View.OnClickListener {

	CateGuideClickListener(HomeModel.CateGuide cateGuide) {
		this.guide = cateGuide;
	}

	private HomeModel.CateGuide guide;

	@Override
	public final void onClick(View v) {
		Context context = v.getContext();
		String keyword = guide.getTagName();
		guide.getTagId();
		// The context comes from the clicked view, so the search opens on top of whatever screen
		// holds it.
		SearchFragment.startSearchWithKeyword(context, keyword);
	}

}
