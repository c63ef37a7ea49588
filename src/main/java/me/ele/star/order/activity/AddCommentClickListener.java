/*
 * Routes clicks on a view to the add-comment activity's onTagClicked, passing along the clicked
 * view itself.
 */
package me.ele.star.order.activity;

import android.view.View;

public final class AddCommentClickListener implements View.OnClickListener {
    public final AddCommentActivity activity;

    public AddCommentClickListener(AddCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onTagClicked(view);
    }
}
