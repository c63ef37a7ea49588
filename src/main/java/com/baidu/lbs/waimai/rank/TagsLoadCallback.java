/*
 * Handles the tag list request for the setup activity. Both outcomes hide the loading dialog. A
 * failure shows a network toast, and a success whose error number is "0" fills the adapter.
 */
package com.baidu.lbs.waimai.rank;

import com.baidu.lbs.waimai.model.EatWhatTagsListModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;
import com.baidu.lbs.waimai.widget.MessageToast;

final class TagsLoadCallback implements HttpCallBack {

	private EatWhatTagsSetupActivity activity;

	TagsLoadCallback(EatWhatTagsSetupActivity activity) {
		this.activity = activity;
	}

	/**
	 * Nothing happens at start.
	 */
	@Override
	public final void onStart(HttpTask task) {

	}

	@Override
	public final void onException(HttpTask task, HttpCallBack.EXCEPTION_TYPE exceptionType, Exception e) {
		activity.dismissLoadingDialog();
		new MessageToast(activity.context, "当前网络不可用，请稍后重试").show();
	}

	@Override
	public final void onSuccess(HttpTask task) {
		activity.dismissLoadingDialog();
		// Reads the result from the activity's load task, not from the task passed in.
		if (((EatWhatTagsListModel) activity.loadTask.getModel()).getErrorNo().equals("0")) {
			// Assigned even when null or empty, and the done click reads this field.
			activity.tagsList = ((EatWhatTagsListModel) activity.loadTask.getModel()).getDataSet();
			// A null or empty list leaves the adapter's data unchanged.
			if (activity.tagsList != null && activity.tagsList.size() > 0) {
				activity.adapter.setData(activity.tagsList);
				activity.adapter.notifyDataSetChanged();
			}
		}
	}
}
