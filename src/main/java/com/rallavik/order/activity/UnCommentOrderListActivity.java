/*
 * Shows the uncommented-order list screen, whose content comes entirely from the inflated layout;
 * it allows page skipping and reports no page reference.
 */
package com.rallavik.order.activity;

import android.os.Bundle;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;
import com.rallavik.order.OrderResources;

public class UnCommentOrderListActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(OrderResources.Layout.order_activity_uncomment_order_list);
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
