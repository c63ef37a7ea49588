/*
 * Receives the result of the complaint submit request: the loading dialog is shown on start, and
 * on both failure and reply it is dismissed and the submit state reset. A reply with error number
 * 0 shows a success toast and finishes the activity; any other error number shows the server's
 * message and leaves the screen open.
 */
package com.baidu.lbs.waimai;

import com.baidu.lbs.waimai.model.SeedFeedBackModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;
import com.baidu.lbs.waimai.widget.MessageToast;

final class ComplainSubmitCallback implements HttpCallBack {

    private ShopComplainActivity activity;

    ComplainSubmitCallback(ShopComplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onException(HttpTask task,
            EXCEPTION_TYPE type, Exception e) {
        activity.dismissLoadingDialog();
        activity.resetSubmitState();
        new MessageToast(activity.activity, "错误,请重试").show();
    }

    @Override
    public final void onStart(HttpTask task) {
        activity.showLoadingDialog();
    }

    @Override
    public final void onSuccess(HttpTask task) {
        activity.dismissLoadingDialog();
        activity.resetSubmitState();
        // The model is read from the activity's submitTask, not from the task argument.
        if (((SeedFeedBackModel)activity.submitTask.getModel()).getErrorNo() == 0) {
            new MessageToast(activity.activity, "发送成功")
                    .show(0);
            activity.finish();
        } else {
            new MessageToast(activity.activity,
                    ((SeedFeedBackModel)activity.submitTask.getModel())
                            .getErrorMsg()).show();
        }

    }
}
