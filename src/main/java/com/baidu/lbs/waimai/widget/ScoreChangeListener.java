/*
 * Reacts to a score pick in the logistics comment view: it stores the score, updates the label,
 * and shows the reason section only for low scores.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

import com.baidu.lbs.waimai.comment.CommentTextBinder;

final class ScoreChangeListener implements ScoreView.OnItemClickListener {

    private BaiduLogisticsCommentView commentView;

    ScoreChangeListener(BaiduLogisticsCommentView view) {
        this.commentView = view;
    }

	@Override
	public final void onItemClick(View itemView, int count) {
		this.commentView.score = count;
		CommentTextBinder.setRatingLabel(this.commentView.scoreTextView, this.commentView.score);
		// Scores of 2 or less show the reason section; 3 and above hide it with GONE, which frees
		// its space.
		if (count <= 2) {
			commentView.reasonContentLayout.setVisibility(View.VISIBLE);
		} else {
			commentView.reasonContentLayout.setVisibility(View.GONE);
		}
	}

}
