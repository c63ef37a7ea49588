/*
 * Screen whose onCreate sets my_balance_trading_record_activity as the content view;
 * getCurrentReference returns null and nothing else is overridden.
 */
package com.baidu.lbs.waimai;

import android.os.Bundle;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;

public class MyBalanceTradingRecordActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_balance_trading_record_activity);
    }

    @Override
    public String getCurrentReference() {
        return null;
    }
}
