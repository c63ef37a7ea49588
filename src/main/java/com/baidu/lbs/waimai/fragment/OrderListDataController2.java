/*
 * Data controller that loads the order list page by page through UncommentOrderListTask, passing
 * the id returned by getNextId.
 */
package com.baidu.lbs.waimai.fragment;

import android.content.Context;
import android.os.Handler;

import com.baidu.lbs.waimai.controller.DataSetController;
import com.baidu.lbs.waimai.model.OrderItemModel;
import com.baidu.lbs.waimai.model.OrderListModel;
import com.baidu.lbs.waimai.net.http.task.json.UncommentOrderListTask;
import com.baidu.lbs.waimai.waimaihostutils.DataSetJSONHttpTask;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;

final class OrderListDataController2 extends DataSetController<OrderListModel, OrderItemModel> {

    OrderListDataController2(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    public final DataSetJSONHttpTask<OrderListModel, OrderItemModel> createHttpTask(HttpCallBack callBack) {
        return new UncommentOrderListTask(context, callBack, getNextId());
    }

    @Override
    public final String getNextId() {
        // A loadState of 0 starts from "0"; any other state sends getTotalCount() as text, so a
        // total of 20 gives "20".
        return loadState == 0 ? "0" : String.valueOf(getTotalCount());
    }
}
