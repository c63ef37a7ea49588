package com.baidu.lbs.waimai.widget;

import me.ele.star.order.model.TagCommentReasonModel;

/**
 * The delivery part of the add-comment screen: score, reasons and arrival time that the screen
 * reads when it submits, and the reason tags it hands in once they are loaded.
 */
public interface LogisticsCommentCallback {

    String getArriveTime();

    String getLogisticsScore();

    String getLogisticsReasons();

    void setTag(TagCommentReasonModel.ResultBean tag);

    void addOnParentClickListener(ScoreView.OnItemClickListener clickListener);
}
