/*
 * Handles the result of the tag setup activity's submit request, and both outcomes dismiss the
 * loading dialog first. Error number "0" posts a refresh-tags event on the default EventBus and
 * finishes the activity. Any other error number shows the model's error message in a toast. A
 * failed request shows a fixed toast message.
 */
package com.baidu.lbs.waimai.rank;

import com.baidu.lbs.waimai.event.MessageEvent;
import com.baidu.lbs.waimai.model.JSONModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;
import com.baidu.lbs.waimai.widget.MessageToast;
import de.greenrobot.event.EventBus;

final class TagsSetupCallback implements HttpCallBack
{
	private EatWhatTagsSetupActivity activity;

	TagsSetupCallback(EatWhatTagsSetupActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onException(HttpTask task, HttpCallBack.EXCEPTION_TYPE type, Exception e)
	{
		this.activity.dismissLoadingDialog();
		new MessageToast(this.activity.context, "\u5f53\u524d\u7f51\u7edc\u4e0d\u53ef\u7528\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5").show();
	}

	@Override
	public final void onStart(HttpTask task)
	{
	}

	@Override
	public final void onSuccess(HttpTask task)
	{
		this.activity.dismissLoadingDialog();
		// The model is read from the activity's submitTask, not from the task argument.
		if (((JSONModel)this.activity.submitTask.getModel()).getErrorNo().equals("0"))
		{
			// Tell the eat-what page to reload its tags
			EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.EAT_WHAT_REFRESH_TAGS));
			this.activity.finish();
			return;
		}
		new MessageToast(this.activity.context, ((JSONModel)this.activity.submitTask.getModel()).getErrorMsg()).show();
	}
}
