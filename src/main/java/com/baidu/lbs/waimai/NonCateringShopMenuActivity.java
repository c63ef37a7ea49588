/*
 * Hosts the non-catering shop menu fragment declared in the layout and routes the back key to it.
 * A back press first collapses an expanded shop car; otherwise a visible fragment handles back.
 */
package com.baidu.lbs.waimai;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.baidu.lbs.waimai.shopmenu.NonCateringShopViewFragment;

public class NonCateringShopMenuActivity extends BaseFragmentActivity {
    private NonCateringShopViewFragment shopViewFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_non_catering_shop_menu);
    }

    /**
     * Captures the fragment as it attaches so onBackPressed can reach it. Attached fragments of
     * other types are ignored.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof NonCateringShopViewFragment) {
            shopViewFragment = (NonCateringShopViewFragment) fragment;
        }
    }

    @Override
    public void onBackPressed() {
        // If the expanded check throws, the error is printed and the press falls through to
        // handleBack.
        try {
            if (shopViewFragment != null && shopViewFragment.isShopCarExpanded()) {
                shopViewFragment.collapseShopCar();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // super.onBackPressed is never called, so Back does nothing when the fragment is missing
        // or hidden.
        if (shopViewFragment != null && shopViewFragment.isVisible()) {
            shopViewFragment.handleBack();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

}
