/*
 * Pager adapter for dish details that keeps the parent's paging and only replaces the fragment
 * factory.
 */
package com.rallavik.shopmenu.ecologicalchain.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.rallavik.shopmenu.adapter.ShopMenuDiskDetailsAdapter;
import com.rallavik.shopmenu.ecologicalchain.EcologicChainDiskDetailFragment;
import com.rallavik.shopmenu.normal.ShopMenuDiskDetailsFragment;

public class EcologicalChainDiskDetailsAdapter extends ShopMenuDiskDetailsAdapter {

    public EcologicalChainDiskDetailsAdapter(Context context, ViewPager viewPager, Intent intent, FragmentManager fm) {
        super(context, viewPager, intent, fm);
    }

    @Override
    protected ShopMenuDiskDetailsFragment createDetailFragment() {
        // Returns a new EcologicChainDiskDetailFragment on each call, so every detail page is this
        // flavour's fragment.
        return new EcologicChainDiskDetailFragment();
    }
}
