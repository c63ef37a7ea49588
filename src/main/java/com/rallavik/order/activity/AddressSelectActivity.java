/*
 * Hosts AddressSelectFragment, which is declared in the layout. The activity only passes activity
 * results on to that fragment.
 */
package com.rallavik.order.activity;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;
import com.rallavik.order.OrderResources;
import com.rallavik.order.fragment.AddressSelectFragment;

public class AddressSelectActivity extends BaseFragmentActivity {

    private AddressSelectFragment addressSelectFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(OrderResources.Layout.order_address_select_activity);
        // Looks up the fragment by its layout id, so it must run after setContentView. It is null
        // if the layout lacks that fragment.
        addressSelectFragment = (AddressSelectFragment) getSupportFragmentManager().findFragmentById(OrderResources.Id.address_list);
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    protected boolean allowSkipPage() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result to the fragment so it can handle requests started through this
        // activity.
        addressSelectFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
