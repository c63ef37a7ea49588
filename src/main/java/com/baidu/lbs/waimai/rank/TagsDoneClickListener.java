/*
 * When the done button is tapped, joins the ids of the activity's selected tags into a
 * comma-separated string and submits them through an update task. The task is given a callback
 * bound to the same activity, and a loading dialog is shown before the task runs.
 */
package com.baidu.lbs.waimai.rank;

import android.view.View;

import com.baidu.lbs.waimai.model.EatWhatTagsListModel;
import com.baidu.lbs.waimai.net.http.task.json.UpdateUserTagsTask;

final class TagsDoneClickListener implements View.OnClickListener {

	private EatWhatTagsSetupActivity activity;

	TagsDoneClickListener(EatWhatTagsSetupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// With no tag list, the tap does nothing: no task and no dialog.
		if (activity.tagsList != null) {
			StringBuilder builder = new StringBuilder();
			for (EatWhatTagsListModel.EatWhatTagsItemModel model : activity.tagsList) {
				if ("1".equals(model.getSelected())) {
					builder.append(model.getTag_id()).append(",");
				}
			}
			// Drops the trailing comma, so ids 3 and 7 give "3,7," and then "3,7". With nothing
			// selected, an empty string is still submitted.
			if (builder.length() > 0) {
				builder.deleteCharAt(builder.length() - 1);
			}
			activity.submitTask = new UpdateUserTagsTask(activity.context, new TagsSetupCallback(activity),
					builder.toString());
			activity.showLoadingDialog();
			activity.submitTask.execute();
		}
	}
}
