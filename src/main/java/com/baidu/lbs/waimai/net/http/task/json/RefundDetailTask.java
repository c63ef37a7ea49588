/*
 * Fetches the detail of one refund, identified by refund number and order id, together with the
 * PassportHelper.getBDUSS() value. It reuses the paged list models for this single result.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.model.RefundItemModel;
import com.baidu.lbs.waimai.model.RefundListModel;
import com.baidu.lbs.waimai.waimaihostutils.task.DataSetJSONHttpTask;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;

public final class RefundDetailTask extends DataSetJSONHttpTask<RefundListModel, RefundItemModel> {
	public RefundDetailTask(HttpCallBack callBack, Context context, String spRefundNo, String orderId) {
		// Starting at "0" with a page size of 1 makes the paged parent treat the result as one
		// single-item page.
		super(context, callBack, "https://service.example/mobileui/pay/v1/refunddetail", "0", 1);
		addFormParams("sp_refund_no", spRefundNo);
		addFormParams("order_id", orderId);
		addFormParams("bduss", PassportHelper.getBDUSS());
	}
}
