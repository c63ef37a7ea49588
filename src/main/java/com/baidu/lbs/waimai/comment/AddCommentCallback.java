/*
 * Handles the result of the comment-submission request made by AddCommentActivity, which it keeps
 * and acts on. On success it reads the reply model from the activity's commitTask. A zero error
 * code publishes a COMMENT_SUCCESS event, reports score info or shows a success toast, and closes
 * the screen. Any other reply shows the returned error message.
 */
package com.baidu.lbs.waimai.comment;

import android.widget.Toast;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.event.MessageEvent;
import com.baidu.lbs.waimai.model.AddCommentModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;
import com.baidu.lbs.waimai.widget.TipToast;

import de.greenrobot.event.EventBus;

final class AddCommentCallback implements HttpCallBack {
    private AddCommentActivity activity;

    AddCommentCallback(AddCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart(final HttpTask task) {
    }

    @Override
    public final void onException(final HttpTask task, final EXCEPTION_TYPE type, final Exception e) {
        // A failure message is shown on exception. The activity stays open with the user's input.
        activity.dismissLoadingDialog();
        new TipToast(activity.activity, "评价提交失败，请稍后重试").show(Toast.LENGTH_SHORT);
    }

    @Override
    public final void onSuccess(final HttpTask task) {
        activity.dismissLoadingDialog();
        // The model is read from the activity's commitTask, not from the task argument. If it is
        // null, only the loading dialog is dismissed, with no message.
        AddCommentModel model = (AddCommentModel) activity.commitTask.getModel();
        if (model != null) {
            // Only the string "0" counts as success; any other code shows the server's message and
            // leaves the activity open.
            if ("0".equals(model.getErrorNo())) {
                EventBus.getDefault().post(
                        new MessageEvent("", MessageEvent.Type.COMMENT_SUCCESS, model
                                .getUserScoreInfo()));
                // With score info, the static scoreCallback is told instead of showing the toast,
                // and is skipped when null; both paths then finish.
                if (model.hasUserScoreInfo()) {
                    if(AddCommentActivity.scoreCallback!=null){
                        AddCommentActivity.scoreCallback.onScoreUpdate(model.getUserScoreInfo());
                    }
                }else{
                    new TipToast(activity.activity, R.drawable.book_success, "评价成功").show(Toast.LENGTH_SHORT);
                }
                activity.finish();
            } else {
                new TipToast(activity.activity, ((AddCommentModel)activity.commitTask.getModel()).getErrorMsg()).show(Toast.LENGTH_SHORT);
            }
        }
    }
}
