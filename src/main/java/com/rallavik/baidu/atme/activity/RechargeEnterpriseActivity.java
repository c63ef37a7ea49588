/*
 * Activity that only inflates the enterprise recharge layout; it returns true from allowSkipPage
 * and null from getCurrentReference, and leaves everything else to BaseFragmentActivity.
 */
package com.rallavik.baidu.atme.activity;

import android.os.Bundle;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;
import com.rallavik.baidu.atme.AtmeResources;

public class RechargeEnterpriseActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AtmeResources.Layout.atme_recharge_enterprise_activity);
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
