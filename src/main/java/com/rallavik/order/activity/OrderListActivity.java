/*
 * Shows the order list fragment declared in the layout. Each time the screen starts, it switches
 * to full screen and marks the fragment as visible to the user.
 */
package com.rallavik.order.activity;

import android.os.Bundle;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;
import com.baidu.lbs.waimai.waimaihostutils.utils.SystemBarUtils;
import com.rallavik.order.OrderResources;
import com.rallavik.order.fragment.OrderListFragment;

/**
 * 订单列表活动页
 */
public class OrderListActivity extends BaseFragmentActivity {

    private OrderListFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(OrderResources.Layout.order_list_activity);
        mFragment = (OrderListFragment) getSupportFragmentManager().findFragmentById(OrderResources.Id.order_list_fragment);
    }

    @Override
    protected boolean allowSkipPage() {
        return true;
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    protected void onStart() {
        super.onStart();
        SystemBarUtils.fullScreen(this, true);
        // This runs on every onStart, not only the first, so coming back from another screen also
        // marks the fragment visible again.
        mFragment.setUserVisibleHint(true);
    }
}
