/*
 * Screen whose only work is setting recharge_activity as its content in onCreate;
 * getCurrentReference returns null and no state is kept.
 */
package com.baidu.lbs.waimai;

import android.os.Bundle;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;

public class RechargeActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge_activity);
    }

    @Override
    public String getCurrentReference() {
        return null;
    }
}
