/*
 * Activity that only sets the uncommented-order list layout in onCreate; it adds no other logic,
 * turns page tracking off and reports a null current reference.
 */
package me.ele.star.order.activity;

import android.os.Bundle;

import me.ele.star.order.OrderResources;
import me.ele.star.waimaihostutils.base.BaseFragmentActivity;

/**
 * 待评价订单列表页面
 */
public class UnCommentOrderListActivity extends BaseFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(OrderResources.LayoutRes2.order_activity_uncomment_order_list);
    }

    @Override
    public boolean isPageTrackEnable() {
        return false;
    }


    @Override
    public String getCurrentReference() {
        return null;
    }
}
