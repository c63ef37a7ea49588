/*
 * Requests best-selling dishes as HotSaleItemModel entries, parsed into a HotSaleListModel. It
 * passes "1" and 20 where other list tasks pass a page and a size.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.waimai.model.HotSaleItemModel;
import com.baidu.lbs.waimai.model.HotSaleListModel;
import com.baidu.lbs.waimai.waimaihostutils.DataSetJSONHttpTask;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;

public final class HotSaleListTask extends DataSetJSONHttpTask<HotSaleListModel, HotSaleItemModel>
{
    public HotSaleListTask(Context context, HttpCallBack callback){
    	super(context, callback, "http://client.takeout.example/mobileui/shop/v1/selldishlist", "1", 20);
		// Address name, city id and position are all read from the shared CallbackAddressParams
		// singleton when the task is built. No bduss value is sent.
		ShopAddressTask.CallbackAddressParams addressParams = ShopAddressTask.CallbackAddressParams.getInstance();
		addFormParams("address", addressParams.getAddressName());
		addFormParams("city_id", ShopAddressTask.CallbackAddressParams.getInstance().getCityId());
		addFormParams("lng", addressParams.getLng() + "");
		addFormParams("lat",addressParams.getLat() + "");
    }
}
