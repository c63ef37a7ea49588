/*
 * Relays selection changes from the tag group to the comment view that owns the loaded reason
 * tags, reached through the load callback. The first selection while the view's first-tag flag is
 * set also sends a statistic once and clears that flag.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;
import android.widget.TextView;

import com.baidu.lbs.waimai.util.Utils;

/**
 * 标签选择事件监听
 * 
 */
final class CommentTagListener implements SelectableTagGroup.TagSelectionListener {

    private ReasonLoadCallback callBack;

    CommentTagListener(ReasonLoadCallback callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onSelected(View view) {
        if (callBack.view.firstTagPending) {
            Utils.sendStatistic("addcommentpg.badcommenttag", "click");
            BaiduLogisticsCommentView.clearFirstTagPending(callBack.view);
        }
        // The cast requires every tag view in the group to be a TextView; any other view type
        // throws ClassCastException here or in onDeselected.
        BaiduLogisticsCommentView.markTagSelected(callBack.view, (TextView) view);
    }

    @Override
    public void onDeselected(View view) {
        BaiduLogisticsCommentView.markTagUnselected(callBack.view, (TextView) view);
    }
}
