/*
 * Screen whose onCreate sets withdrawal_activity as its content view; getCurrentReference returns
 * null, and the class keeps no fields.
 */
package com.baidu.lbs.waimai;

import android.os.Bundle;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;

public class WithdrawalActivity extends BaseFragmentActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.withdrawal_activity);
    }

    @Override
    public String getCurrentReference() {
        return null;
    }
}
