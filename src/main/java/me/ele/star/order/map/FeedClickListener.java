/*
 * Stateless shared click listener that passes every info-window click to
 * OrderMapController.onFeedClick.
 */
package me.ele.star.order.map;

import android.view.View;

final class FeedClickListener implements View.OnClickListener {
    static final View.OnClickListener INSTANCE = new FeedClickListener();

    private FeedClickListener() {
    }

    @Override
    public void onClick(View view) {
        OrderMapController.onFeedClick(view);
    }
}
