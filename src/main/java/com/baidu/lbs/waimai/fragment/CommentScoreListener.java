/*
 * Passes score info from AddCommentActivity's ScoreInfoCallback straight to
 * OrderFragment.applyScoreInfo and keeps no state of its own.
 */
package com.baidu.lbs.waimai.fragment;

import com.baidu.lbs.waimai.comment.AddCommentActivity;
import com.baidu.lbs.waimai.model.OrderItemModel;

/**
 * 评分消息回调
 *
 */
final class CommentScoreListener implements AddCommentActivity.ScoreInfoCallback {

    private OrderFragment fragment;

    CommentScoreListener(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScoreInfo(OrderItemModel.UserScoreInfo userScoreInfo) {
        // apply score info
        fragment.applyScoreInfo(userScoreInfo);
    }
}
