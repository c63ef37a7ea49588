/*
 * Routes list taps: in selection mode a tap toggles that row and keeps the title bar's select-all
 * state and the delete button in step; otherwise the tapped item goes to the activity.
 */
package com.baidu.lbs.waimai.message;

import android.view.View;
import android.widget.AdapterView;

import app.dialog.SelectableListAdapter;

final class ItemClickListener implements AdapterView.OnItemClickListener {

    private BaseMessageActivity activity;

    ItemClickListener(final BaseMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onItemClick(final AdapterView<?> parent, final View view,
                                  final int position, final long id) {
        // Click positions count the list's header views, so those are subtracted; with one header,
        // position 3 maps to adapter index 2.
        final int index = position - activity.contentList.getHeaderViewsCount();
        if (activity.adapter.isSelectable()) {
            final SelectableListAdapter adapter = activity.adapter;
            if (adapter.isSelected(index)) {
                adapter.deselect(index);
            } else {
                adapter.select(index);
            }
            // A partial selection leaves the select-all state untouched; it changes only once
            // every row or no row is selected.
            if (activity.adapter.isAllSelected()) {
                activity.titleBar.setAllSelected(true);
            } else if (activity.adapter.isNoneSelected()) {
                activity.titleBar.setAllSelected(false);
            }
            activity.updateDeleteButton();
        } else {
            final Object item = activity.adapter.getItem(index);
            // Only a non-null item is forwarded to onItemClicked.
            if (item != null) {
                activity.onItemClicked(item);
            }
        }
    }
}
