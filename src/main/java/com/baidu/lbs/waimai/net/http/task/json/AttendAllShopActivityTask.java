/*
 * Sends a shop id and the bduss value, and the JSONHttpTask base parses the reply as a
 * ShopCouponListModel. The constructor takes the context before the callback, the reverse of the
 * order passed to super.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.model.ShopCouponListModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.JSONHttpTask;

public final class AttendAllShopActivityTask extends JSONHttpTask<ShopCouponListModel>
{
    public AttendAllShopActivityTask(Context context, HttpCallBack callback, String shopID)
	{
		super(callback, context, "http://client.takeout.example/mobileui/shop/v1/attendallshopactivity");
		addFormParams("bduss", PassportHelper.getBDUSS());
		addFormParams("shop_id", shopID);
	}

}
