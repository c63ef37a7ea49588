/*
 * DataSetController that builds the HTTP task for each page of a ShopListFragment's shop list.
 * Every task gets the next page id and the fragment's params. When isFilterUnchanged returns true,
 * the fragment's eightEntry is passed as well.
 */
package com.baidu.lbs.waimai.fragment;

import android.content.Context;
import android.os.Handler;

import com.baidu.lbs.waimai.controller.DataSetController;
import com.baidu.lbs.waimai.model.ShopItemModel;
import com.baidu.lbs.waimai.model.ShopListModel;
import com.baidu.lbs.waimai.net.http.task.json.ShopListTask2;
import com.baidu.lbs.waimai.waimaihostutils.DataSetJSONHttpTask;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;

final class ShopListController extends DataSetController<ShopListModel, ShopItemModel> {

    private ShopListFragment fragment;

    ShopListController(ShopListFragment shoplistfragment, Context context, Handler handler) {
        super(context, handler);
	fragment = shoplistfragment;
    }

    @Override
    public final DataSetJSONHttpTask<ShopListModel, ShopItemModel> createHttpTask(HttpCallBack httpcallback) {
        DataSetJSONHttpTask task;
        // The check runs each time a task is created, so a filter change between pages switches
        // which constructor is used.
        if (fragment.isFilterUnchanged()) {
            task = new ShopListTask2(context, httpcallback, getNextId(), fragment.params, fragment.eightEntry);
        } else {
            task = new ShopListTask2(context, httpcallback, getNextId(), fragment.params);
        }
        return task;
    }
}
