/*
 * Builds the comment-add request for one order by passing each caller string straight through as a
 * form parameter: service and dish scores, arrival time, free text, recommended and disliked dish
 * ids, logistics reason ids and the shop id. The session value from PassportHelper.getBDUSS() is
 * read once, while the task is being constructed.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.model.AddCommentModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.JSONHttpTask;

public final class AddCommentTask extends JSONHttpTask<AddCommentModel> {
	public AddCommentTask(HttpCallBack callBack, Context context, String orderId, String serviceScore, String dishScore, String arriveTime, String userContent, String commendDishIds, String badDishIds, String reasonIds, String shopId) {
		// The parent constructor receives the endpoint first, and each form parameter is added
		// only after that call has returned.
		super(callBack, context, "https://service.example/mobileui/trade/v2/commentadd");
		addFormParams("order_id", orderId);
		addFormParams("service_score", serviceScore);
		addFormParams("dish_score", dishScore);
		addFormParams("arrive_time", arriveTime);
		addFormParams("content", userContent);
		addFormParams("bduss", PassportHelper.getBDUSS());
		addFormParams("recommend_dishes", commendDishIds);
		addFormParams("bad_dishes", badDishIds);
		addFormParams("logistics_reasons", reasonIds);
		addFormParams("shop_id", shopId);
		addFormParams("bad_dishes", badDishIds);
	}
}
