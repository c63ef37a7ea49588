package com.baidu.lbs.waimai.comment;

import android.view.View;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;

import me.ele.star.waimaihostutils.widget.LabelSelector;

/**
 * A tap on a comment tag filters the list by that tag; tapping the selected tag again shows all
 * comments. The selector reports every other tag as deselected too, so only the tapped tag's own
 * change reloads.
 */
final class TagClickListener implements LabelSelector.OnSelectListener {
    private CommentFragment fragment;

    TagClickListener(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSelected(View v, int position) {
        style(v, true);
        fragment.tagId = fragment.tagViews.get(position).getText();
        StatUtils.sendStatistic("shopcommentpg.commentfilter.tagcomment", "click");
        CommentFragment.resetPaging(fragment);
        fragment.requestComments();
    }

    @Override
    public final void onDeselected(View v, int position) {
        style(v, false);
        if (fragment.tagViews.get(position).getView() == v) {
            fragment.tagId = "";
            CommentFragment.resetPaging(fragment);
            fragment.requestComments();
        }
    }

    private void style(View v, boolean selected) {
        v.setBackgroundResource(selected ? R.drawable.comment_item_select_bg : R.drawable.comment_item_disselect_bg);
        if (v instanceof TextView) {
            ((TextView) v).setTextColor(fragment.getResources().getColor(
                    selected ? R.color.comment_filter_text_select : R.color.comment_filter_text_unselect));
        }
    }
}
