/*
 * Hosts the order-success fragment declared in its layout. It passes key presses and activity
 * results to that fragment before its own handling.
 */
package com.baidu.lbs.waimai;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.baidu.lbs.waimai.fragment.ordersuccess.OrderSuccessFragment;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;

/**
 * “下单成功”页面
 *
 */
public class OrderSuccessActivity extends BaseFragmentActivity {

	private OrderSuccessFragment orderSuccessFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_success_activity);
		orderSuccessFragment = (OrderSuccessFragment) getSupportFragmentManager()
				.findFragmentById(R.id.order_success_fragment);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The fragment sees each key first; returning true consumes it, and false lets the
		// activity's default handling run.
		return orderSuccessFragment.onKeyDown(keyCode, event) ? true : super
				.onKeyDown(keyCode, event);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passed on so the fragment receives results for requests made through this activity.
		orderSuccessFragment.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public String getCurrentReference() {
		return null;
	}

}
