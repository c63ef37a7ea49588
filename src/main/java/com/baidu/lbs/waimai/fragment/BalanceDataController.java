/*
 * Paged list controller for the balance screen. DataSetController passes its own callback to
 * createHttpTask, and each call builds a UserLeftTask for the next id.
 */
package com.baidu.lbs.waimai.fragment;

import android.content.Context;
import android.os.Handler;

import com.baidu.lbs.waimai.controller.DataSetController;
import com.baidu.lbs.waimai.model.GetUserLeftModel;
import com.baidu.lbs.waimai.model.UserLeftItemModel;
import com.baidu.lbs.waimai.net.http.task.json.UserLeftTask;
import com.baidu.lbs.waimai.waimaihostutils.DataSetJSONHttpTask;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;

/**
 * 我的余额加载列表控制器
 *
 */
final class BalanceDataController extends DataSetController<GetUserLeftModel, UserLeftItemModel> {

    private MyBalanceFragment fragment;

    BalanceDataController(MyBalanceFragment fragment, Context context, Handler uiHandler) {
        super(context, uiHandler);

        this.fragment = fragment;
    }

    @Override
    public final DataSetJSONHttpTask<GetUserLeftModel, UserLeftItemModel> createHttpTask(HttpCallBack param) {
        // The filter is read from fragment.filterType when the task is built, so it must already
        // hold the new value before a reload starts.
        return new UserLeftTask(param, this.context, getNextId(), fragment.filterType);
    }
}
