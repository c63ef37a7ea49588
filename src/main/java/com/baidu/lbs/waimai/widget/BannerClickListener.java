package com.baidu.lbs.waimai.widget;

import android.content.Context;

import com.baidu.lbs.waimai.util.Utils;

final class BannerClickListener implements WMBanner.ImageClickListener {

	private HomeHeaderView view;
	private Context context;

	BannerClickListener(HomeHeaderView view, Context context) {
		this.view = view;
		this.context = context;
	}

	@Override
	public final void onBannerClick(String url, int position) {
		view.processAd(url);

		// Position is zero-based, and both events report it one-based. For example, position 0
		// gives "click 1" and "home.banner.no1".
		Utils.sendEvent(context, "WMBanner", "click " + (position + 1));
		com.baidu.lbs.waimai.waimaihostutils.utils.Utils.sendStatistic("home.banner.no" + (position + 1), "click");
	}

}
