/*
 * Same members as TagCommentView plus getHint, yet not declared as a subtype of it.
 */
package me.ele.star.order.view;

import me.ele.star.order.model.TagCommentReasonModel;

public interface TagCommentEditView {

    void setTag(TagCommentReasonModel.ResultBean resultBean);

    void setScoreListener(ScoreView.ScoreItemClickListener scoreListener);

    String getTitle();

    String getSubtitle();

    String getHint();
}
