/*
 * Retries the hot sale request: it shows the loading dialog, hides the error view and replaces the
 * fragment's listTask with a new HotSaleListTask that reports to the fragment's callBack.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

import com.baidu.lbs.waimai.net.http.task.json.HotSaleListTask;

final class HotSaleRetryListener implements View.OnClickListener {
	private HotSaleCallback listener;

	HotSaleRetryListener(HotSaleCallback callback) {
		this.listener = callback;
	}

	@Override
	public void onClick(View v) {
		this.listener.hotSaleFragment.showLoadingDialog();
		this.listener.hotSaleFragment.errorView.setVisibility(View.GONE);
		// The task is stored before execute because HotSaleCallback.onSuccess reads its data set
		// from this listTask field.
		this.listener.hotSaleFragment.listTask = new HotSaleListTask(
				this.listener.hotSaleFragment.getActivity(),
				this.listener.hotSaleFragment.callBack);
		this.listener.hotSaleFragment.listTask.execute();
	}
}
