/*
 * Receives the result of a message category request and hands its total and category list to
 * MessageTypeActivity with the refresh flag given at construction. A null result takes the same
 * path as an exception, onRefreshFailed.
 */
package com.baidu.lbs.waimai.message;

import com.baidu.lbs.waimai.model.MessageTypeModel;
import com.baidu.lbs.waimai.net.http.task.json.MessageTypeTask;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;

final class MessageTypeCallback implements HttpCallBack {

    private MessageTypeActivity activity;
    /**
     * Passed unchanged into onDataLoaded and onRefreshFailed.
     */
    private boolean refresh;

    MessageTypeCallback(final MessageTypeActivity activity, final boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public final void onException(final HttpTask task, final EXCEPTION_TYPE type, final Exception exception) {
        activity.onRefreshFailed(refresh);
    }

    @Override
    public final void onStart(final HttpTask task) {
    }

    @Override
    public final void onSuccess(final HttpTask task) {
        final MessageTypeTask messageTypeTask = (MessageTypeTask) task;
        if (messageTypeTask.getResult() != null) {
            // The total is read from the result directly, while the category list is read after a
            // cast to MessageTypeModel.
            activity.onDataLoaded(refresh, messageTypeTask.getResult().getTotal(),
                    ((MessageTypeModel) messageTypeTask.getResult()).getMessageTypes());
        } else {
            activity.onRefreshFailed(refresh);
        }
    }
}
