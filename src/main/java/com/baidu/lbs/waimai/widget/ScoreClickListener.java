/*
 * Updates the star row when a star is clicked and reports the chosen score.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

final class ScoreClickListener implements View.OnClickListener {

    private ScoreView scoreView;

    ScoreClickListener(ScoreView scoreView) {
        this.scoreView = scoreView;
    }

    @Override
    public void onClick(View v) {
        // Each star's tag must hold its zero-based index as an Integer; any other tag throws.
        int score = (Integer) v.getTag();
        // Fixed at five stars, so the view's stars list must have at least five entries.
        for (int i = 0; i < 5; i++) {
            if (i <= score) {
                scoreView.setBack(scoreView.stars.get(i), scoreView.emptyStar);
            } else {
                scoreView.setBack(scoreView.stars.get(i), scoreView.fullStar);
            }
        }
        if (null != scoreView.itemClickListener) {
            // Reported as one-based: tag 2 reports score 3.
            scoreView.itemClickListener.onScoreSelected(score + 1);
        }
    }
}
