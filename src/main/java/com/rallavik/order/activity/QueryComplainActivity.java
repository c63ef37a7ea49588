/*
 * Shows the complaint query layout. Apart from that, it only returns true from allowSkipPage and
 * null from getCurrentReference.
 */
package com.rallavik.order.activity;

import android.os.Bundle;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;
import com.rallavik.order.OrderResources;

public class QueryComplainActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(OrderResources.Layout.order_query_complain_activity);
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
