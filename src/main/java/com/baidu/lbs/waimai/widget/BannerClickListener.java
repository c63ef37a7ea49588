/*
 * Handles a tap on a home shop-list banner image: it opens the banner's link when one exists and
 * records the click for statistics.
 */
package com.baidu.lbs.waimai.widget;

import android.text.TextUtils;

import com.baidu.lbs.waimai.listener.BannerImgClickListener;
import com.baidu.lbs.waimai.util.Utils;

import me.ele.star.router.web.UrlRouter;

final class BannerClickListener implements BannerImgClickListener {

	private ShopListHeaderView view;

	BannerClickListener(ShopListHeaderView view) {
		this.view = view;
	}

	@Override
	public final void onBannerImgClick(String url, String imageId, int position, boolean isAd) {
		// An empty or null URL skips navigation, but the statistics below are still sent.
		if (!TextUtils.isEmpty(url)) {
			UrlRouter.route(url, view.getContext());
		}

		// Positions are reported from 1: a tap on position 0 is logged as "click 1" and
		// "home.banner.no1".
		Utils.trackEvent(view.getContext(), "WMBanner", "click " + (position + 1));
		com.baidu.lbs.waimai.waimaihostutils.utils.Utils.sendStatistic("home.banner.no" + (position + 1), "click");
	}

}
