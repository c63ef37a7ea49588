/*
 * Dish detail pager adapter for KA shops: it takes the same context, ViewPager, Intent and
 * FragmentManager as ShopMenuDiskDetailsAdapter and overrides only createFragment, so the
 * fragments it creates are KaShopMenuDiskDetailragment instances.
 */
package me.ele.star.shopmenu.ka.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.shopmenu.adapter.ShopMenuDiskDetailsAdapter;
import me.ele.star.shopmenu.ka.KaShopMenuDiskDetailragment;
import me.ele.star.shopmenu.normal.ShopMenuDiskDetailsFragment;

public class KAShopMenuDiskDetailsAdapter extends ShopMenuDiskDetailsAdapter {
    public KAShopMenuDiskDetailsAdapter(Context context, ViewPager viewPager, Intent intent, FragmentManager fragmentManager) {
        super(context, viewPager, intent, fragmentManager);
        InstantFixClassMap.get(2053, 12506);
    }

    @Override
    public ShopMenuDiskDetailsFragment createFragment() {
        IncrementalChange instantChange = InstantFixClassMap.get(2053, 12507);
        // Each call returns a new fragment instance; nothing is cached here.
        return instantChange != null ? (ShopMenuDiskDetailsFragment) instantChange._access$dispatch(12507, this) : new KaShopMenuDiskDetailragment();
    }
}
