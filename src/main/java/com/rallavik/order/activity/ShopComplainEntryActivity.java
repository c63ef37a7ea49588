/*
 * Hosts the ShopComplainEntryFragment that the layout declares, looks it up once in onCreate, and
 * sends back presses to the fragment's popOrderList.
 */
package com.rallavik.order.activity;

import android.os.Bundle;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;
import com.rallavik.order.OrderResources;
import com.rallavik.order.fragment.ShopComplainEntryFragment;

public class ShopComplainEntryActivity extends BaseFragmentActivity {

    ShopComplainEntryFragment complainEntryFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(OrderResources.Layout.order_shop_complain_entry_activity);
        // Must follow setContentView, since the fragment is found in the inflated layout.
        complainEntryFragment = (ShopComplainEntryFragment) getSupportFragmentManager().findFragmentById(OrderResources.Id.shop_complain_entry_frag);
    }

    @Override
    protected boolean allowSkipPage() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so closing the screen is left to popOrderList.
        complainEntryFragment.popOrderList();
    }

    @Override
    public String getCurrentReference() {
        return null;
    }
}
