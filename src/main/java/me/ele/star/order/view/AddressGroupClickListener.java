/*
 * Stateless adapter that passes expandable-list group clicks to the static
 * AddressDialogBuilder.onGroupClick and returns its result, which tells the list whether the click
 * was handled.
 */
package me.ele.star.order.view;

import android.view.View;
import android.widget.ExpandableListView;

public final class AddressGroupClickListener implements ExpandableListView.OnGroupClickListener {

    public static final ExpandableListView.OnGroupClickListener INSTANCE = new AddressGroupClickListener();

    /**
     * Private, so the shared INSTANCE is the only object of this class.
     */
    private AddressGroupClickListener() {
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return AddressDialogBuilder.onGroupClick(parent, v, groupPosition, id);
    }
}
