/*
 * Pages the user's comment list through DataSetController, creating one UserCommentListTask per
 * request with the offset from getNextId.
 */
package com.baidu.lbs.waimai.fragment;

import android.content.Context;
import android.os.Handler;

import com.baidu.lbs.waimai.controller.DataSetController;
import com.baidu.lbs.waimai.model.CommentItemModel;
import com.baidu.lbs.waimai.model.CommentListModel;
import com.baidu.lbs.waimai.net.http.task.json.UserCommentListTask;
import com.baidu.lbs.waimai.waimaihostutils.DataSetJSONHttpTask;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;

//用户得评论
final class CommentListController extends DataSetController<CommentListModel, CommentItemModel> {
    CommentListController(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    public final DataSetJSONHttpTask createHttpTask(HttpCallBack callBack) {
        return new UserCommentListTask(context, callBack, getNextId());
    }

    @Override
    public final String getNextId() {
        // When loadState is 0 the offset is "0". Otherwise it is the count already held, so with
        // 20 comments loaded the next request asks from "20".
        return loadState == 0 ? "0" : "" + getTotalCount();
    }
}
