/*
 * Refund list controller built on DataSetController, typed to RefundListModel pages of
 * RefundItemModel items. Its only override, createHttpTask, builds each request as a
 * RefundListTask.
 */
package com.baidu.lbs.waimai.fragment;

import android.content.Context;
import android.os.Handler;

import com.baidu.lbs.waimai.controller.DataSetController;
import com.baidu.lbs.waimai.model.RefundItemModel;
import com.baidu.lbs.waimai.model.RefundListModel;
import com.baidu.lbs.waimai.net.http.task.json.RefundListTask;
import com.baidu.lbs.waimai.waimaihostutils.DataSetJSONHttpTask;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;

final class RefundListController extends
        DataSetController<RefundListModel, RefundItemModel> {

    RefundListController(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    public final DataSetJSONHttpTask createHttpTask(HttpCallBack callback) {
        // The task gets the controller's context, the caller's callback and the id from getNextId,
        // so the position each request starts from follows the state kept by DataSetController.
        return new RefundListTask(this.context, callback, this.getNextId());
    }

}
