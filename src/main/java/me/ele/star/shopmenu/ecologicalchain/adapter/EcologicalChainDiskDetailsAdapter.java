/*
 * Reuses the shop menu dish-details pager adapter but gives it a different page fragment. The only
 * override is the factory method the base adapter uses to get its page fragments.
 */
package me.ele.star.shopmenu.ecologicalchain.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.shopmenu.adapter.ShopMenuDiskDetailsAdapter;
import me.ele.star.shopmenu.ecologicalchain.EcologicChainDiskDetailFragment;
import me.ele.star.shopmenu.normal.ShopMenuDiskDetailsFragment;

public class EcologicalChainDiskDetailsAdapter extends ShopMenuDiskDetailsAdapter {
    public EcologicalChainDiskDetailsAdapter(Context context, ViewPager viewPager, Intent intent, FragmentManager fragmentManager) {
        super(context, viewPager, intent, fragmentManager);
    }

    /**
     * Each call returns a new EcologicChainDiskDetailFragment, typed as the base
     * ShopMenuDiskDetailsFragment the parent expects.
     */
    @Override
    public ShopMenuDiskDetailsFragment createFragment() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1966, 12043);
        return incrementalChange != null ? (ShopMenuDiskDetailsFragment) incrementalChange._access$dispatch(12043, this) : new EcologicChainDiskDetailFragment();
    }
}
