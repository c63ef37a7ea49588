/*
 * Handles the reason request's response. On success it reads the reasons from the view's
 * logisticsTask model, builds tag item views from their texts and ids, and installs them in the
 * view's tagSelector with a CommentTagListener. Start and exception callbacks do nothing, so a
 * failed load leaves the view's tag fields as they were.
 */
package com.baidu.lbs.waimai.widget;

import com.baidu.lbs.waimai.model.CommentReasonModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签数据加载回调
 * 
 */
final class ReasonLoadCallback implements HttpCallBack {

    final BaiduLogisticsCommentView view;

    ReasonLoadCallback(BaiduLogisticsCommentView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(HttpTask task) {
        CommentReasonModel model = view.logisticsTask.getModel();
        view.reasons = model.getResult().getReasons();
        // tags and ids are filled in the same order, so index i of each list describes the same
        // reason.
        List<String> tags = new ArrayList<String>();
        List<String> ids = new ArrayList<String>();
        for (CommentReasonModel.Reasons reasons : view.reasons) {
            tags.add(reasons.getReason());
            ids.add(reasons.getId());
        }
        view.reasonViews = BaiduLogisticsCommentView
                .createTagItems(view, tags, ids, view.itemLayoutRes);
        view.tagSelector.setItems(view.reasonViews, view.tagContainer);

        view.tagSelector.setSelectionListener(new CommentTagListener(this));
    }

    @Override
    public void onStart(HttpTask task) {
    }

    @Override
    public void onException(HttpTask task, EXCEPTION_TYPE type, Exception exception) {
    }
}
