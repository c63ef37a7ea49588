package com.baidu.lbs.waimai;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.lbs.waimai.address.AddressSelectFragment;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;

/**
 * 选择收货地址: hosts AddressSelectFragment, which AddressSelectFragment.toAddressSelect opens.
 * (Written by host-features for its fragment's launchers.)
 */
public class AddressSelectActivity extends BaseFragmentActivity {
    private AddressSelectFragment addressSelectFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_select_activity);
        addressSelectFragment = (AddressSelectFragment) getSupportFragmentManager()
                .findFragmentById(R.id.address_select_fragment);
    }

    /** The edit screen is started from this activity, so its result is handed to the fragment. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (addressSelectFragment != null) {
            addressSelectFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
