/*
 * Handles clicks on the like and dislike buttons of one DishCommentItemView. It keeps the item's
 * model status and the two check states in step. From the mapping in onClick, status 0 means
 * neither choice, 1 means good and 2 means bad. A click on the current choice clears it back to 0,
 * and a click on the other choice switches to it. The first click handled by each listener
 * instance also sends a "addcommentpg.dishcomment" statistic.
 */
package com.baidu.lbs.waimai.comment;

import android.view.View;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.util.Utils;

/**
 * 用户选择赞/踩的逻辑处理
 */
final class DishStatusClickListener implements View.OnClickListener {

    private DishCommentItemView itemView;

    /**
     * Kept per listener instance, so each item view reports the statistic at most once.
     */
    private boolean mIsDishCommentFirstClick = true;

    DishStatusClickListener(DishCommentItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public final void onClick(View v) {
        // The status is read once before any change, so the branches below compare against the
        // state from before this click.
        int status = itemView.mModel.getStatus();
        if ( mIsDishCommentFirstClick ) {
            Utils.sendStatistic("addcommentpg.dishcomment", "click");
            mIsDishCommentFirstClick = false;
        }
        switch (v.getId()) {
            case R.id.good_status:
                // The opposite button is unchecked first, so at most one is checked afterward. For
                // a status outside 0–2 only this uncheck happens and the model stays unchanged.
                itemView.uncheckBad();
                if (status == 0) {
                    itemView.checkGood();
                    itemView.mModel.setStatus(1);
                } else if (status == 1) {
                    itemView.uncheckGood();
                    itemView.mModel.setStatus(0);
                } else if (status == 2) {
                    itemView.checkGood();
                    itemView.mModel.setStatus(1);
                }
                break;
            case R.id.bad_status:
                // Mirrors the good case: from 1, a click here switches straight to 2, and from 2
                // it clears to 0.
                itemView.uncheckGood();
                if (status == 0) {
                    itemView.checkBad();
                    itemView.mModel.setStatus(2);
                } else if (status == 2) {
                    itemView.uncheckBad();
                    itemView.mModel.setStatus(0);
                } else if (status == 1) {
                    itemView.checkBad();
                    itemView.mModel.setStatus(2);
                }
                break;
        }
    }
}
