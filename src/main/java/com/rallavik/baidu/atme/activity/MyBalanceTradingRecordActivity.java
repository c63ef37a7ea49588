/*
 * Hosts the atme_my_balance_trading_record_activity layout and adds no logic of its own beyond
 * answering true to allowSkipPage and null to getCurrentReference.
 */
package com.rallavik.baidu.atme.activity;

import android.os.Bundle;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;
import com.rallavik.baidu.atme.AtmeResources;

public class MyBalanceTradingRecordActivity extends BaseFragmentActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AtmeResources.Layout.atme_my_balance_trading_record_activity);
	}

	@Override
	protected boolean allowSkipPage() {
		return true;
	}

    @Override
    public String getCurrentReference() {
        return null;
    }
}
