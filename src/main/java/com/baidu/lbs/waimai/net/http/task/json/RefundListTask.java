/*
 * Loads one page of the user's refund list. The page value is handed to the paged parent, which
 * uses a page size of 20, and it is also sent as the page form field, together with the
 * PassportHelper.getBDUSS() value.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.model.RefundItemModel;
import com.baidu.lbs.waimai.model.RefundListModel;
import com.baidu.lbs.waimai.waimaihostutils.DataSetJSONHttpTask;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;

public final class RefundListTask extends DataSetJSONHttpTask<RefundListModel, RefundItemModel> {
	public RefundListTask(Context context, HttpCallBack callBack, String page) {
		super(context, callBack, "https://service.example/mobileui/pay/v1/refundlist", page, 20);
		addFormParams("count", "10");
		addFormParams("page", page);
		addFormParams("bduss", PassportHelper.getBDUSS());
	}
}
