/*
 * Lets a caller fill a tag comment view, listen for score taps and read its titles.
 */
package me.ele.star.order.view;

import me.ele.star.order.model.TagCommentReasonModel;

public interface TagCommentView {

    void setTag(TagCommentReasonModel.ResultBean resultBean);

    void setScoreListener(ScoreView.ScoreItemClickListener scoreListener);

    String getTitle();

    String getSubtitle();
}
