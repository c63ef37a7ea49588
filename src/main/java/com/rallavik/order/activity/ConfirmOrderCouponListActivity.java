/*
 * Shows the coupon list layout for order confirmation; the activity itself only sets that layout.
 */
package com.rallavik.order.activity;

import android.os.Bundle;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;
import com.rallavik.order.OrderResources;

public class ConfirmOrderCouponListActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(OrderResources.Layout.order_confirm_coupon_list_activity);
    }

    @Override
    protected boolean allowSkipPage() {
        // Answers true to the base activity's allowSkipPage query.
        return true;
    }

    @Override
    public String getCurrentReference() {
        return null;
    }
}
