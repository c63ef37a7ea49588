/*
 * Hosts the order detail fragment declared in its layout. The fragment gets first claim on key
 * presses. After each global layout pass of the content view, it is told to recompute its list
 * height.
 */
package com.baidu.lbs.waimai;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.baidu.lbs.waimai.orderdetail.OrderDetailFragment;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;

/**
 * 订单详情
 *
 */
public class OrderDetailActivity extends BaseFragmentActivity implements
		ViewTreeObserver.OnGlobalLayoutListener {
	private OrderDetailFragment orderDetailFragment;
	private FrameLayout contentLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// Removing the saved support-fragment state makes the layout create a new fragment
			// instead of restoring the old one, so the lookup below returns that new instance.
			savedInstanceState.putParcelable("android:support:fragments", null);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_detail_activity);
		contentLayout = (FrameLayout) findViewById(android.R.id.content);
		orderDetailFragment = (OrderDetailFragment) getSupportFragmentManager()
				.findFragmentById(R.id.order_detail_fragment);
		// This fires after each layout pass, so initListViewHeight runs repeatedly; the listener
		// is removed again in onDestroy.
		contentLayout.getViewTreeObserver()
				.addOnGlobalLayoutListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Default key handling runs only when the fragment returns false.
		return orderDetailFragment.onKeyDown(keyCode, event)
				|| super.onKeyDown(keyCode, event);
	}

	@Override
	public String getCurrentReference() {
		return null;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
	}

	@Override
	public void onGlobalLayout() {
		orderDetailFragment.initListViewHeight();
	}
}
