/*
 * Receives the result of a message list request and reports it to MessageListActivity together
 * with the refresh flag given at construction. A null result is handled like an exception, both
 * ending in onRefreshFailed.
 */
package com.baidu.lbs.waimai.message;

import com.baidu.lbs.waimai.model.MessageListModel;
import com.baidu.lbs.waimai.net.http.task.json.MessageListTask;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;

final class MessageListCallback implements HttpCallBack {

    private MessageListActivity activity;
    /**
     * Passed unchanged into onDataLoaded and onRefreshFailed.
     */
    private boolean refresh;

    MessageListCallback(final MessageListActivity activity, final boolean refresh) {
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
        final MessageListModel model = ((MessageListTask) task).getResult();
        if (model != null) {
            // The last message id is stored on the activity before the total and rows are handed
            // to onDataLoaded.
            activity.lastMsgId = model.getLastMsgId();
            activity.onDataLoaded(refresh, model.getTotal(), model.getMessageLists());
        } else {
            activity.onRefreshFailed(refresh);
        }
    }
}
