/*
 * Posts one comment id as the form field comment_id to the comment-action endpoint; the reply is
 * parsed only as a generic JSONModel, so no typed payload comes back.
 */
package me.ele.star.shopmenu.net.task;

import android.content.Context;

import app.network.JsonHttpTask;

import me.ele.star.waimaihostutils.AppConstants.ApiEndpoints;
import me.ele.star.waimaihostutils.model.JSONModel;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class CommentActionTask extends JsonHttpTask<JSONModel> {

    public CommentActionTask(HttpCallBack callback, Context context, String commentId) {
        super(callback, context, ApiEndpoints.COMMENT_ACTION_URL);

        addFormParams("comment_id", commentId);
    }

}
