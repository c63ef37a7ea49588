/*
 * Opens the comment filter popup below the overall-comment area, only once the comment count
 * reaches 10.
 */
package com.baidu.lbs.waimai.comment;

import android.view.View;

import com.baidu.lbs.waimai.util.NumberParser;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;

final class CommentListPopupClickListener implements View.OnClickListener {
    private CommentFragment fragment;

    CommentListPopupClickListener(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        // A count that is null or not a number parses to 0. So "9" and "abc" show nothing, while
        // "10" opens the popup.
        if (NumberParser.parseIntOrDefault(fragment.commentModel.getCommentNum(), 0) >= 10) {
            // The offsets 20 and 2 shift the popup right and down from the container's bottom-left
            // corner.
            fragment.popupWindow.showAsDropDown(fragment.overallCommentContainer, 20, 2);
            // PopupDismissListener hides the triangle again when the popup closes.
            fragment.triangleView.setVisibility(View.VISIBLE);
            StatUtils.sendStatistic("commentlist.popupwindow", "click");
        }
    }
}
