/*
 * Supplies the home shop list with its paged HTTP task. Each time the base controller asks for a
 * task, a ShopListTask is built from the fragment's current address and shop list parameters, the
 * controller's next id and the fragment's firstLoad2 flag.
 */
package com.baidu.lbs.waimai.fragment;

import android.content.Context;
import android.os.Handler;

import com.baidu.lbs.waimai.controller.DataSetController;
import com.baidu.lbs.waimai.model.HomeModel;
import com.baidu.lbs.waimai.model.ShopItemModel;
import com.baidu.lbs.waimai.net.http.task.json.ShopListTask;
import com.baidu.lbs.waimai.waimaihostutils.DataSetJSONHttpTask;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;

final class HomeDataSetController extends DataSetController<HomeModel, ShopItemModel> {
	
    HomeDataSetController(HomeFragment homeFragment, Context context, Handler handler) {
		super(context, handler);
		this.homeFragment = homeFragment;
	}

	private HomeFragment homeFragment;

	
	@Override
	public DataSetJSONHttpTask<HomeModel, ShopItemModel> createHttpTask(
			HttpCallBack callback) {
		// The fragment's fields are read on every call, so parameter changes made on the fragment
		// take effect on the next page or reload.
		return new ShopListTask(callback, this.context, homeFragment.addressParams, homeFragment.shopListParams,
				getNextId(), homeFragment.firstLoad2);
	}

}
