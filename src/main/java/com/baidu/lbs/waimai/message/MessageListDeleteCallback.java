/*
 * Completes a message list delete request: success takes the activity out of edit mode, onStart
 * does nothing, and a failure calls only BaseMessageActivity.noop, so edit mode and the current
 * selection stay as they were.
 */
package com.baidu.lbs.waimai.message;

import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;

final class MessageListDeleteCallback implements HttpCallBack {

    private MessageListActivity activity;

    MessageListDeleteCallback(final MessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onException(final HttpTask task, final EXCEPTION_TYPE type, final Exception exception) {
        BaseMessageActivity.noop();
    }

    @Override
    public final void onStart(final HttpTask task) {
    }

    @Override
    public final void onSuccess(final HttpTask task) {
        activity.exitEditMode();
    }
}
