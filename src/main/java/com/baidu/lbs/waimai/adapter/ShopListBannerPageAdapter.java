/*
 * Pager adapter that reports no pages. instantiateItem returns the container itself, destroyItem
 * detaches the given view, and a page matches its key only by identity.
 */
package com.baidu.lbs.waimai.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class ShopListBannerPageAdapter extends PagerAdapter {
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public int getCount() {
        return 0;
    }

    public Object instantiateItem(View container, int position) {
        return container;
    }

    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }
}
