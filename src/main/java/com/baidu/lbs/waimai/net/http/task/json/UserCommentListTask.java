/*
 * Builds a paged form request for the user's comment list, sending the PassportHelper.getBDUSS()
 * value with the reply typed as CommentListModel of CommentItemModel entries.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.model.CommentItemModel;
import com.baidu.lbs.waimai.model.CommentListModel;
import com.baidu.lbs.waimai.waimaihostutils.DataSetJSONHttpTask;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;

/**
 * 获取用户评论列表数据
 */
public final class UserCommentListTask extends DataSetJSONHttpTask<CommentListModel, CommentItemModel> {
	public UserCommentListTask(Context context, HttpCallBack callback, String start) {
		// start and page size 20 go to DataSetJSONHttpTask, and the same values are also sent as
		// the start and count fields, so keep them in step.
		super(context, callback, "http://client.takeout.example/mobileui/user/v1/usercommentlist", start, 20);

		addFormParams("count", "20");
		addFormParams("bduss", PassportHelper.getBDUSS());
		addFormParams("start", start);
	}
}
