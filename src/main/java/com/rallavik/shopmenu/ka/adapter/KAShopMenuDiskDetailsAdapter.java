/*
 * Supplies the KA version of the dish-detail ViewPager adapter. Construction goes unchanged to the
 * base adapter, and only the factory hook is overridden, so the detail fragments come from the KA
 * fragment class.
 */
package com.rallavik.shopmenu.ka.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.rallavik.shopmenu.adapter.ShopMenuDiskDetailsAdapter;
import com.rallavik.shopmenu.ka.KaShopMenuDiskDetailragment;
import com.rallavik.shopmenu.normal.ShopMenuDiskDetailsFragment;

/**
 * 商品菜品详情的ViewPager的adapter，KA 版本
 */
public class KAShopMenuDiskDetailsAdapter extends ShopMenuDiskDetailsAdapter {

    public KAShopMenuDiskDetailsAdapter(Context context, ViewPager viewPager, Intent intent,
            FragmentManager fm) {
        super(context, viewPager, intent, fm);
    }

    @Override
    protected ShopMenuDiskDetailsFragment createDetailFragment() {
        // Returns a new fragment on each call; to match the declared return type, the KA fragment
        // must extend ShopMenuDiskDetailsFragment.
        return new KaShopMenuDiskDetailragment();
    }
}
