/*
 * Receives the user's score info from the add-comment flow and hands it unchanged to the item
 * view, which shows it in its score dialog.
 */
package com.baidu.lbs.waimai.widget;

import com.baidu.lbs.waimai.comment.AddCommentActivity;
import com.baidu.lbs.waimai.model.OrderItemModel;

final class ScoreDialogListener implements AddCommentActivity.ScoreInfoCallback {
    private OrderItemView itemView;

    ScoreDialogListener(OrderItemView orderItemView) {
        itemView = orderItemView;
    }

    @Override
    public final void onScoreInfo(OrderItemModel.UserScoreInfo userScoreInfo) {
        itemView.showScoreDialog(userScoreInfo);
    }
}
