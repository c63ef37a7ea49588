/*
 * Data controller behind the order list fragment. Each page request is an OrderListTask built from
 * the next id, and that task is also stored on the fragment.
 */
package com.baidu.lbs.waimai.fragment;

import android.content.Context;
import android.os.Handler;

import com.baidu.lbs.waimai.controller.DataSetController;
import com.baidu.lbs.waimai.model.OrderItemModel;
import com.baidu.lbs.waimai.model.OrderListModel;
import com.baidu.lbs.waimai.net.http.task.json.OrderListTask;
import com.baidu.lbs.waimai.waimaihostutils.DataSetJSONHttpTask;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;

final class OrderListDataController extends DataSetController<OrderListModel, OrderItemModel> {

    private OrderListFragment listFragment;

    OrderListDataController(final OrderListFragment listFragment, final Context context, final Handler handler) {
        super(context, handler);
        this.listFragment = listFragment;
    }

    @Override
    public DataSetJSONHttpTask<OrderListModel, OrderItemModel> createHttpTask(final HttpCallBack callback) {
        // The same task object is saved on the fragment and returned to the parent controller.
        listFragment.dataRequest = new OrderListTask(context, callback, getNextId());
        return listFragment.dataRequest;
    }

    @Override
    public String getNextId() {
        // When loadState is 0 the id is "0". Otherwise it is getTotalCount() as a string, so a
        // total of 20 gives "20".
        if (loadState == 0) {
            return "0";
        }
        return "" + getTotalCount();
    }
}
