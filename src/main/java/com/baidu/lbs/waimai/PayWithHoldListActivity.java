/*
 * Screen that sets pay_with_hold_list_activity as its content during onCreate and returns null
 * from getCurrentReference, adding no state or other behavior.
 */
package com.baidu.lbs.waimai;

import android.os.Bundle;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;

public class PayWithHoldListActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_with_hold_list_activity);
    }

    @Override
    public String getCurrentReference() {
        return null;
    }
}
