/*
 * Builds the form request that submits an order. The caller supplies the shop, products, payment
 * platform, coupon, address and send time, the shared ShopAddressTask.CallbackAddressParams
 * instance supplies lat and lng, and the PassportHelper.getBDUSS() value is added. cheatinfo,
 * no_discount_flag and takeout_cost get defaults or are dropped, depending on the input.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.model.ConfirmOrderTaskModel;
import com.baidu.lbs.waimai.util.DeviceInfoCollector;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.JSONHttpTask;

/**
 * 提交订单
 */

public final class ConfirmOrderTask extends JSONHttpTask<ConfirmOrderTaskModel> {

	public ConfirmOrderTask(HttpCallBack callback, Context context,
							 String shopId, String products,
							 String couId, String payPlat, String addrId, String cheatInfo, String noDiscountFlag,
							 String takeoutCost, String sendTime) {

		super(callback, context, "http://client.takeout.example/mobileui/trade/v3/confirmorder");

		addFormParams("shop_id", shopId);
		addFormParams("products", products);
		addFormParams("pay_plat", payPlat);
		addFormParams("coupon_id", couId);
		addFormParams("address_id", addrId);
		addFormParams("local_pay_plats", "0,1,2,3,4");
		// Appending "" turns the getLat and getLng results into text, and whatever the shared
		// instance holds at construction time is what gets sent.
		addFormParams("lat", ShopAddressTask.CallbackAddressParams.getInstance().getLat() + "");
		addFormParams("lng", ShopAddressTask.CallbackAddressParams.getInstance().getLng() + "");
		addFormParams("bduss", PassportHelper.getBDUSS());
		// A null or empty cheatInfo is replaced by
		// DeviceInfoCollector.getEncryptedPhoneInfo(context), so this key is always present.
		if (TextUtils.isEmpty(cheatInfo)) {
			addFormParams("cheatinfo", DeviceInfoCollector.getEncryptedPhoneInfo(context));
		} else {
			addFormParams("cheatinfo", cheatInfo);
		}

		// Only the exact string "1" adds the flag, and "0", null or any other value omits the key.
		if ("1".equals(noDiscountFlag)) { // 仅在为1时传递
			addFormParams("no_discount_flag", noDiscountFlag);
		}
		if (!TextUtils.isEmpty(takeoutCost)){
			addFormParams("takeout_cost", takeoutCost);
		}else {
			// A null or empty takeoutCost becomes "-1", so the key is never missing.
			addFormParams("takeout_cost", "-1");// 为空时传 -1
		}
		addFormParams("send_time", sendTime);

	}
}
