/*
 * DataSetController for a SupermarketListFragment. Its tasks search one shop's items with
 * ShopViewSearchTask, using the fragment's searchKeyword, shopId, storeFlag and boxPrice as they
 * stand when each task is built.
 */
package com.baidu.lbs.waimai.fragment;

import android.content.Context;
import android.os.Handler;

import com.baidu.lbs.waimai.controller.DataSetController;
import com.baidu.lbs.waimai.model.SupermarketItemModel;
import com.baidu.lbs.waimai.model.SupermarketListModel;
import com.baidu.lbs.waimai.net.http.task.json.ShopViewSearchTask;
import com.baidu.lbs.waimai.waimaihostutils.DataSetJSONHttpTask;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;

final class SupermarketListController extends
		DataSetController<SupermarketListModel, SupermarketItemModel> {

	private SupermarketListFragment fragment;

	SupermarketListController(SupermarketListFragment supermarketlistfragment, Context context,
			Handler handler) {
		super(context, handler);
		fragment = supermarketlistfragment;
	}

	@Override
	public final DataSetJSONHttpTask createHttpTask(HttpCallBack httpcallback) {
		// The page id sent is one less than getNextId; for example, "3" becomes 2 and then the
		// string "2". A non-numeric id makes parseInt throw NumberFormatException out of this
		// method.
		int i = (-1 + Integer.parseInt(getNextId()));
		String s = (new StringBuilder()).append("").append(i).toString();
		return new ShopViewSearchTask(
			context,
			httpcallback,
			s,
			fragment.searchKeyword,
			fragment.shopId,
			fragment.storeFlag,
			fragment.boxPrice
		);
	}
}
