/*
 * Requests the orders that are currently in delivery. No form parameters are added here, and the
 * reply parses into DeliveryOrderBean.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.waimai.model.DeliveryOrderBean;

import app.network.JsonHttpTask;

import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

/**
 * 获取配送中的订单列表
 */
public class DeliveryOrderTask extends JsonHttpTask<DeliveryOrderBean> {
	public DeliveryOrderTask(HttpCallBack callback, Context context) {
		super(callback, context, AppConstants.ApiEndpoints.deliveryOrderUrl);
	}
}
