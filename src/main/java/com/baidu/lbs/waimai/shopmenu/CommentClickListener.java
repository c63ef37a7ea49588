/*
 * Records a statistic for the comment entry, then opens the comment screen for the fragment's shop
 * using the fragment's hosting activity.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.view.View;

import com.baidu.lbs.waimai.comment.CommentFragment;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

final class CommentClickListener implements View.OnClickListener {

    private NonCateringShopMenuFragment fragment;

    CommentClickListener(NonCateringShopMenuFragment fmt) {
        this.fragment = fmt;
    }

    @Override
    public final void onClick(View v) {
        Utils.sendStatistic("storepage.storepg.comment", "click");
        CommentFragment.startCommentActivity(this.fragment.getActivity(), this.fragment.shopId);
    }
}
