/*
 * Builds a coupon list request against a caller-chosen URL, with the reply typed as
 * CouponListModel of CouponItemModel entries. Each of shop_id, order_price, pay_plat and type is
 * added only when non-empty, and the PassportHelper.getBDUSS() value is always added.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.model.CouponItemModel;
import com.baidu.lbs.waimai.model.CouponListModel;
import com.baidu.lbs.waimai.waimaihostutils.DataSetJSONHttpTask;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;

/**
 * 获取优惠券列表
 */
public final class CouponListTask extends DataSetJSONHttpTask<CouponListModel, CouponItemModel> {

	public CouponListTask(Context context, HttpCallBack callback, String shopId, String payPlat, String orderPrice,
						   String url, String couponType) {
		// An empty start and a page size of 50 go to the superclass, and no paging field is added
		// to the form.
		super(context, callback, url, "", 50);
		if (!TextUtils.isEmpty(shopId)) {
			addFormParams("shop_id", shopId);
		}
		if (!TextUtils.isEmpty(orderPrice)) {
			addFormParams("order_price",orderPrice);
		}
		if (!TextUtils.isEmpty(payPlat)) {
			addFormParams("pay_plat", payPlat);
		}
		if (!TextUtils.isEmpty(couponType)) {
			addFormParams("type", couponType);
		}
		addFormParams("bduss", PassportHelper.getBDUSS());
	}
}
