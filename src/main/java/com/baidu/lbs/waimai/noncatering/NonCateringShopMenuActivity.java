/*
 * Hosts a NonCateringShopViewFragment and hands it the back key. The fragment reference is not
 * looked up by id. It is captured in onAttachFragment whenever a fragment of that type attaches.
 * Back first closes the fragment's cart popup if one is showing. Otherwise, if the fragment is
 * visible, it asks the fragment to go back.
 */
package com.baidu.lbs.waimai.noncatering;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;

public class NonCateringShopMenuActivity extends BaseFragmentActivity {
    private NonCateringShopViewFragment viewFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_non_catering_shop_menu);
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof NonCateringShopViewFragment) {
            // Keeps the latest attached fragment of this type; any other fragment type leaves the
            // field unchanged.
            viewFragment = (NonCateringShopViewFragment) fragment;
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (viewFragment!=null&&intent!=null) {
        }
    }

    @Override
    public void onBackPressed() {
        // An exception from the popup check or hide is printed and then falls through to the
        // goBack path below.
        try {
            if (viewFragment != null && viewFragment.isShopcartPopShowing()) {
                viewFragment.hideShopcartPop();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // super.onBackPressed is never called here, so leaving the screen depends on the
        // fragment's goBack; with no visible fragment, back does nothing.
        if(viewFragment!=null&&viewFragment.isVisible()){
            viewFragment.goBack();
        }
    }
}
