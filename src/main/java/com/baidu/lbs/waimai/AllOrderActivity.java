package com.baidu.lbs.waimai;

import android.os.Bundle;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;

/**
 * 订单列表Activity
 */
public class AllOrderActivity extends BaseFragmentActivity {

    /**
     * The screen is defined entirely by its layout, and no fragment is looked up here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_order_activity);
    }

    @Override
    public String getCurrentReference() {
        return null;
    }
}
