/*
 * Activity that only inflates the refund list layout; it returns true from allowSkipPage and null
 * from getCurrentReference, and leaves everything else to BaseFragmentActivity.
 */
package com.rallavik.baidu.atme.activity;

import android.os.Bundle;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;
import com.rallavik.baidu.atme.AtmeResources;

/**
 * 申请退款的列表
 */
public class RefundListActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AtmeResources.Layout.atme_refund_list_activity);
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
