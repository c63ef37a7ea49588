/*
 * Drives the hot sale screen from its list request. It shows the loading dialog on start and, on
 * failure, a network error view with a retry action. On success it fills the grid adapter from the
 * fragment's listTask, or falls back to the empty view.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;
import com.baidu.lbs.waimai.widget.ErrorView;

final class HotSaleCallback implements HttpCallBack {
    HotSaleCallback(HotSaleFragment hotSaleFragment){
		this.hotSaleFragment=hotSaleFragment;
    }

	final HotSaleFragment hotSaleFragment;
	@Override
	public void onStart(HttpTask task) {
        hotSaleFragment.showLoadingDialog();

	}

	@Override
	public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
        hotSaleFragment.dismissLoadingDialog();
        hotSaleFragment.errorView.setVisibility(View.VISIBLE);
        hotSaleFragment.errorView.setStatus(ErrorView.ErrorStaus.SHOWTIP_NET_ERROR);
        // A new retry listener is made for each failure, and it runs a fresh request through the
        // fragment's callBack.
        hotSaleFragment.errorView.setRetryListener(new HotSaleRetryListener(this));

	}

	@Override
	public void onSuccess(HttpTask task) {
        hotSaleFragment.dismissLoadingDialog();
        // A null or empty data set clears the adapter and sets emptyView on the grid.
        if (hotSaleFragment.listTask.getDataSet() == null || hotSaleFragment.listTask.getDataSet().size() == 0) {
            hotSaleFragment.adapter.setData(null);
            hotSaleFragment.adapter.notifyDataSetChanged();
            hotSaleFragment.gridView.setEmptyView(hotSaleFragment.emptyView);
        } else {

            hotSaleFragment.adapter.setData(hotSaleFragment.listTask.getDataSet());
            // The adapter is set on the grid again on every successful load that has data.
            hotSaleFragment.gridView.setAdapter(hotSaleFragment.adapter);

            hotSaleFragment.adapter.notifyDataSetChanged();
        }

	}

}
