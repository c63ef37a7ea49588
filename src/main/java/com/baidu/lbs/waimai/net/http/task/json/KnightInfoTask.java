/*
 * Requests rider information for one order. The parsed reply is read through getModel or
 * getRiderInfo, which both cast the inherited mJSONModel to RiderInfoInComment.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.model.RiderInfoInComment;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.JSONHttpTask;

/**
 * get knight info when make a judgement.
 * 
 */
public final class KnightInfoTask extends JSONHttpTask {
	public KnightInfoTask(HttpCallBack callback, Context context, String orderID) {
		super(callback, context, "http://client.takeout.example/mobileui/trade/v1/knightinfo");
		addFormParams("bduss", PassportHelper.getBDUSS());
		addFormParams("order_id", orderID);
	}

	@Override
	public final Object getModel() {
		// The class extends the raw JSONHttpTask, so this cast is checked only at run time. A
		// model of another type throws ClassCastException, and null passes through.
		return (RiderInfoInComment) mJSONModel;
	}

	final public RiderInfoInComment getRiderInfo() {
		return (RiderInfoInComment) mJSONModel;
	}
}
