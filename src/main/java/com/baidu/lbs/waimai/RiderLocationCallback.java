/*
 * Handles the activity's track request. On success it passes the OrderTrackModel result to
 * updateResult and closes the loading dialog. On any exception it only closes the dialog.
 */
package com.baidu.lbs.waimai;

import com.baidu.lbs.waimai.model.OrderTrackModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;

final class RiderLocationCallback implements HttpCallBack {
	private RiderLocationActivity activity;
	RiderLocationCallback(RiderLocationActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onException(HttpTask task, EXCEPTION_TYPE e_type, Exception e) {
		activity.dismissLoadingDialog();
	}

	@Override
	public final void onStart(HttpTask ignored) {

	}

	@Override
	public final void onSuccess(HttpTask ignored) {
		// The model is read from activity.trackTask rather than from the task argument.
		OrderTrackModel model = ((OrderTrackModel)activity.trackTask.getModel());
		OrderTrackModel.Result result = model.getResult();
		activity.updateResult(result);
		activity.dismissLoadingDialog();
	}
}
