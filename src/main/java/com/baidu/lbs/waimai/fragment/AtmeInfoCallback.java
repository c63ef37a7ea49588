/*
 * Reacts to the result of the home fragment's VIP info request. On error number "0" it shows the
 * VIP layout and refreshes the coupon header and message badge, while one other known error number
 * hides the layout.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;

final class AtmeInfoCallback implements HttpCallBack {

	
    AtmeInfoCallback(AtmeFragment atmeFragment) {
		this.atmeFragment = atmeFragment;
	}

	private AtmeFragment atmeFragment;

	@Override
	public void onStart(HttpTask task) {
	}

	@Override
	public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
	}

	@Override
	public void onSuccess(HttpTask task) {
		// The result is read from the fragment's vipInfoTask, not from the task argument. Any
		// error number other than the two checked leaves the layout's visibility as it was.
		if ("0".equals(atmeFragment.vipInfoTask.getResultModel().getErrorNo())) {
			atmeFragment.vipInfoLayout.setVisibility(View.VISIBLE);
			atmeFragment.refreshCouponHeader();
			atmeFragment.updateMessageBadge();
		} else if ("201511".equals(atmeFragment.vipInfoTask.getResultModel().getErrorNo())) {
			atmeFragment.vipInfoLayout.setVisibility(View.GONE);
		}
	}
}
