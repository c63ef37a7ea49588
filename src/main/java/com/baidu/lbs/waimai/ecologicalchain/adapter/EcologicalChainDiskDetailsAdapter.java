/*
 * Pager adapter for ecological-chain dish details that reuses the shop-menu adapter as is and
 * overrides only the factory that creates each page's view.
 */
package com.baidu.lbs.waimai.ecologicalchain.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.baidu.lbs.waimai.ecologicalchain.widget.EcologicalChainDiskDetailView;
import com.baidu.lbs.waimai.shopmenu.ShopMenuDiskDetailsAdapter;
import com.baidu.lbs.waimai.widget.ShopMenuDiskDetailView;

public class EcologicalChainDiskDetailsAdapter extends ShopMenuDiskDetailsAdapter {

    public EcologicalChainDiskDetailsAdapter(Context context, ViewPager jazzy, Intent intent) {
        super(context, jazzy, intent);
    }

    @Override
    protected ShopMenuDiskDetailView createDiskDetailView(Context context, Intent intent) {
        // Each page becomes an EcologicalChainDiskDetailView, which is passed the status bar
        // height field inherited from the superclass.
        return new EcologicalChainDiskDetailView(context, intent, mStatusBarHeight);
    }
}
