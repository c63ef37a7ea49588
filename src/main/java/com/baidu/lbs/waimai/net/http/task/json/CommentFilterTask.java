/*
 * Requests the comment filter tabs for one shop, sending its id as a form parameter.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.waimai.waimaihostutils.Constants;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.task.JSONHttpTask;

public class CommentFilterTask extends JSONHttpTask<CommentFilterTaskModel> {

	public CommentFilterTask(HttpCallBack callBack, Context context,
			String shopId) {
		// Unlike PoiSugListTask, this super call takes the callback before the context.
		super(callBack, context, Constants.Net.COMMENT_FILTER_TAB);
		addFormParams("shop_id", shopId);
	}

}
