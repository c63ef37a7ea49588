/*
 * Switches the comment filter when one of four filter tabs is clicked. Every tab is deselected
 * first, and then the clicked one is selected and its code (0 all, 1 good, 2 medium, 3 bad) is
 * written to fragment.filterType. The good, medium and bad tabs also send a click statistic.
 * Comments are requested again only when the code actually changed.
 */
package com.baidu.lbs.waimai.comment;

import android.view.View;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;

/**
 * 各种类型的评论筛选
 */
final class FilterClickListener implements View.OnClickListener {
    private CommentFragment fragment;

    FilterClickListener(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The previous filter code is kept so it can be compared after the switch.
        int type = fragment.filterType;

        // 每次选择都需要将所有分类状态清空
        CommentFragment.unselectFilterView(fragment, fragment.filterAllView);
        CommentFragment.unselectFilterView(fragment, fragment.filterGoodView);
        CommentFragment.unselectFilterView(fragment, fragment.filterMediumView);
        CommentFragment.unselectFilterView(fragment, fragment.filterBadView);

        // 更改分类选择状态
        switch (v.getId()) {
            case R.id.filter_all:
                fragment.filterType = 0;
                CommentFragment.selectFilterView(fragment, fragment.filterAllView);
                break;
            case R.id.filter_good:
                StatUtils.sendStatistic("shopcommentpg.commentfilter.good", "click");
                fragment.filterType = 1;
                CommentFragment.selectFilterView(fragment, fragment.filterGoodView);
                break;
            case R.id.filter_medium:
                StatUtils.sendStatistic("shopcommentpg.commentfilter.medium", "click");
                fragment.filterType = 2;
                CommentFragment.selectFilterView(fragment, fragment.filterMediumView);
                break;
            case R.id.filter_bad:
                StatUtils.sendStatistic("shopcommentpg.commentfilter.bad", "click");
                fragment.filterType = 3;
                CommentFragment.selectFilterView(fragment, fragment.filterBadView);
                break;
        }

        // Tapping the already-selected tab redraws the selection but issues no request. For
        // example, pressing filter_good while filterType is 1 returns here.
        if (type == fragment.filterType) {
            return;
        }

        // 筛选类型变更后重新加载评论
        CommentFragment.resetPaging(fragment);
        // resetPaging runs first, and then the fragment requests comments for the new filter.
        fragment.requestComments();
    }
}
