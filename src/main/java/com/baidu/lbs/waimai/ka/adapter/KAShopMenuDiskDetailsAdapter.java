/*
 * Disk-detail pager adapter that keeps its parent's behaviour and only changes the page view it
 * builds. Each page becomes the KA detail view, built from the intent and the status bar height
 * field inherited from the parent.
 */
package com.baidu.lbs.waimai.ka.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.baidu.lbs.waimai.ka.widget.KAShopMenuDiskDetailView;
import com.baidu.lbs.waimai.shopmenu.ShopMenuDiskDetailsAdapter;
import com.baidu.lbs.waimai.widget.ShopMenuDiskDetailView;

public class KAShopMenuDiskDetailsAdapter extends ShopMenuDiskDetailsAdapter {
    public KAShopMenuDiskDetailsAdapter(Context mContext, ViewPager mViewPager, Intent intent) {
        super(mContext, mViewPager, intent);
    }

    @Override
    protected ShopMenuDiskDetailView createDiskDetailView(Context context, Intent intent) {
        return new KAShopMenuDiskDetailView(context, intent, mStatusBarHeight);
    }
}
