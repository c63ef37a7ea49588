/*
 * Hosts the order success fragment declared in the layout and passes key presses and activity
 * results on to it.
 */
package com.rallavik.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;
import com.rallavik.order.OrderResources;
import com.rallavik.order.fragment.OrderSuccessFragment;

public class OrderSuccessActivity extends BaseFragmentActivity {

    private OrderSuccessFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(OrderResources.Layout.order_success_activity);
        mFragment = (OrderSuccessFragment) getSupportFragmentManager().findFragmentById(OrderResources.Id.order_success_fragment);
    }

    @Override
    protected boolean allowSkipPage() {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment handles the key first. Only when handleBackKey returns false does the base
        // activity process it.
        return mFragment.handleBackKey(keyCode, event) ? true : super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for requests started from this activity reach the fragment after the base class
        // has handled them. This requires the fragment to exist under order_success_fragment.
        mFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getCurrentReference() {
        return null;
    }
}
