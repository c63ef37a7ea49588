/*
 * Hosts the change-address list screen; onCreate only inflates its layout, so everything the
 * screen shows comes from that layout resource.
 */
package com.baidu.lbs.waimai;

import android.os.Bundle;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;

public class ChangeFromAddressListActivity extends BaseFragmentActivity {

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_from_address_list_activity);
    }
}
