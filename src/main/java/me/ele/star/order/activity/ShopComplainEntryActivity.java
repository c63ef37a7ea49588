/*
 * Hosts the shop-complaint entry fragment declared in its layout, looking it up by id only after
 * setContentView has inflated that layout. Back presses go to the fragment, page tracking is off
 * and no current reference is reported.
 */
package me.ele.star.order.activity;

import android.os.Bundle;

import me.ele.star.order.OrderResources;
import me.ele.star.order.fragment.ShopComplainEntryFragment;
import me.ele.star.waimaihostutils.base.BaseFragmentActivity;

/**
 * 投诉商户入口页
 */
public class ShopComplainEntryActivity extends BaseFragmentActivity {

    public ShopComplainEntryFragment complainFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(OrderResources.LayoutRes2.order_shop_complain_entry_activity);

        this.complainFragment = (ShopComplainEntryFragment) getSupportFragmentManager().findFragmentById(OrderResources.IdRes2.shop_complain_entry_frag);
    }

    @Override
    public boolean isPageTrackEnable() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so whether and how the page closes is left to the
        // fragment's goBack.
        complainFragment.goBack();
    }


    @Override
    public String getCurrentReference() {
        return null;
    }
}
