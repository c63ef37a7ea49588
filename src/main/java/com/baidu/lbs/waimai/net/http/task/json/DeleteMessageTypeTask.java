/*
 * Builds a form request to the delmsgtype endpoint. It carries the user's BDUSS and all the given
 * type ids, joined into one type_ids parameter.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.model.JSONModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.JSONHttpTask;

import java.util.List;

/**
 * 删除消息分类: every message of the given types, as DeleteMessageTask does for single messages.
 */
public final class DeleteMessageTypeTask extends JSONHttpTask<JSONModel> {
	public DeleteMessageTypeTask(HttpCallBack callback, Context context, List<String> typeIds) {
		super(callback, context, "http://client.takeout.example/mobileui/message/v1/delmsgtype");

		addFormParams("bduss", PassportHelper.getBDUSS());
		// A comma goes before every id but the first, so ["3","7"] becomes "3,7". An empty list
		// sends an empty type_ids value.
		StringBuilder sb = new StringBuilder();
		for (String id : typeIds) {
			if (sb.length() > 0) {
				sb.append(",");
			}
			sb.append(id);
		}
		addFormParams("type_ids", sb.toString());
	}
}
