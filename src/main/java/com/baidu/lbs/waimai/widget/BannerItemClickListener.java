/*
 * Turns a tap on a banner page into an onImageClick call carrying the tapped entry's image link
 * and its index in the banner data.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

import com.baidu.lbs.waimai.model.ShopListModel;
import com.baidu.lbs.waimai.util.Utils;

final class BannerItemClickListener implements View.OnClickListener {

    private WMBanner.BannerPagerAdapter bannerItem;
    private int cycleIndex;
    private int index;

    BannerItemClickListener(final WMBanner.BannerPagerAdapter bannerItem,
                            final int cycleIndex, final int index) {
        this.bannerItem = bannerItem;
        this.cycleIndex = cycleIndex;
        this.index = index;
    }

    @Override
    public final void onClick(final View v) {
        final boolean debugFlag = Utils.debugFlag;
        // For any item count other than two, the index captured when the listener was built maps
        // straight into the data list.
        if (bannerItem.banner.itemCount != 2) {
            final String url =
                    ((ShopListModel.ActivityMobile) bannerItem.banner.data.get(index)).getImgLink();
            if (bannerItem.banner.imageClickListener != null) {
                bannerItem.banner.imageClickListener.onImageClick(url, index);
            }
        } else {
            // With exactly two items, the data index is derived from the page's cycleIndex
            // relative to startPosition, modulo 2. For example, cycleIndex 7 with startPosition 4
            // gives |7 - 4| % 2 = 1, the second entry.
            final int targetIndex = Math.abs(cycleIndex
                    - bannerItem.banner.startPosition) % 2;
            final String url =
                    ((ShopListModel.ActivityMobile) bannerItem.banner.data.get(targetIndex)).getImgLink();
            if (bannerItem.banner.imageClickListener != null) {
                bannerItem.banner.imageClickListener
                        .onImageClick(url, targetIndex);
            }
        }
    }
}
