/*
 * Screen that sets smartpay_close_activity as its content in onCreate and returns null from
 * getCurrentReference; it keeps no state.
 */
package com.baidu.lbs.waimai;

import android.os.Bundle;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;

public class SmartPayCloseActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smartpay_close_activity);
    }

    @Override
    public String getCurrentReference() {
        return null;
    }
}
