/*
 * Mirrors the title bar's select-all toggle onto the shared activity adapter, selecting or
 * clearing every row, then refreshes the delete button.
 */
package com.baidu.lbs.waimai.message;

import com.baidu.lbs.waimai.widget.EditTitleBar;

final class AllSelectedChangeListener implements EditTitleBar.OnAllSelectedChangeListener {

    private BaseMessageActivity activity;

    AllSelectedChangeListener(final BaseMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAllSelectedChanged(final boolean allSelected) {
        if (allSelected) {
            activity.adapter.selectAll();
        } else {
            activity.adapter.clearSelection();
        }
        // Runs after both branches so the delete button reflects the new selection count either
        // way.
        activity.updateDeleteButton();
    }
}
