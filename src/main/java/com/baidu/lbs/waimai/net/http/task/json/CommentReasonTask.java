/*
 * Builds a form request that fetches the list of comment reasons by sending only the
 * PassportHelper.getBDUSS() value, with the reply typed as CommentReasonModel.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.model.CommentReasonModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.JSONHttpTask;

/**
 * 获取评论原因列表
 */
public final class CommentReasonTask extends JSONHttpTask<CommentReasonModel> {
	/**
	 * Takes no request arguments beyond the callback and context.
	 */
	public CommentReasonTask(HttpCallBack callback, Context context) {
		super(callback, context, "http://client.takeout.example/mobileui/user/v1/userofferlogisticrea");

		addFormParams("bduss", PassportHelper.getBDUSS());
	}
}
