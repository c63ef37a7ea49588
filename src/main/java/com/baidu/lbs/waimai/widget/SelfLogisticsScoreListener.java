/*
 * Stores the score chosen on the score view in the self-logistics comment view and updates that
 * view's rating label to match.
 */
package com.baidu.lbs.waimai.widget;

import com.baidu.lbs.waimai.comment.CommentTextBinder;

/**
 * 配送服务评分选择回调
 */
final class SelfLogisticsScoreListener implements ScoreView.ScoreClickListener {

    private SelfLogisticsCommentView commentView;

    SelfLogisticsScoreListener(SelfLogisticsCommentView view) {
        this.commentView = view;
    }

    @Override
    public final void onScoreSelected(int score) {
        // The score is stored before the label is set because the label call reads it back from
        // the view's field.
        commentView.score = score;
        CommentTextBinder.setRatingLabel(commentView.sendScoreTextView, commentView.score);
    }
}
