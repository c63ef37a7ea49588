/*
 * Screen that inflates refund_list_activity as its content when created and returns null from
 * getCurrentReference, with no other overrides.
 */
package com.baidu.lbs.waimai;

import android.os.Bundle;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;

public class RefundListActivity extends BaseFragmentActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refund_list_activity);
    }

    @Override
    public String getCurrentReference() {
        return null;
    }
}
