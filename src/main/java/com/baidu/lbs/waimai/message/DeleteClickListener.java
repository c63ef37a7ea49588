/*
 * Hands the adapter's currently selected items to the activity's delete handler when the delete
 * button is clicked.
 */
package com.baidu.lbs.waimai.message;

import android.view.View;

final class DeleteClickListener implements View.OnClickListener {

    private BaseMessageActivity activity;

    DeleteClickListener(final BaseMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        activity.adapter.getSelectedItems();
        // With nothing selected the click does nothing, so onDeleteItems is reached only when the
        // adapter reports at least one selected row.
        if (activity.adapter.getSelectedCount() > 0) {
            activity.onDeleteItems(activity.adapter.getSelectedItems());
        }
    }
}
