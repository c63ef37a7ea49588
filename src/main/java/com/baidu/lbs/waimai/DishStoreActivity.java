/*
 * Launches CustomerActivity's generic fragment-hosting flow under its own activity class and
 * exposes the hosted fragment as a ShopListFragment when it is one. It also overrides
 * onSaveInstanceState with a body that does nothing beyond the InstantFixClassMap check.
 */
package com.baidu.lbs.waimai;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.baidu.lbs.waimai.shoplist.ShopListFragment;

import me.ele.star.waimaihostutils.base.BaseFragment;

public class DishStoreActivity extends CustomerActivity {

    public DishStoreActivity() {
        InstantFixClassMap.get(4040, 26554);
    }

    public static void toPage(Activity activty, Class<? extends BaseFragment> fragmentCls, Bundle bundle) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4040, 26555);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(26555, activty, fragmentCls, bundle);
            return;
        }
        // Uses the parent's extra keys, so the inherited onCreate reads them unchanged.
        Intent intent = new Intent(activty, DishStoreActivity.class);
        intent.putExtra(FRAGMENT_DATA, bundle);
        intent.putExtra(FRAGMENT_CLASS, fragmentCls);
        activty.startActivity(intent);
    }

    public ShopListFragment getShopListFragment() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4040, 26556);
        if (incrementalChange != null) {
            return (ShopListFragment) incrementalChange._access$dispatch(26556, this);
        }
        // Returns null when the hosted fragment is absent or of another type, instead of throwing
        // ClassCastException on the cast.
        return (ShopListFragment) (getCustomerFragment() instanceof ShopListFragment ? getCustomerFragment() : null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4040, 26557);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(26557, this, outState);
        }
        // the instance state is not saved
    }
}
