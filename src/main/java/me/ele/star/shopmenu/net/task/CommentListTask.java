/*
 * Pages a shop's comment list through DataSetListRequest, which maps the reply to a
 * CommentListModel of CommentItemModel entries.
 */
package me.ele.star.shopmenu.net.task;

import android.content.Context;

import app.network.DataSetListRequest;

import me.ele.star.shopmenu.model.CommentItemModel;
import me.ele.star.shopmenu.model.CommentListModel;
import me.ele.star.waimaihostutils.AppConstants.ApiEndpoints;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

/**
 * 获取商家评论列表
 */
public class CommentListTask extends DataSetListRequest<CommentListModel, CommentItemModel> {
    public CommentListTask(Context context, HttpCallBack callback, String order_id, int limit) {
        super(context, callback, ApiEndpoints.COMMENT_LIST_URL, order_id, limit);
        // count is fixed at "20" in the form while limit goes only to the superclass; order_id is
        // used both as the super argument and as the start cursor.
        addFormParams("count", "20");
        addFormParams("start", order_id);

    }

}
