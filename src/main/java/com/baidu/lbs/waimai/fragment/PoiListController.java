/*
 * Pages POI search results for ChangeFragment, building each PoiSearchTask from the fragment's
 * searchParams and the next id from DataSetController.
 */
package com.baidu.lbs.waimai.fragment;

import android.content.Context;
import android.os.Handler;

import com.baidu.lbs.waimai.controller.DataSetController;
import com.baidu.lbs.waimai.model.PoiItemModel;
import com.baidu.lbs.waimai.model.PoiListModel;
import com.baidu.lbs.waimai.net.http.task.json.PoiSearchTask;
import com.baidu.lbs.waimai.waimaihostutils.DataSetJSONHttpTask;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;

final class PoiListController extends DataSetController<PoiListModel, PoiItemModel> {

	private ChangeFragment fragment;

	PoiListController(ChangeFragment fragment, Context context, Handler handler) {
		super(context, handler);
		this.fragment = fragment;
	}

	@Override
    public final DataSetJSONHttpTask<PoiListModel, PoiItemModel> createHttpTask(HttpCallBack callBack) {
        // searchParams is read each time a task is created, so keyword or city changes made before
        // a refresh apply to that request.
        return new PoiSearchTask(context, callBack, getNextId(), fragment.searchParams, null, null);
    }

}
