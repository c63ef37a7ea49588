/*
 * Caches each finished banner image on its model: onLoadingComplete sets the bitmap on the
 * ActivityMobile found at index in the adapter's banner data.
 */
package com.baidu.lbs.waimai.widget;

import android.graphics.Bitmap;
import android.view.View;

import com.baidu.lbs.waimai.model.ShopListModel;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class BannerBitmapLoader extends SimpleImageLoadingListener {

    private WMBanner.BannerPagerAdapter bannerItem;
    private int index;

    BannerBitmapLoader(final WMBanner.BannerPagerAdapter bannerItem,
                       final int index) {
        this.bannerItem = bannerItem;
        this.index = index;
    }

    @Override
    public final void onLoadingComplete(final String imageUri, final View view,
                                        final Bitmap loadedImage) {
        // Errors such as an out-of-range index or an entry of another type are swallowed, and the
        // loaded bitmap is then dropped without affecting the pager.
        try {
            ((ShopListModel.ActivityMobile) bannerItem.banner.data.get(index)).setImgBitmap(loadedImage);
        } catch (Exception e) {
            // nothing to do
        }
    }
}
