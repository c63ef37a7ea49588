/*
 * Applies a data set result to the DataSetController's collection and then informs its handler by
 * message code. A refresh result sends 2, a load-more result sends 5, an empty result sends 4, and
 * failures send 1 or 3. For codes 2 and 5, arg1 carries a count and arg2 is 1 when hasMore is
 * true, otherwise 0. Codes 2 and 5 go through handleMessage, so they run at once on the calling
 * thread. The others are queued with sendMessage or sendEmptyMessage.
 */
package com.baidu.lbs.waimai.controller;

import android.os.Message;

import com.baidu.lbs.waimai.model.RequestDataSetCallBack;

import java.util.ArrayList;
import java.util.List;

final class DataSetRequestCallBack implements RequestDataSetCallBack {
    private DataSetController controller;

    DataSetRequestCallBack(DataSetController controller) {
        this.controller = controller;
    }

    @Override
    public final void onRequestCompleteFromLocal(ArrayList list,
                                                 boolean isLoading) {
        // Local data is applied only for a refresh that happens before any network refresh has
        // completed, so it never replaces a later network result.
        if (!isLoading && !controller.hasLoadedOnce) {
            controller.collection.refreshData(list);
            controller.collection.updatePage(controller.getPageSize());
            controller.handler.handleMessage(controller.handler.obtainMessage(2, 0,
                    (controller.hasMore ? 1 : 0), controller));
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onRequestComplete(List list, boolean isLoading) {
        // flag stays 0, so arg2 is 1 only when hasMore is true.
        int flag = 0;

        if (isLoading) {
            if (list.size() > 0) {
                int mergeCount;
                // In LoadNextInc mode, the page is merged and arg1 is the count mergeList returns.
                // In other modes, the whole page is appended, paging is updated, and arg1 is 0.
                if (controller.incMode == DataSetController.IncMode.LoadNextInc) {
                    mergeCount = controller.collection.mergeList(list);
                } else {
                    controller.collection.appendToList(list, list.size());
                    controller.collection.updatePage(controller.getPageSize());
                    mergeCount = 0;
                }

                Message msg = controller.handler.obtainMessage(5, mergeCount,
                        (controller.hasMore ? 1 : flag), controller);
                controller.handler.handleMessage(msg);
            } else {
                controller.handler.sendEmptyMessage(4);
            }

            return;
        }

        // hasLoadedOnce is set here, which stops later local results from being applied by
        // onRequestCompleteFromLocal.
        controller.hasLoadedOnce = true;
        controller.incrementCount = 0;

        // In RefreshInc mode, the increment comes from refreshDataIncMode and the base count is
        // updated. Otherwise the data is fully replaced and the increment is the list size; for
        // example, 20 items give arg1 = 20.
        if (controller.incMode == DataSetController.IncMode.RefreshInc) {
            controller.incrementCount = controller.collection.refreshDataIncMode(list);
            controller.collection.updateBaseCount();
        } else {
            controller.incrementCount = list.size();
            controller.collection.refreshData(list);
            controller.collection.updatePage(controller.getPageSize());
        }

        // An empty refresh sends code 4, the same code as an empty load-more.
        if (list.size() == 0) {
            controller.handler.sendEmptyMessage(4);
        } else {
            controller.handler.handleMessage(controller.handler.obtainMessage(2, controller.incrementCount,
                    (!controller.hasMore ? 0 : 1), controller));
        }
    }

    @Override
    public final void onRequestFail(Exception exception) {
        // Failures are told apart by whether a load-more is running: load-more failures send code
        // 3, refresh failures send code 1, and the exception is the message object.
        if (controller.isLoading()) {
            controller.handler.sendMessage(controller.handler.obtainMessage(3, exception));
        } else {
            controller.handler.sendMessage(controller.handler.obtainMessage(1, exception));
        }
    }
}
