/*
 * Hosts the order detail fragment declared in the layout. It hands key presses and system-bar
 * setup to that fragment, and it discards saved fragment state so the fragment is always rebuilt
 * from the layout.
 */
package com.rallavik.order.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;
import com.rallavik.order.OrderResources;
import com.rallavik.order.fragment.OrderDetailFragment;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseFragmentActivity {

    private OrderDetailFragment mFragment;
    private FrameLayout mFragmentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The support library's saved fragment entry is cleared before super.onCreate reads
            // the bundle, so the fragment manager restores no old fragment instances.
            savedInstanceState.putParcelable("android:support:fragments", null);
        }
        super.onCreate(savedInstanceState);
        setContentView(OrderResources.Layout.order_detail_activity);
        mFragmentLayout = (FrameLayout) findViewById(android.R.id.content);
        // The fragment must be in the layout under order_detail_fragment, because onKeyDown and
        // initSystemBar call it without a null check.
        mFragment = (OrderDetailFragment) getSupportFragmentManager().findFragmentById(OrderResources.Id.order_detail_fragment);
    }

    @Override
    protected boolean allowSkipPage() {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment sees each key first. When it returns true the event counts as consumed and
        // the base class never gets it.
        if (mFragment.handleKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initSystemBar() {
        mFragment.resetTitleBar();
    }
}
