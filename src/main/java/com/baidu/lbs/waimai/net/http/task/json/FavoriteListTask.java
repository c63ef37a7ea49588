/*
 * Loads one page of favorite shops as ShopItemModel entries, parsed into a FavListModel. It sends
 * the position held by the shared CallbackAddressParams singleton.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.model.FavListModel;
import com.baidu.lbs.waimai.model.ShopItemModel;
import com.baidu.lbs.waimai.waimaihostutils.DataSetJSONHttpTask;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;

public final class FavoriteListTask extends DataSetJSONHttpTask<FavListModel, ShopItemModel> {

	
	public FavoriteListTask(Context context, HttpCallBack callback,String page) {
		// The page and the size 20 given to the base match the page and count form fields below.
		// Change both places together.
		super(context, callback, "http://client.takeout.example/mobileui/user/v1/favoritelist", page, 20);
		addFormParams("count", "20");
		addFormParams("bduss", PassportHelper.getBDUSS());
		addFormParams("lat", ShopAddressTask.CallbackAddressParams.getInstance().getLat() +"");
		addFormParams("lng", ShopAddressTask.CallbackAddressParams.getInstance().getLng() +"");
		addFormParams("page", page);
	}

}
