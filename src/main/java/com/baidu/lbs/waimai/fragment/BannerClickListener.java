/*
 * Handles taps on a WMBanner image in the shop list. The tapped URL first goes to BdwmUrlHandler.
 * Only when that reports it unhandled are two click statistics sent and the URL opened in
 * WMWebView through a VIEW intent.
 */
package com.baidu.lbs.waimai.fragment;

import android.content.Intent;
import android.net.Uri;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.web.BdwmUrlHandler;
import com.baidu.lbs.waimai.web.WMWebView;
import com.baidu.lbs.waimai.widget.WMBanner;

final class BannerClickListener implements WMBanner.ImageClickListener {

    private ShopListFragment fragment;

    BannerClickListener(ShopListFragment shoplistfragment) {
        super();
        fragment = shoplistfragment;
    }

    @Override
    public final void onBannerClick(String s, int i) {
        // When handleUrl returns true the method ends with no statistics and no navigation; the
        // int argument is never read.
        if (!BdwmUrlHandler.handleUrl(s, fragment.getActivity())) {
            Utils.sendStatistic("eight.entry.shoplist.banner", "click");
            com.baidu.lbs.waimai.util.Utils.sendEventStatistic(fragment.context, "shoplist_WMBanner", "click");
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(s));
            intent.setClass(fragment.getActivity(), WMWebView.class);
            fragment.getActivity().startActivity(intent);
        }
    }
}
