package me.ele.star.order.view;

import me.ele.star.order.model.TagCommentReasonModel;

/**
 * A comment part of the add-comment screen: its score (title), its text (subtitle), the reasons it
 * offers and the listener told when a score is tapped.
 */
public interface CommentSummary {

    String getTitle();

    String getSubtitle();

    void setTag(TagCommentReasonModel.ResultBean reasons);

    void setScoreListener(ScoreView.ScoreItemClickListener listener);
}
