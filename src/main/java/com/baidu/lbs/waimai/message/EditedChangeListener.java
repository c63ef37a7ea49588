/*
 * Switches a message list activity between edit and browse modes when the title bar's edit state
 * changes, by writing directly to the activity's list, adapter and delete button. Edit mode makes
 * rows selectable, turns off pull-to-refresh and load-more, and shows the delete button.
 */
package com.baidu.lbs.waimai.message;

import android.view.View;

import com.baidu.lbs.waimai.widget.EditTitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class EditedChangeListener implements EditTitleBar.OnEditedChangeListener {

    private BaseMessageActivity activity;

    EditedChangeListener(final BaseMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEditedChanged(final boolean edited) {
        // A toggle is ignored unless the list is idle (RESET), so a change made during a pull or
        // refresh leaves the list as it was.
        if (PullToRefreshBase.State.RESET == activity.listView.getState()) {
            activity.adapter.setSelectable(edited);
            if (edited) {
                activity.listView.setMode(PullToRefreshBase.Mode.DISABLED);
                activity.contentList.setCanLoadMore(false);
                activity.deleteButton.setVisibility(View.VISIBLE);
            } else {
                activity.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                // Load-more is restored from the activity's own check rather than simply turned
                // on.
                activity.contentList.setCanLoadMore(activity.canLoadMore());
                activity.deleteButton.setVisibility(View.GONE);
            }
        }
    }
}
