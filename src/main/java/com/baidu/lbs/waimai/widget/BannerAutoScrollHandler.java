/*
 * Drives the banner's auto-scroll: each handled message advances the pager one page and queues the
 * next message after scrollInterval, looping until banner.scheduled is false.
 */
package com.baidu.lbs.waimai.widget;

import android.os.Handler;
import android.os.Message;

final class BannerAutoScrollHandler extends Handler {

    private WMBanner banner;

    BannerAutoScrollHandler(final WMBanner banner) {
        this.banner = banner;
    }

    @Override
    public final void handleMessage(final Message msg) {
        if (banner.scheduled) {
            banner.viewPager.setCurrentItem(banner.viewPager
                    .getCurrentItem() + 1);
            banner.handler.sendEmptyMessageDelayed(
                    1000, banner.scrollInterval);
        }
    }
}
