/*
 * Builds a form request that deletes messages of one type by joining the given ids into one
 * comma-separated msg_ids field, sent with the PassportHelper.getBDUSS() value.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.model.JSONModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.JSONHttpTask;

import java.util.List;

/**
 * 删除消息
 */
public final class DeleteMessageTask extends JSONHttpTask<JSONModel> {
	public DeleteMessageTask(HttpCallBack callback, Context context, String type, List<String> data) {
		super(callback, context, "http://client.takeout.example/mobileui/message/v1/delmsgid");

		addFormParams("bduss", PassportHelper.getBDUSS());
		addFormParams("type_id", type);
		StringBuilder sb = new StringBuilder();
		// data must be non-null because the loop iterates it directly. Each id gets a trailing
		// comma, so ["7","9"] builds "7,9,".
		for (String id : data) {
			sb.append(id).append(",");
		}
		// This drops the last comma, giving "7,9", while an empty list leaves "".
		if (sb.toString().endsWith(",")) {
			sb.deleteCharAt(sb.length() - 1);
		}
		addFormParams("msg_ids", sb.toString());
	}
}
