/*
 * Switches the comment list between showing all comments and the filtered set when the checkbox
 * changes. It sets categoryFlag, resets paging and reloads from page one.
 */
package com.baidu.lbs.waimai.comment;

import android.view.View;
import android.widget.CompoundButton;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;

final class NoEmptyCheckListener implements CompoundButton.OnCheckedChangeListener{
    private CommentFragment fragment;
    NoEmptyCheckListener(final CommentFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton check, final boolean isChecked) {
        StatUtils.sendStatistic("shopcommentpg.commentfilter.isempty", "click");
        // Checked maps to categoryFlag 1 and unchecked to 0, and the flag is sent with the next
        // request.
        if (check.isChecked()) {
            fragment.categoryFlag = 1;
        } else {
            fragment.categoryFlag = 0;
        }
        // This is the same reset as CommentFragment.resetPaging. The next request then starts from
        // the first page with the new categoryFlag.
        fragment.pageOffset = 0;
        fragment.lastVisiblePosition = 0;
        fragment.pageNumber = 1;
        fragment.allLoaded = false;
        // The footer is added back only if the list currently has none, and it starts hidden.
        if (fragment.listView.getFooterViewsCount() == 0) {
            fragment.listView.addFooterView(fragment.footerView);
            fragment.setFooterVisibility(View.GONE);
        }
        // The request runs only after the reset, so it fetches page 1 with the new flag.
        fragment.requestComments();
    }
}
