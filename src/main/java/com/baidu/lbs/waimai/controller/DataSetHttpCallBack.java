/*
 * Passes a DataSetController's HttpTask outcome to the controller's dataCallBack. Failures go to
 * onRequestFail. Successes send the task's data set to onRequestComplete, along with whether a
 * load-more is in progress. Both paths reset loadState to -1 after the callback.
 */
package com.baidu.lbs.waimai.controller;

import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;
import com.baidu.lbs.waimai.woodylibrary.ConsoleLog;

import java.util.ArrayList;
import java.util.List;

final class DataSetHttpCallBack implements HttpCallBack {
    private DataSetController controller;

    DataSetHttpCallBack(DataSetController controller) {
        this.controller = controller;
    }

    @Override
    public final void onStart(HttpTask task) {}

    @Override
    public final void onException(HttpTask task, HttpCallBack.EXCEPTION_TYPE exceptionType, Exception exception) {
        controller.dataCallBack.onRequestFail(exception);
        controller.loadState = -1;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onSuccess(HttpTask task) {
        List list = controller.httpTask.getDataSet();
        ConsoleLog.debug(DataSetController.TAG, "handleHttpResult begin");
        // A null data set is replaced with an empty list, so onRequestComplete always receives a
        // non-null list.
        if (list == null) {
            list = new ArrayList();
        }

        boolean isLoading = controller.isLoading();
        // An empty page during a load-more sets hasMore to false. Any non-empty result sets it to
        // true. An empty refresh leaves hasMore unchanged.
        if (list.size() == 0) {
            if (isLoading) {
                controller.hasMore = false;
            }

            controller.dataCallBack.onRequestComplete(list, isLoading);
        } else {
            controller.hasMore = true;
            controller.dataCallBack.onRequestComplete(list, isLoading);
        }

        controller.loadState = -1;
    }
}
